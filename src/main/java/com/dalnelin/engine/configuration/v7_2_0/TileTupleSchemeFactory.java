/*
 * Returns a new TileTupleScheme per getScheme call, so scheme instances are never reused.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class TileTupleSchemeFactory implements SchemeFactory {
  public TileTupleScheme create() {
    return new TileTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
