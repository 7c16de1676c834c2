/*
 * Hands out a new PlaceAttachmentTupleScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class PlaceAttachmentTupleSchemeFactory implements alq {
  public PlaceAttachmentTupleScheme getScheme() {
    return new PlaceAttachmentTupleScheme();
  }
}
