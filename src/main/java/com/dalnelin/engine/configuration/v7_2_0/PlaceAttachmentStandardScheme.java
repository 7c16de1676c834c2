/*
 * Reads and writes PlaceAttachment, whose only field is a model URL string. read takes headers
 * until one has type 0, stores the URL when id 1 arrives with type code 11, and skips any other
 * field. write emits the URL only when it is non-null and flagged set. validate runs after reading
 * and before writing.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class PlaceAttachmentStandardScheme extends alr {

  public void read(alf iprot, PlaceAttachment struct) throws ajx {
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
        case 1: // PLACE_ATTACHMENT_MODEL_URL
          if (schemeField.b == 11) {
            // Setting the flag marks the field as received, even if the string is empty.
            struct.placeAttachmentModelUrl = iprot.z();
            struct.setPlaceAttachmentModelUrlIsSet(true);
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
    struct.validate();
  }

  public void write(alf oprot, PlaceAttachment struct) throws ajx {
    struct.validate();

    oprot.a(PlaceAttachment.STRUCT_DESC);
    // A null URL is never written, even if its set flag is on.
    if (struct.placeAttachmentModelUrl != null) {
      if (struct.isSetPlaceAttachmentModelUrl()) {
        oprot.a(PlaceAttachment.PLACE_ATTACHMENT_MODEL_URL_FIELD_DESC);
        oprot.a(struct.placeAttachmentModelUrl);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    read(iprot, (PlaceAttachment) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    write(oprot, (PlaceAttachment) struct);
  }

}
