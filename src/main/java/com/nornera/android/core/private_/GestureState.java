/*
 * Read-only view of a gesture's focus point, scale, rotation, and active scaling or rotating
 * flags.
 */
package com.nornera.android.core.private_;

public interface GestureState
{
  float getFocusX();

  float getFocusY();

  float getScale();

  float getRotation();

  boolean isScaling();

  boolean isRotating();
}
