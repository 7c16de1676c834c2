/*
 * Hands out a new TelemetryStandardScheme on every getScheme call, so instances are never shared.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class TelemetryStandardSchemeFactory implements SchemeFactory {
  public TelemetryStandardScheme create() {
    return new TelemetryStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
