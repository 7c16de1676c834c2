/*
 * Object that FloatAnimator scales; it reads getTotalScaled as the starting value of each step.
 */
package com.nornera.android.core.private_;

public interface ScaleTarget
{
  void applyScale(float scale, float pivotX, float pivotY);

  float getTotalScaled();
}
