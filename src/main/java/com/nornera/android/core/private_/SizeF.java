/*
 * Mutable float width and height pair. It can be set directly, taken from a Rect's pixel size, or
 * filled from a JSON object whose "width" and "height" keys map to the fields through
 * JsonSerializable.
 */
package com.nornera.android.core.private_;

import android.graphics.Rect;

import org.json.JSONObject;

public class SizeF extends JsonSerializable
{

  @ConfigKey(key = "width") public float width;
  @ConfigKey(key = "height") public float height;

  public SizeF()
  {
    super();
  }

  public SizeF(JSONObject config) throws StorageException
  {
    super(config);
  }

  public SizeF(float w, float h)
  {
    super();
    width = w;
    height = h;
  }

  public static SizeF fromRect(Rect rect)
  {
    return new SizeF(rect.width(), rect.height());
  }

  public void setSize(float w, float h)
  {
    width = w;
    height = h;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SizeF sizeF = (SizeF) o;

    if (Float.compare(sizeF.width, width) != 0) return false;
    return Float.compare(sizeF.height, height) == 0;
  }

  @Override
  public int hashCode()
  {
    // A width of 0.0f or -0.0f adds 0 to the hash, while equals uses Float.compare and keeps them
    // apart; that is allowed, because unequal objects may share a hash.
    int result = (width != +0.0f ? Float.floatToIntBits(width) : 0);
    result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "Size (" + width + "," + height + ")";
  }
}
