/*
 * Writes and reads PlaceAttachment as a one-bit presence mask, followed by the URL string only
 * when that bit is set. The mask width and order must match on both sides, and neither direction
 * calls validate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class PlaceAttachmentTupleScheme extends als {

  public void write(alf prot, PlaceAttachment struct) throws ajx {
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetPlaceAttachmentModelUrl()) {
      optionals.set(0);
    }
    // Example: a set URL gives mask bit 0 followed by the string; an unset URL gives an empty mask
    // and nothing after it.
    oprot.a(optionals, 1);
    if (struct.isSetPlaceAttachmentModelUrl()) {
      oprot.a(struct.placeAttachmentModelUrl);
    }
  }

  public void read(alf prot, PlaceAttachment struct) throws ajx {
    aln iprot = (aln) prot;
    BitSet incoming = iprot.b(1);
    // When the bit is clear, any URL already in the struct stays untouched.
    if (incoming.get(0)) {
      struct.placeAttachmentModelUrl = iprot.z();
      struct.setPlaceAttachmentModelUrlIsSet(true);
    }
  }

  @Override
  public void read(alf prot, ajp struct) throws ajx {
    read(prot, (PlaceAttachment) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    write(prot, (PlaceAttachment) struct);
  }
}
