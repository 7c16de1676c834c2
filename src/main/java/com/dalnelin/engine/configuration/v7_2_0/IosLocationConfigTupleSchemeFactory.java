/*
 * Hands out a new IosLocationConfigTupleScheme per call; getScheme returns what newScheme builds,
 * typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class IosLocationConfigTupleSchemeFactory implements SchemeFactory {
    public IosLocationConfigTupleScheme newScheme() {
      return new IosLocationConfigTupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return newScheme();
    }
  }
