/*
 * Lists the single URL field with its numeric id and name. Lookup by id uses a fixed switch, and
 * lookup by name uses a map filled once when the enum class initializes. The attachment struct's
 * generic accessors use this constant to address the field without naming it.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum PlaceAttachment$_Fields
        implements TFieldIdEnum
{
    PLACE_ATTACHMENT_MODEL_URL((short) 1, "placeAttachmentModelUrl");

    /**
     * Filled by the static block below after the constant exists, so the only name is always
     * present.
     */
    private static final Map byName = new HashMap();
    private final String _fieldName;
    private final short _thriftId;

    static
    {
        for (PlaceAttachment$_Fields placeattachmentfields : EnumSet.allOf(PlaceAttachment$_Fields.class))
        {
            byName.put(placeattachmentfields.getFieldName(), placeattachmentfields);
        }
    }

    private PlaceAttachment$_Fields(short word0, String s)
    {
        _thriftId = word0;
        _fieldName = s;
    }

    /**
     * Exact, case-sensitive name match; any other name, or null, returns null.
     */
    public static PlaceAttachment$_Fields findByName(String s)
    {
        return (PlaceAttachment$_Fields) byName.get(s);
    }

    /**
     * Id 1 is hard-coded and must match the constructor argument above; any other id returns null.
     */
    public static PlaceAttachment$_Fields findByThriftId(int i)
    {
        switch (i)
        {
            case 1:
                return PLACE_ATTACHMENT_MODEL_URL;

            default:
                return null;
        }
    }

    /**
     * Throws instead of returning null. Example: id 2 gives IllegalArgumentException with the
     * message "Field 2 doesn't exist!".
     */
    public static PlaceAttachment$_Fields findByThriftIdOrThrow(int i)
    {
        PlaceAttachment$_Fields placeattachmentfields = findByThriftId(i);
        if (placeattachmentfields == null)
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Field ").append(i).append(" doesn't exist!").toString());
        } else
        {
            return placeattachmentfields;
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
