/*
 * Supplies a fresh IosPollingSettingsStandardScheme on every call; getScheme returns what
 * newScheme builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosPollingSettingsStandardSchemeFactory implements SchemeFactory {
  public IosPollingSettingsStandardScheme newScheme() {
    return new IosPollingSettingsStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }
}
