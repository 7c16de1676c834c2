/*
 * Encodes a Config compactly, without per-field headers. writeConfig first writes a ten-bit
 * presence mask and then the values of the set fields in fixed index order. readConfig reads the
 * mask and then exactly those values in the same order. Since nothing tags the values, both
 * methods must keep the same bit-to-field mapping and order; changing one alone misreads every
 * later field. Neither method calls validate, and presence depends only on the is-set flags.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class ConfigTupleScheme extends als {
  public void writeConfig(alf prot, Config struct) throws ajx {
    // Both the mask write and the mask read are calls on aln, so a protocol of another type fails
    // here with ClassCastException.
    aln oprot = (aln) prot;
    // one bit per field tells which fields follow
    BitSet optionals = new BitSet();
    if (struct.isSetConfigCheckPeriodMinutes()) {
      optionals.set(0);
    }
    if (struct.isSetConfigServerBaseUrl()) {
      optionals.set(1);
    }
    if (struct.isSetTelemetry()) {
      optionals.set(2);
    }
    if (struct.isSetDataflow()) {
      optionals.set(3);
    }
    if (struct.isSetPlaceAttachment()) {
      optionals.set(4);
    }
    if (struct.isSetLocationVisits()) {
      optionals.set(5);
    }
    if (struct.isSetGarageRelease()) {
      optionals.set(6);
    }
    if (struct.isSetUserInfo()) {
      optionals.set(7);
    }
    if (struct.isSetTile()) {
      optionals.set(8);
    }
    if (struct.isSetLocationConfig()) {
      optionals.set(9);
    }
    // The width 10 must match iprot.b(10) in readConfig; for example, with only the URL and tile
    // set, bits 1 and 8 go out, followed by the string and then the tile data.
    oprot.a(optionals, 10);
    if (struct.isSetConfigCheckPeriodMinutes()) {
      oprot.a(struct.configCheckPeriodMinutes);
    }
    if (struct.isSetConfigServerBaseUrl()) {
      oprot.a(struct.configServerBaseUrl);
    }
    if (struct.isSetTelemetry()) {
      struct.telemetry.write(oprot);
    }
    if (struct.isSetDataflow()) {
      struct.dataflow.write(oprot);
    }
    if (struct.isSetPlaceAttachment()) {
      struct.placeAttachment.write(oprot);
    }
    if (struct.isSetLocationVisits()) {
      struct.locationVisits.write(oprot);
    }
    if (struct.isSetGarageRelease()) {
      struct.garageRelease.write(oprot);
    }
    if (struct.isSetUserInfo()) {
      struct.userInfo.write(oprot);
    }
    if (struct.isSetTile()) {
      struct.tile.write(oprot);
    }
    if (struct.isSetLocationConfig()) {
      struct.locationConfig.write(oprot);
    }
  }

  public void readConfig(alf prot, Config struct) throws ajx {
    aln iprot = (aln) prot;
    // A clear bit leaves that field and its flag exactly as they were on the struct before the
    // read.
    BitSet incoming = iprot.b(10);
    if (incoming.get(0)) {
      struct.configCheckPeriodMinutes = iprot.v();
      struct.setConfigCheckPeriodMinutesIsSet(true);
    }
    if (incoming.get(1)) {
      struct.configServerBaseUrl = iprot.z();
      struct.setConfigServerBaseUrlIsSet(true);
    }
    if (incoming.get(2)) {
      struct.telemetry = new Telemetry();
      struct.telemetry.read(iprot);
      struct.setTelemetryIsSet(true);
    }
    if (incoming.get(3)) {
      struct.dataflow = new Dataflow();
      struct.dataflow.read(iprot);
      struct.setDataflowIsSet(true);
    }
    if (incoming.get(4)) {
      struct.placeAttachment = new PlaceAttachment();
      struct.placeAttachment.read(iprot);
      struct.setPlaceAttachmentIsSet(true);
    }
    if (incoming.get(5)) {
      struct.locationVisits = new LocationVisits();
      struct.locationVisits.read(iprot);
      struct.setLocationVisitsIsSet(true);
    }
    if (incoming.get(6)) {
      struct.garageRelease = new GarageRelease();
      struct.garageRelease.read(iprot);
      struct.setGarageReleaseIsSet(true);
    }
    if (incoming.get(7)) {
      struct.userInfo = new UserInfo();
      struct.userInfo.read(iprot);
      struct.setUserInfoIsSet(true);
    }
    if (incoming.get(8)) {
      struct.tile = new Tile();
      struct.tile.read(iprot);
      struct.setTileIsSet(true);
    }
    if (incoming.get(9)) {
      struct.locationConfig = new LocationConfig();
      struct.locationConfig.read(iprot);
      struct.setLocationConfigIsSet(true);
    }
  }

  /**
   * Both overrides cast to Config, so any other struct type throws ClassCastException.
   */
  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    readConfig(iprot, (Config) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    writeConfig(oprot, (Config) struct);
  }

}
