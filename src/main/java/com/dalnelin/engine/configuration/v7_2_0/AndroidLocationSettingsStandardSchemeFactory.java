/*
 * Returns a new AndroidLocationSettingsStandardScheme on each getScheme call, so callers never
 * share one scheme instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class AndroidLocationSettingsStandardSchemeFactory implements alq {

  public AndroidLocationSettingsStandardScheme createScheme() {
    return new AndroidLocationSettingsStandardScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
