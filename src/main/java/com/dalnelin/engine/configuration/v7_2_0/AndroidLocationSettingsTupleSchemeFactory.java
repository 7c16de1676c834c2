/*
 * Returns a new AndroidLocationSettingsTupleScheme on each getScheme call, so callers never share
 * one scheme instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class AndroidLocationSettingsTupleSchemeFactory implements alq {

  public AndroidLocationSettingsTupleScheme createScheme() {
    return new AndroidLocationSettingsTupleScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
