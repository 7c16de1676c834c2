/*
 * Returns a new TelemetryTupleScheme on each getScheme call, so scheme instances are never shared.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class TelemetryTupleSchemeFactory implements SchemeFactory {
  public TelemetryTupleScheme create() {
    return new TelemetryTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
