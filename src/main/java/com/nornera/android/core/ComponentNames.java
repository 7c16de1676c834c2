/*
 * Holds two fully qualified component name constants under this package prefix.
 */
package com.nornera.android.core;

public class ComponentNames {

  public static final String FIRST_COMPONENT = "com.nornera.android.9YYWSTGWKXE6QF8UUAYJ";
  public static final String SECOND_COMPONENT = "com.nornera.android.O4B3O4NJHA6745W3VSFO";
}
