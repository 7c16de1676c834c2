/*
 * Reads and writes LocationVisits, which has eight primitive fields: window and accuracy values,
 * plus radius and error limits. read walks field headers until one has type 0 and stores a value
 * only when both its id and type code match. Anything else is skipped, which leaves that field
 * unset. write emits every set field in id order, each wrapped in its field descriptor. read calls
 * validate after parsing, and write calls it before any output.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class LocationVisitsStandardScheme extends alr {

  public void read(alf iprot, LocationVisits struct) throws ajx {
    aky schemeField;
    iprot.j();
    while (true)
    {
      schemeField = iprot.l();
      // field type 0 ends the struct
      if (schemeField.b == 0) { 
        break;
      }
      switch (schemeField.c)
      {
        case 1: // MIN_INGRESS_WINDOW_SECONDS
          // Window and accuracy fields expect type code 6 and are read with v(). Radius and error
          // fields expect code 4 and are read with y(). A value under the other code is skipped.
          if (schemeField.b == 6) {
            struct.minIngressWindowSeconds = iprot.v();
            // Only the set flag tells a received 0 apart from an absent field; write relies on it
            // to choose what to emit.
            struct.setMinIngressWindowSecondsIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 2: // INGRESS_WINDOW_SECONDS
          if (schemeField.b == 6) {
            struct.ingressWindowSeconds = iprot.v();
            struct.setIngressWindowSecondsIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 3: // INGRESS_WINDOW_EXPIRY_SECONDS
          if (schemeField.b == 6) {
            struct.ingressWindowExpirySeconds = iprot.v();
            struct.setIngressWindowExpirySecondsIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 4: // MAX_INGRESS_RADIUS_METERS
          if (schemeField.b == 4) {
            struct.maxIngressRadiusMeters = iprot.y();
            struct.setMaxIngressRadiusMetersIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 5: // MAX_INGRESS_ERROR_METERS
          if (schemeField.b == 4) {
            struct.maxIngressErrorMeters = iprot.y();
            struct.setMaxIngressErrorMetersIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 6: // MIN_EGRESS_RADIUS_METERS
          if (schemeField.b == 4) {
            struct.minEgressRadiusMeters = iprot.y();
            struct.setMinEgressRadiusMetersIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 7: // MAX_EGRESS_RADIUS_METERS
          if (schemeField.b == 4) {
            struct.maxEgressRadiusMeters = iprot.y();
            struct.setMaxEgressRadiusMetersIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        case 8: // SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS
          if (schemeField.b == 6) {
            struct.significantChangesVisitAccuracyMeters = iprot.v();
            struct.setSignificantChangesVisitAccuracyMetersIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        default:
          alj.a(iprot, schemeField.b);
      }
      iprot.m();
    }
    iprot.k();
    // validate runs only after the loop has read past the type-0 header, so every field of this
    // struct has been consumed first.
    struct.validate();
  }

  public void write(alf oprot, LocationVisits struct) throws ajx {
    // If validate throws here, nothing has been written yet, so there is no partial output.
    struct.validate();

    oprot.a(LocationVisits.STRUCT_DESC);
    // Primitive fields cannot be null, so the set flag alone decides whether a field is written.
    // Unset fields are left out, not sent as 0.
    if (struct.isSetMinIngressWindowSeconds()) {
      oprot.a(LocationVisits.MIN_INGRESS_WINDOW_SECONDS_FIELD_DESC);
      // The argument's static Java type selects which overload of a is called for each field.
      oprot.a(struct.minIngressWindowSeconds);
      oprot.d();
    }
    if (struct.isSetIngressWindowSeconds()) {
      oprot.a(LocationVisits.INGRESS_WINDOW_SECONDS_FIELD_DESC);
      oprot.a(struct.ingressWindowSeconds);
      oprot.d();
    }
    if (struct.isSetIngressWindowExpirySeconds()) {
      oprot.a(LocationVisits.INGRESS_WINDOW_EXPIRY_SECONDS_FIELD_DESC);
      oprot.a(struct.ingressWindowExpirySeconds);
      oprot.d();
    }
    if (struct.isSetMaxIngressRadiusMeters()) {
      oprot.a(LocationVisits.MAX_INGRESS_RADIUS_METERS_FIELD_DESC);
      oprot.a(struct.maxIngressRadiusMeters);
      oprot.d();
    }
    if (struct.isSetMaxIngressErrorMeters()) {
      oprot.a(LocationVisits.MAX_INGRESS_ERROR_METERS_FIELD_DESC);
      oprot.a(struct.maxIngressErrorMeters);
      oprot.d();
    }
    if (struct.isSetMinEgressRadiusMeters()) {
      oprot.a(LocationVisits.MIN_EGRESS_RADIUS_METERS_FIELD_DESC);
      oprot.a(struct.minEgressRadiusMeters);
      oprot.d();
    }
    if (struct.isSetMaxEgressRadiusMeters()) {
      oprot.a(LocationVisits.MAX_EGRESS_RADIUS_METERS_FIELD_DESC);
      oprot.a(struct.maxEgressRadiusMeters);
      oprot.d();
    }
    if (struct.isSetSignificantChangesVisitAccuracyMeters()) {
      oprot.a(LocationVisits.SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS_FIELD_DESC);
      oprot.a(struct.significantChangesVisitAccuracyMeters);
      oprot.d();
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    read(iprot, (LocationVisits) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    write(oprot, (LocationVisits) struct);
  }

}
