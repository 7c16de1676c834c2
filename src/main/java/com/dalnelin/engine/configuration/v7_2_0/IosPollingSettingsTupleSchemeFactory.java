/*
 * Hands out a new IosPollingSettingsTupleScheme per call; getScheme returns whatever newScheme
 * builds, typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosPollingSettingsTupleSchemeFactory implements SchemeFactory {
    public IosPollingSettingsTupleScheme newScheme() {
      return new IosPollingSettingsTupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return newScheme();
    }
  }
