/*
 * Hands out a new IosLocationSettingsTupleScheme per call; getScheme returns whatever newScheme
 * builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosLocationSettingsTupleSchemeFactory implements SchemeFactory {
    public IosLocationSettingsTupleScheme newScheme() {
      return new IosLocationSettingsTupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return newScheme();
    }
  }
