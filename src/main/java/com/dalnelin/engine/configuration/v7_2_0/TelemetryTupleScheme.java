/*
 * Writes and reads Telemetry in a compact form that carries no field numbers or codes. A 10-bit
 * presence mask comes first, with bit i standing for field i+1. After it come only the values
 * whose bits are set, in field order. writeFields and readFields must agree on bit positions and
 * value order exactly, because a misaligned bit would make the reader take one field's value for
 * another's.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;
import java.util.HashSet;

import unnamed.TBase;
import unnamed.TException;
import unnamed.TProtocol;
import unnamed.TSet;
import unnamed.TTupleProtocol;
import unnamed.TupleScheme;

class TelemetryTupleScheme extends TupleScheme {

  /**
   * Checks only the isSet flags, not null, both when building the mask and when writing values.
   */
  public void writeFields(TProtocol prot, Telemetry struct) throws TException {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetTelemetryServerUrl()) {
      optionals.set(0);
    }
    if (struct.isSetRequireWifi()) {
      optionals.set(1);
    }
    if (struct.isSetMinBatteryCharge()) {
      optionals.set(2);
    }
    if (struct.isSetMaxWaitMinutes()) {
      optionals.set(3);
    }
    if (struct.isSetSendBufferSizeKb()) {
      optionals.set(4);
    }
    if (struct.isSetMaxBufferSizeKb()) {
      optionals.set(5);
    }
    if (struct.isSetMaxRetries()) {
      optionals.set(6);
    }
    if (struct.isSetBaseRetryDelaySeconds()) {
      optionals.set(7);
    }
    if (struct.isSetAlwaysEntryTypeWhitelist()) {
      optionals.set(8);
    }
    if (struct.isSetPermissionPermittingEntryTypeWhitelist()) {
      optionals.set(9);
    }
    // Example: if only the URL and the retry count are set, bits 0 and 6 are on. The URL string
    // follows, then the retry count.
    oprot.a(optionals, 10);
    if (struct.isSetTelemetryServerUrl()) {
      oprot.a(struct.telemetryServerUrl);
    }
    if (struct.isSetRequireWifi()) {
      oprot.a(struct.requireWifi);
    }
    if (struct.isSetMinBatteryCharge()) {
      oprot.a(struct.minBatteryCharge);
    }
    if (struct.isSetMaxWaitMinutes()) {
      oprot.a(struct.maxWaitMinutes);
    }
    if (struct.isSetSendBufferSizeKb()) {
      oprot.a(struct.sendBufferSizeKb);
    }
    if (struct.isSetMaxBufferSizeKb()) {
      oprot.a(struct.maxBufferSizeKb);
    }
    if (struct.isSetMaxRetries()) {
      oprot.a(struct.maxRetries);
    }
    if (struct.isSetBaseRetryDelaySeconds()) {
      oprot.a(struct.baseRetryDelaySeconds);
    }
    if (struct.isSetAlwaysEntryTypeWhitelist()) {
      // Set members go out as a bare count followed by the strings, with no element code, so the
      // reader has to assume it.
      oprot.a(struct.alwaysEntryTypeWhitelist.size());
      for (String entry : struct.alwaysEntryTypeWhitelist)
      {
        oprot.a(entry);
      }
    }
    if (struct.isSetPermissionPermittingEntryTypeWhitelist()) {
      oprot.a(struct.permissionPermittingEntryTypeWhitelist.size());
      for (String entry : struct.permissionPermittingEntryTypeWhitelist)
      {
        oprot.a(entry);
      }
    }
  }

  /**
   * Members whose bit is clear are left untouched, so any prior values remain in the struct.
   */
  public void readFields(TProtocol prot, Telemetry struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    // The width must stay 10 to match the writer's mask; a field added later needs a new bit
    // appended after 9.
    BitSet incoming = iprot.b(10);
    if (incoming.get(0)) {
      struct.telemetryServerUrl = iprot.z();
      struct.setTelemetryServerUrlIsSet(true);
    }
    if (incoming.get(1)) {
      struct.requireWifi = iprot.t();
      struct.setRequireWifiIsSet(true);
    }
    if (incoming.get(2)) {
      struct.minBatteryCharge = iprot.v();
      struct.setMinBatteryChargeIsSet(true);
    }
    if (incoming.get(3)) {
      struct.maxWaitMinutes = iprot.v();
      struct.setMaxWaitMinutesIsSet(true);
    }
    if (incoming.get(4)) {
      struct.sendBufferSizeKb = iprot.v();
      struct.setSendBufferSizeKbIsSet(true);
    }
    if (incoming.get(5)) {
      struct.maxBufferSizeKb = iprot.v();
      struct.setMaxBufferSizeKbIsSet(true);
    }
    if (incoming.get(6)) {
      struct.maxRetries = iprot.v();
      struct.setMaxRetriesIsSet(true);
    }
    if (incoming.get(7)) {
      struct.baseRetryDelaySeconds = iprot.v();
      struct.setBaseRetryDelaySecondsIsSet(true);
    }
    if (incoming.get(8)) {
      {
        // Code 11 is supplied locally because the stream carries only the count. Capacity is twice
        // that count, and duplicate strings collapse in the HashSet.
        TSet setHeader = new TSet((byte) 11, iprot.w());
        struct.alwaysEntryTypeWhitelist = new HashSet<String>(2*setHeader.b);
        for (int i = 0; i < setHeader.b; ++i)
        {
          String element;
          element = iprot.z();
          struct.alwaysEntryTypeWhitelist.add(element);
        }
      }
      struct.setAlwaysEntryTypeWhitelistIsSet(true);
    }
    if (incoming.get(9)) {
      {
        TSet setHeader = new TSet((byte) 11, iprot.w());
        struct.permissionPermittingEntryTypeWhitelist = new HashSet<String>(2*setHeader.b);
        for (int i = 0; i < setHeader.b; ++i)
        {
          String element;
          element = iprot.z();
          struct.permissionPermittingEntryTypeWhitelist.add(element);
        }
      }
      struct.setPermissionPermittingEntryTypeWhitelistIsSet(true);
    }
  }

  /**
   * Casts to Telemetry; any other struct type throws ClassCastException.
   */
  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readFields(iprot, (Telemetry) struct);
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeFields(oprot, (Telemetry) struct);
  }
}
