/*
 * Returns a new ConfigTupleScheme for each getScheme call, while createScheme exposes the concrete
 * type.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class ConfigTupleSchemeFactory implements alq {
  public ConfigTupleScheme createScheme() {
    return new ConfigTupleScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
