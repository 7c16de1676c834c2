/*
 * Hands out a new GarageReleaseTupleScheme per call; getScheme returns what newScheme builds,
 * typed as Scheme.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.Scheme;
import unnamed.SchemeFactory;

class GarageReleaseTupleSchemeFactory implements SchemeFactory {
    public GarageReleaseTupleScheme newScheme() {
      return new GarageReleaseTupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return newScheme();
    }
  }
