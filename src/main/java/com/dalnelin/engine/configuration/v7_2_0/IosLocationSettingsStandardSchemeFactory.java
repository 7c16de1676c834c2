/*
 * Supplies a fresh IosLocationSettingsStandardScheme on every call; getScheme returns what
 * newScheme builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosLocationSettingsStandardSchemeFactory implements SchemeFactory {
  public IosLocationSettingsStandardScheme newScheme() {
    return new IosLocationSettingsStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }
}
