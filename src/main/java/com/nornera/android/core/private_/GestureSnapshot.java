/*
 * Same gesture values as GestureState, but with a scaling flag and no rotating flag.
 */
package com.nornera.android.core.private_;

public interface GestureSnapshot
{
  float getFocusX();

  float getFocusY();

  float getScale();

  float getRotation();

  boolean isScaling();
}
