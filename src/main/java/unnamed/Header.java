/*
 * Pairs a header name with its value. Two headers are equal when both strings match, and toString
 * shows both strings.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A name/value header. Immutable class.
 */
public final class Header
{
  /** Name of the field. */
  private final String name;

  /** Value of the field. */
  private final String value;

  public Header(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public final String getName()
  {
    return name;
  }

  public final String getValue()
  {
    return value;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    final Header that = (Header)o;
    // TextUtils.equals counts two null strings as equal, so equals works even when a name or value
    // is null.
    return TextUtils.equals(name, that.name) &&
        TextUtils.equals(value, that.value);
  }

  @Override
  public int hashCode()
  {
    // Equal headers get equal hashes because the hash is built from the same two strings that
    // equals compares.
    return 31 * (name == null ? 0 : name.hashCode()) + (value == null ? 0 : value.hashCode());
  }

  @Override
  public String toString()
  {
    return "Header[name=" + name + ",value=" + value + "]";
  }
}
