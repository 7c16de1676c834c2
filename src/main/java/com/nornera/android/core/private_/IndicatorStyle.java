/*
 * Dimensions and drawables for an indicator, with getDrawable choosing the look by selected state.
 */
package com.nornera.android.core.private_;

import android.graphics.drawable.Drawable;

public interface IndicatorStyle
{
  float getWidth();

  Drawable getDrawable(boolean selected);

  float getHeight();

  float getPadding();

  float getCornerRadius();

  float getStrokeWidth();

  float getSpacing();
}
