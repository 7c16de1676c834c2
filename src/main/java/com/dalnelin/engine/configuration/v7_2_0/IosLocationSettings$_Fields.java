/*
 * Lists the two fields of IosLocationSettings, each carrying its thrift id and field name, and
 * resolves a constant from an id, strictly or leniently, or from a name. The by-name table is
 * built once when the enum is initialized, after all constants exist.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum IosLocationSettings$_Fields implements TFieldIdEnum {
  /**
   *Foreground settings
   */

  FOREGROUND_SETTINGS((short)1, "foregroundSettings"),/**
   *Background settings
   */

  BACKGROUND_SETTINGS((short)2, "backgroundSettings");

  /**
   * Holds every constant under its exact field name, so findByName("foregroundSettings") returns
   * FOREGROUND_SETTINGS, while a differently cased or unknown name returns null.
   */
  private static final Map<String, IosLocationSettings$_Fields> byName = new HashMap<String, IosLocationSettings$_Fields>();

  static {
    for (IosLocationSettings$_Fields field : EnumSet.allOf(IosLocationSettings$_Fields.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, or null if its not found.
   */
  public static IosLocationSettings$_Fields findByThriftId(int fieldId) {
    // Only ids 1 and 2 resolve; any other int, negative or zero included, falls to the default and
    // yields null.
    switch(fieldId) {
      case 1: // FOREGROUND_SETTINGS
        return FOREGROUND_SETTINGS;
      case 2: // BACKGROUND_SETTINGS
        return BACKGROUND_SETTINGS;
      default:
        return null;
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, throwing an exception
   * if it is not found.
   */
  public static IosLocationSettings$_Fields findByThriftIdOrThrow(int fieldId) {
    // Wraps findByThriftId so an unknown id fails at once; id 0 throws IllegalArgumentException
    // with "Field 0 doesn't exist!".
    IosLocationSettings$_Fields fields = findByThriftId(fieldId);
    if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return fields;
  }

  /**
   * Find the _Fields constant that matches name, or null if its not found.
   */
  public static IosLocationSettings$_Fields findByName(String name) {
    return byName.get(name);
  }

  private final short _thriftId;
  private final String _fieldName;

  IosLocationSettings$_Fields(short thriftId, String fieldName) {
    _thriftId = thriftId;
    _fieldName = fieldName;
  }

  @Override
  public short getThriftFieldId() {
    return _thriftId;
  }

  @Override
  public String getFieldName() {
    return _fieldName;
  }
}
