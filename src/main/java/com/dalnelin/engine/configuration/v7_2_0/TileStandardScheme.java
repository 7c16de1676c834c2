/*
 * Converts Tile objects to and from a field-tagged stream. The stream holds a single string member
 * under number 1. readStruct fills the member and its flag, and writeStruct emits the member only
 * when it is non-null and flagged.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.StandardScheme;
import unnamed.TBase;
import unnamed.TException;
import unnamed.TField;
import unnamed.TProtocol;
import unnamed.TProtocolUtil;

class TileStandardScheme extends StandardScheme {

  public void readStruct(TProtocol iprot, Tile struct) throws TException {
    TField schemeField;
    iprot.j();
    while (true)
    {
      schemeField = iprot.l();
      if (schemeField.b == 0) { 
        break;
      }
      // A header with c of 1 and b of 11 is assigned. Anything else is passed to TProtocolUtil.a,
      // so serverBaseUrl keeps its previous value.
      switch (schemeField.c)
      {
        case 1: // SERVER_BASE_URL
          if (schemeField.b == 11) {
            struct.serverBaseUrl = iprot.z();
            struct.setServerBaseUrlIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        default:
          TProtocolUtil.a(iprot, schemeField.b);
      }
      iprot.m();
    }
    iprot.k();

    struct.validate();
  }

  public void writeStruct(TProtocol oprot, Tile struct) throws TException {
    // Validation comes first, so a failure leaves no partial struct written.
    struct.validate();

    oprot.a(Tile.STRUCT_DESC);
    if (struct.serverBaseUrl != null) {
      if (struct.isSetServerBaseUrl()) {
        oprot.a(Tile.SERVER_BASE_URL_FIELD_DESC);
        oprot.a(struct.serverBaseUrl);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readStruct(iprot, (Tile) struct);
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeStruct(oprot, (Tile) struct);
  }
}
