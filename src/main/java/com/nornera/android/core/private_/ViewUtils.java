/*
 * Static helpers for hex color strings and point distance; the private constructor keeps the class
 * from being instantiated.
 */
package com.nornera.android.core.private_;

import android.graphics.PointF;

public final class ViewUtils
{

  private ViewUtils()
  {
  }

  public static String toHexColor(int color)
  {
    // Negative colors format as eight digits, so keeping the last six drops alpha: 0xFFFF0000
    // becomes "FFFF0000" and then "#FF0000", while 255 pads to "0000FF".
    String hexa = String.format("%06X", color);
    return String.format("#%s", hexa.substring(hexa.length() - 6));
  }

  public static double distance(PointF p1, PointF p2)
  {
    double dx = p2.x - p1.x;
    double dy = p2.y - p1.y;
    return Math.sqrt(dx * dx + dy * dy);
  }
}
