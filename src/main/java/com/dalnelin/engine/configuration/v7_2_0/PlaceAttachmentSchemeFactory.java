/*
 * Hands out a new PlaceAttachmentStandardScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class PlaceAttachmentSchemeFactory implements alq {
  public PlaceAttachmentStandardScheme getScheme() {
    return new PlaceAttachmentStandardScheme();
  }
}
