/*
 * Bounds for scaling: checks a candidate scale and exposes the minimum scale.
 */
package com.nornera.android.core.private_;

public interface ScaleLimiter
{
  boolean isScaleAllowed(float scale);

  float getMinScale();
}
