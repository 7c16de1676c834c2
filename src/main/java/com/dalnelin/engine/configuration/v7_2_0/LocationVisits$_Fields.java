/*
 * Enumerates the eight fields of LocationVisits, each pairing its numeric field id with its wire
 * name. It resolves a field from either key, by a switch on the id or by a name map filled once
 * when the enum loads.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum LocationVisits$_Fields implements TFieldIdEnum  {
    /**
     * The ids here must match the field ids in the LocationVisits TField descriptors.
     */
    MIN_INGRESS_WINDOW_SECONDS((short)1, "minIngressWindowSeconds"),
    INGRESS_WINDOW_SECONDS((short)2, "ingressWindowSeconds"),
    INGRESS_WINDOW_EXPIRY_SECONDS((short)3, "ingressWindowExpirySeconds"),
    MAX_INGRESS_RADIUS_METERS((short)4, "maxIngressRadiusMeters"),
    MAX_INGRESS_ERROR_METERS((short)5, "maxIngressErrorMeters"),
    MIN_EGRESS_RADIUS_METERS((short)6, "minEgressRadiusMeters"),
    MAX_EGRESS_RADIUS_METERS((short)7, "maxEgressRadiusMeters"),
    SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS((short)8, "significantChangesVisitAccuracyMeters");

    private static final Map<String, LocationVisits$_Fields> byName = new HashMap<String, LocationVisits$_Fields>();

    static {
      // Enum constants are created before this static block runs, so EnumSet.allOf already sees
      // all eight.
      for (LocationVisits$_Fields field : EnumSet.allOf(LocationVisits$_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Finds the enum constant by its thrift id.
     *
     * @param fieldId the thrift id of the enum constant to find
     * @return If a enum with the given thrift id exists, the enum is returned; 
     *         otherwise null is returned.
     */
    public static LocationVisits$_Fields findByThriftId(int fieldId) { 
      // Ids 1 to 8 map one to one onto the constants, and any other id returns null.
      switch(fieldId) {
        case 1: // MIN_INGRESS_WINDOW_SECONDS
          return MIN_INGRESS_WINDOW_SECONDS;
        case 2: // INGRESS_WINDOW_SECONDS
          return INGRESS_WINDOW_SECONDS;
        case 3: // INGRESS_WINDOW_EXPIRY_SECONDS
          return INGRESS_WINDOW_EXPIRY_SECONDS;
        case 4: // MAX_INGRESS_RADIUS_METERS
          return MAX_INGRESS_RADIUS_METERS;
        case 5: // MAX_INGRESS_ERROR_METERS
          return MAX_INGRESS_ERROR_METERS;
        case 6: // MIN_EGRESS_RADIUS_METERS
          return MIN_EGRESS_RADIUS_METERS;
        case 7: // MAX_EGRESS_RADIUS_METERS
          return MAX_EGRESS_RADIUS_METERS;
        case 8: // SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS
          return SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS;
        default:
          return null;
      }
    }

    /**
     * Finds the enum constant by its thrift id, throwing an 
     * exception if not found.
     * 
     * @param fieldId the thrift id of the enum constant to find
     * @return the enum with the given thrift id
     */
    public static LocationVisits$_Fields findByThriftIdOrThrow(int fieldId) { 
      LocationVisits$_Fields fields = findByThriftId(fieldId);
      // The message names the missing id, for example "Field 9 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Finds the enum constant by its field name.
     * 
     * @param fieldName the field name of the enum constant to find
     * @return If a enum with the given name exists, the enum is returned; 
     *         otherwise null is returned.
     */
    public static LocationVisits$_Fields findByName(String fieldName) {
      // The lookup is exact and case-sensitive, so "ingresswindowseconds" returns null.
      return byName.get(fieldName);
    }

    private final short _thriftId;
    private final String _fieldName;

    /**
     * Stores the id and wire name, which the getters below return unchanged.
     */
    LocationVisits$_Fields(short fieldId, String fieldName) {
      _thriftId = fieldId;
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
