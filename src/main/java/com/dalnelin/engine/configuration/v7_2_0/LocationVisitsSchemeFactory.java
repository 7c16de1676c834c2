/*
 * Hands out a new LocationVisitsStandardScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class LocationVisitsSchemeFactory implements alq {
  public LocationVisitsStandardScheme getScheme() {
    return new LocationVisitsStandardScheme();
  }
}
