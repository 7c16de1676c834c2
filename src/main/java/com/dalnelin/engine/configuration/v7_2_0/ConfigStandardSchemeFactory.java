/*
 * Supplies a new ConfigStandardScheme on every getScheme call, so callers never share one
 * instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class ConfigStandardSchemeFactory implements alq {
  public ConfigStandardScheme createScheme() {
    return new ConfigStandardScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
