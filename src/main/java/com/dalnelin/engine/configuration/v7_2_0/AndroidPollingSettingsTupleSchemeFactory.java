/*
 * Returns a new AndroidPollingSettingsTupleScheme on each getScheme call, so callers never share
 * one scheme instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class AndroidPollingSettingsTupleSchemeFactory implements alq {

  public AndroidPollingSettingsTupleScheme createScheme() {
    return new AndroidPollingSettingsTupleScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
