/*
 * Writes and reads LocationVisits in a compact form without headers. An eight-bit mask records
 * which of the eight fields are set, and then only those values follow, in declaration order. The
 * bit positions and value order must match exactly between writer and reader, because values carry
 * no ids or type codes. Neither direction calls validate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class LocationVisitsTupleScheme extends als {

  public void write(alf prot, LocationVisits struct) throws ajx {
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetMinIngressWindowSeconds()) {
      optionals.set(0);
    }
    if (struct.isSetIngressWindowSeconds()) {
      optionals.set(1);
    }
    if (struct.isSetIngressWindowExpirySeconds()) {
      optionals.set(2);
    }
    if (struct.isSetMaxIngressRadiusMeters()) {
      optionals.set(3);
    }
    if (struct.isSetMaxIngressErrorMeters()) {
      optionals.set(4);
    }
    if (struct.isSetMinEgressRadiusMeters()) {
      optionals.set(5);
    }
    if (struct.isSetMaxEgressRadiusMeters()) {
      optionals.set(6);
    }
    if (struct.isSetSignificantChangesVisitAccuracyMeters()) {
      optionals.set(7);
    }
    // Bit i matches the i-th field in declaration order, and the value section below must keep
    // that same order. Example: if only ingressWindowSeconds and maxEgressRadiusMeters are set,
    // the mask holds bits 1 and 6, followed by exactly those two values.
    oprot.a(optionals, 8);
    if (struct.isSetMinIngressWindowSeconds()) {
      // Each value goes through the a overload chosen by its field's Java type.
      oprot.a(struct.minIngressWindowSeconds);
    }
    if (struct.isSetIngressWindowSeconds()) {
      oprot.a(struct.ingressWindowSeconds);
    }
    if (struct.isSetIngressWindowExpirySeconds()) {
      oprot.a(struct.ingressWindowExpirySeconds);
    }
    if (struct.isSetMaxIngressRadiusMeters()) {
      oprot.a(struct.maxIngressRadiusMeters);
    }
    if (struct.isSetMaxIngressErrorMeters()) {
      oprot.a(struct.maxIngressErrorMeters);
    }
    if (struct.isSetMinEgressRadiusMeters()) {
      oprot.a(struct.minEgressRadiusMeters);
    }
    if (struct.isSetMaxEgressRadiusMeters()) {
      oprot.a(struct.maxEgressRadiusMeters);
    }
    if (struct.isSetSignificantChangesVisitAccuracyMeters()) {
      oprot.a(struct.significantChangesVisitAccuracyMeters);
    }
  }

  public void read(alf prot, LocationVisits struct) throws ajx {
    aln iprot = (aln) prot;
    // A peer that uses a different mask width or field order would misalign every value that
    // follows.
    BitSet incoming = iprot.b(8);
    if (incoming.get(0)) {
      struct.minIngressWindowSeconds = iprot.v();
      struct.setMinIngressWindowSecondsIsSet(true);
    }
    if (incoming.get(1)) {
      struct.ingressWindowSeconds = iprot.v();
      struct.setIngressWindowSecondsIsSet(true);
    }
    if (incoming.get(2)) {
      struct.ingressWindowExpirySeconds = iprot.v();
      struct.setIngressWindowExpirySecondsIsSet(true);
    }
    if (incoming.get(3)) {
      // Fields whose bit is clear keep whatever value and set flag the struct already had, because
      // nothing here resets them.
      struct.maxIngressRadiusMeters = iprot.y();
      struct.setMaxIngressRadiusMetersIsSet(true);
    }
    if (incoming.get(4)) {
      struct.maxIngressErrorMeters = iprot.y();
      struct.setMaxIngressErrorMetersIsSet(true);
    }
    if (incoming.get(5)) {
      struct.minEgressRadiusMeters = iprot.y();
      struct.setMinEgressRadiusMetersIsSet(true);
    }
    if (incoming.get(6)) {
      struct.maxEgressRadiusMeters = iprot.y();
      struct.setMaxEgressRadiusMetersIsSet(true);
    }
    if (incoming.get(7)) {
      struct.significantChangesVisitAccuracyMeters = iprot.v();
      struct.setSignificantChangesVisitAccuracyMetersIsSet(true);
    }
  }

  @Override
  public void read(alf prot, ajp struct) throws ajx {
    read(prot, (LocationVisits) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    write(prot, (LocationVisits) struct);
  }
}
