/*
 * Converts UserInfo objects to and from a field-tagged stream with two string members, numbered 1
 * and 2. readStruct assigns each member and its isSet flag when the header's b is 11, and ends
 * when b is 0. writeStruct emits the members in number order, and only those that are both
 * non-null and flagged. validate runs after reading and before writing.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.StandardScheme;
import unnamed.TBase;
import unnamed.TException;
import unnamed.TField;
import unnamed.TProtocol;
import unnamed.TProtocolUtil;

class UserInfoStandardScheme extends StandardScheme {

  public void readStruct(TProtocol iprot, UserInfo struct) throws TException {
    TField schemeField;
    iprot.j();
    while (true)
    {
      schemeField = iprot.l();
      if (schemeField.b == 0) { 
        break;
      }
      // Field 1 fills orgId and field 2 fills factualUserId. A wrong b or any other c goes to
      // TProtocolUtil.a, so the member and its flag are left as they were.
      switch (schemeField.c)
      {
        case 1: // ORG_ID
          if (schemeField.b == 11) {
            struct.orgId = iprot.z();
            struct.setOrgIdIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 2: // FACTUAL_USER_ID
          if (schemeField.b == 11) {
            struct.factualUserId = iprot.z();
            struct.setFactualUserIdIsSet(true);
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

  public void writeStruct(TProtocol oprot, UserInfo struct) throws TException {
    struct.validate();

    oprot.a(UserInfo.STRUCT_DESC);
    // A member that is null or unflagged is omitted entirely, and readers then keep their existing
    // value for it.
    if (struct.orgId != null) {
      if (struct.isSetOrgId()) {
        oprot.a(UserInfo.ORG_ID_FIELD_DESC);
        oprot.a(struct.orgId);
        oprot.d();
      }
    }
    if (struct.factualUserId != null) {
      if (struct.isSetFactualUserId()) {
        oprot.a(UserInfo.FACTUAL_USER_ID_FIELD_DESC);
        oprot.a(struct.factualUserId);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readStruct(iprot, (UserInfo) struct);
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeStruct(oprot, (UserInfo) struct);
  }
}
