/*
 * Supplies a fresh GarageReleaseStandardScheme on every call; getScheme returns what newScheme
 * builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class GarageReleaseStandardSchemeFactory implements SchemeFactory {
  public GarageReleaseStandardScheme newScheme() {
    return new GarageReleaseStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }
}
