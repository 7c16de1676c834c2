/*
 * Hands out a new LocationConfigTupleScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class LocationConfigTupleSchemeFactory implements alq {
  public LocationConfigTupleScheme getScheme() {
    return new LocationConfigTupleScheme();
  }
}
