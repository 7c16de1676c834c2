/*
 * Enumerates the two fields of IosLocationConfig, pairing each thrift id with its field name, and
 * offers lookups by id and by name for code that addresses fields generically.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum IosLocationConfig$_Fields implements TFieldIdEnum {
  ENGINE_SETTINGS((short)1, "engineSettings"),/**
   *OG settings
   */

  OG_SETTINGS((short)2, "ogSettings");

  /**
   * Filled once from every constant in the static block, so findByName covers both fields; keys
   * match exactly and case-sensitively, and an unknown name yields null.
   */
  private static final Map<String, IosLocationConfig$_Fields> byName = new HashMap<String, IosLocationConfig$_Fields>();

  static {
    for (IosLocationConfig$_Fields field : EnumSet.allOf(IosLocationConfig$_Fields.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, or null if its not found.
   */
  public static IosLocationConfig$_Fields findByThriftId(int fieldId) {
    switch(fieldId) {
      case 1: // ENGINE_SETTINGS
        return ENGINE_SETTINGS;
      case 2: // OG_SETTINGS
        return OG_SETTINGS;
      default:
        return null;
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, throwing an exception
   * if it is not found.
   */
  public static IosLocationConfig$_Fields findByThriftIdOrThrow(int fieldId) {
    // Turns the null from findByThriftId into an IllegalArgumentException; for example, id 3 gives
    // the message "Field 3 doesn't exist!".
    IosLocationConfig$_Fields fields = findByThriftId(fieldId);
    if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return fields;
  }

  /**
   * Find the _Fields constant that matches name, or null if its not found.
   */
  public static IosLocationConfig$_Fields findByName(String name) {
    return byName.get(name);
  }

  private final short _thriftId;
  private final String _fieldName;

  IosLocationConfig$_Fields(short thriftId, String fieldName) {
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
