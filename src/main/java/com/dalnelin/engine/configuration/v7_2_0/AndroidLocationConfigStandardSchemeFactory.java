/*
 * Returns a newly built AndroidLocationConfigStandardScheme from every getScheme call, so callers
 * never share a scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class AndroidLocationConfigStandardSchemeFactory implements SchemeFactory {

  public AndroidLocationConfigStandardScheme create() {
    return new AndroidLocationConfigStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
