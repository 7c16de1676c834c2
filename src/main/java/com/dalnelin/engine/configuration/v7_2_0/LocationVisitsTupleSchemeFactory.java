/*
 * Hands out a new LocationVisitsTupleScheme on every request.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alq;

class LocationVisitsTupleSchemeFactory implements alq {
  public LocationVisitsTupleScheme getScheme() {
    return new LocationVisitsTupleScheme();
  }
}
