/*
 * Lists the two fields of the location config with their numeric ids and names. Lookup by id uses
 * a fixed switch, and lookup by name uses a map filled once when the enum class initializes. The
 * struct's generic accessors use these constants to address fields without naming them directly.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum LocationConfig$_Fields
        implements TFieldIdEnum
{
    ANDROID_LOCATION_CONFIG((short) 1, "androidLocationConfig"),
    IOS_LOCATION_CONFIG((short) 2, "iosLocationConfig");

    /**
     * Filled by the static block below, which runs after every constant has been constructed, so
     * each name is present.
     */
    private static final Map byName = new HashMap();
    private final String _fieldName;
    private final short _thriftId;

    static 
    {
        for (LocationConfig$_Fields locationconfigfields : EnumSet.allOf(LocationConfig$_Fields.class))
        {
            byName.put(locationconfigfields.getFieldName(), locationconfigfields);
        }
    }

    private LocationConfig$_Fields(short word0, String s)
    {
        _thriftId = word0;
        _fieldName = s;
    }

    /**
     * Exact, case-sensitive match on the field name; unknown names, and null, give null.
     */
    public static LocationConfig$_Fields findByName(String s)
    {
        return (LocationConfig$_Fields) byName.get(s);
    }

    /**
     * Ids are hard-coded here and must match the constructor arguments above; any other id, such
     * as 0 or 3, returns null.
     */
    public static LocationConfig$_Fields findByThriftId(int i)
    {
        switch (i)
        {
            case 1:
                return ANDROID_LOCATION_CONFIG;

            case 2:
                return IOS_LOCATION_CONFIG;

            default:
                return null;
        }
    }

    /**
     * Same lookup, but an unknown id throws instead. Example: id 3 throws IllegalArgumentException
     * with the message "Field 3 doesn't exist!".
     */
    public static LocationConfig$_Fields findByThriftIdOrThrow(int i)
    {
        LocationConfig$_Fields locationconfigfields = findByThriftId(i);
        if (locationconfigfields == null)
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Field ").append(i).append(" doesn't exist!").toString());
        } else
        {
            return locationconfigfields;
        }
    }

    public String getFieldName()
    {
        return _fieldName;
    }

    public short getThriftFieldId()
    {
        return _thriftId;
    }
}
