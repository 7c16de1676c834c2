/*
 * Supplies a fresh IosLocationConfigStandardScheme on every call; getScheme returns what newScheme
 * builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosLocationConfigStandardSchemeFactory implements SchemeFactory {
  public IosLocationConfigStandardScheme newScheme() {
    return new IosLocationConfigStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }
}
