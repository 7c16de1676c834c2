/*
 * Hands out a new LocationConfigStandardScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class LocationConfigSchemeFactory implements alq {
  public LocationConfigStandardScheme getScheme() {
    return new LocationConfigStandardScheme();
  }
}
