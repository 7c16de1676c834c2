/*
 * Returns a new AndroidPollingSettingsStandardScheme on each getScheme call, so callers never
 * share one scheme instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class AndroidPollingSettingsStandardSchemeFactory implements alq {

  public AndroidPollingSettingsStandardScheme createScheme() {
    return new AndroidPollingSettingsStandardScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
