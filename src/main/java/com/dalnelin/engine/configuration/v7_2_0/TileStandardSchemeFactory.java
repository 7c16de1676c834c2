/*
 * Creates a fresh TileStandardScheme for every getScheme call, with nothing shared between calls.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class TileStandardSchemeFactory implements SchemeFactory {
  public TileStandardScheme create() {
    return new TileStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
