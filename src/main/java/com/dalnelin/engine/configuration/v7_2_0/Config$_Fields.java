/*
 * Enumerates the ten Config fields, pairing each wire field id with its field name, and offers
 * lookup by id or by name.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum Config$_Fields implements TFieldIdEnum {
   CONFIG_CHECK_PERIOD_MINUTES((short)1, "configCheckPeriodMinutes"),
   CONFIG_SERVER_BASE_URL((short)2, "configServerBaseUrl"),
   TELEMETRY((short)3, "telemetry"),
   DATAFLOW((short)4, "dataflow"),
   PLACE_ATTACHMENT((short)5, "placeAttachment"),
   LOCATION_VISITS((short)6, "locationVisits"),
   GARAGE_RELEASE((short)7, "garageRelease"),
   USER_INFO((short)8, "userInfo"),
   TILE((short)9, "tile"),
   LOCATION_CONFIG((short)10, "locationConfig");

   /**
    * Filled by the static block at the end. It must be declared before that block, because static
    * initializers run in textual order after the enum constants.
    */
   private static final Map byName = new HashMap();
   private final short _thriftId;
   private final String _fieldName;

   /**
    * Unknown ids, such as 0 or 11, give null instead of an exception.
    */
   public static Config$_Fields findByThriftId(int fieldId) {
      Config$_Fields result;
      switch(fieldId) {
      case 1:
         result = CONFIG_CHECK_PERIOD_MINUTES;
         break;
      case 2:
         result = CONFIG_SERVER_BASE_URL;
         break;
      case 3:
         result = TELEMETRY;
         break;
      case 4:
         result = DATAFLOW;
         break;
      case 5:
         result = PLACE_ATTACHMENT;
         break;
      case 6:
         result = LOCATION_VISITS;
         break;
      case 7:
         result = GARAGE_RELEASE;
         break;
      case 8:
         result = USER_INFO;
         break;
      case 9:
         result = TILE;
         break;
      case 10:
         result = LOCATION_CONFIG;
         break;
      default:
         result = null;
      }

      return result;
   }

   /**
    * Same lookup, but it fails loudly: id 11 throws IllegalArgumentException with the message
    * Field 11 doesn't exist!
    */
   public static Config$_Fields findByThriftIdOrThrow(int fieldId) {
      Config$_Fields fields = findByThriftId(fieldId);
      if (fields == null) {
         throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      } else {
         return fields;
      }
   }

   /**
    * Exact, case-sensitive match on the field name: "tile" finds TILE, while "TILE" finds nothing
    * and returns null.
    */
   public static Config$_Fields findByName(String name) {
      return (Config$_Fields)byName.get(name);
   }

   private Config$_Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
   }

   @Override
   public short getThriftFieldId() {
      return this._thriftId;
   }

   @Override
   public String getFieldName() {
      return this._fieldName;
   }

   static {
      // Indexes every constant by its field name.
      Iterator iterator = EnumSet.allOf(Config$_Fields.class).iterator();

      while(iterator.hasNext()) {
         Config$_Fields field = (Config$_Fields)iterator.next();
         byName.put(field.getFieldName(), field);
      }

   }
}
