/*
 * Holds one optional string, placeAttachmentModelUrl, which counts as present exactly when it is
 * non-null. Protocol reads and writes go through a scheme taken from a static map by the
 * protocol's scheme class, and Java serialization reuses that path over a binary protocol.
 * Equality, hashing and ordering check presence first and then the string itself. The companion
 * field enum maps id 1 to this field for the generic get, set and isSet accessors.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHelper;
import unnamed.BinaryProtocol;
import unnamed.FieldHeader;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.FieldValueMetaData;
import unnamed.ProtocolException;
import unnamed.Protocol;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class PlaceAttachment
        implements ThriftStruct, Serializable, Cloneable, Comparable
{
    static final StructDesc STRUCT_DESC = new StructDesc("PlaceAttachment");
    /**
     * The last argument, 1, is the field id and must agree with PLACE_ATTACHMENT_MODEL_URL in
     * PlaceAttachment$_Fields.
     */
    static final FieldHeader PLACE_ATTACHMENT_MODEL_URL_FIELD_DESC = new FieldHeader("placeAttachmentModelUrl", (byte) 11, (short) 1);
    /**
     * Keyed by scheme class. read and write find their factory here, so only StandardScheme and
     * TupleScheme protocols have an entry.
     */
    private static final Map schemes;
    private static final PlaceAttachment$_Fields[] optionals;
    /**
     * Unmodifiable view of the per-field metadata, which the static block also registers with
     * FieldMeta under this class.
     */
    public static final Map metaDataMap;
    /**
     * Null means unset; every presence check in this class is a null test on this field.
     */
    public String placeAttachmentModelUrl;

    /**
     * Runs once when the class loads, so the schemes map is ready before any read or write.
     */
    static
    {
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new PlaceAttachmentSchemeFactory());
        schemes.put(TupleScheme.class, new PlaceAttachmentTupleSchemeFactory());
        optionals = new PlaceAttachment$_Fields[] {
                PlaceAttachment$_Fields.PLACE_ATTACHMENT_MODEL_URL
        };
        EnumMap enummap = new EnumMap(PlaceAttachment$_Fields.class);
        enummap.put(PlaceAttachment$_Fields.PLACE_ATTACHMENT_MODEL_URL, new FieldMeta("placeAttachmentModelUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(enummap);
        FieldMeta.addStructMetaDataMap(PlaceAttachment.class, metaDataMap);
    }

    public PlaceAttachment()
    {
    }

    /**
     * Copies the string reference when it is set; sharing it is enough because Java strings are
     * immutable. A null argument fails at the isSet call.
     */
    public PlaceAttachment(PlaceAttachment placeattachment)
    {
        if (placeattachment.isSetPlaceAttachmentModelUrl())
        {
            placeAttachmentModelUrl = placeattachment.placeAttachmentModelUrl;
        }
    }

    /**
     * Deserializes by reading the binary protocol from the object stream, and wraps
     * ProtocolException because this hook may only throw IOException or ClassNotFoundException.
     */
    private void readObject(ObjectInputStream objectinputstream)
            throws IOException, ClassNotFoundException
    {
        try
        {
            read(new BinaryProtocol(new StreamTransport(objectinputstream)));
        }
        catch (ProtocolException protocolexception)
        {
            throw new IOException(protocolexception);
        }
    }

    /**
     * Must stay symmetric with readObject, since readObject parses exactly what this write emits.
     */
    private void writeObject(ObjectOutputStream objectoutputstream)
            throws IOException
    {
        try
        {
            write(new BinaryProtocol(new StreamTransport(objectoutputstream)));
        }
        catch (ProtocolException protocolexception)
        {
            throw new IOException(protocolexception);
        }
    }

    /**
     * Leaves the instance as the no-argument constructor does, with the URL unset.
     */
    public void clear()
    {
        placeAttachmentModelUrl = null;
    }

    /**
     * Differing runtime classes are ordered by class name. An unset URL sorts before a set one,
     * since Boolean false is below true, and two set URLs are compared by BaseHelper.compareTo.
     * Example: unset against set gives false versus true, so the result is -1.
     */
    public int compareTo(PlaceAttachment placeattachment)
    {
        if (!getClass().equals(placeattachment.getClass()))
        {
            return getClass().getName().compareTo(placeattachment.getClass().getName());
        }
        int i = Boolean.valueOf(isSetPlaceAttachmentModelUrl()).compareTo(Boolean.valueOf(placeattachment.isSetPlaceAttachmentModelUrl()));
        if (i != 0)
        {
            return i;
        }
        if (isSetPlaceAttachmentModelUrl())
        {
            i = BaseHelper.compareTo(placeAttachmentModelUrl, placeattachment.placeAttachmentModelUrl);
            if (i != 0)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Raw Comparable entry point; an argument of another type throws ClassCastException.
     */
    public int compareTo(Object obj)
    {
        return compareTo((PlaceAttachment) obj);
    }

    public PlaceAttachment deepCopy()
    {
        return new PlaceAttachment(this);
    }

    /**
     * Both unset is equal, and one set with one unset is unequal. When both are set String.equals
     * decides, so the comparison is case-sensitive; null is never equal.
     */
    public boolean equals(PlaceAttachment placeattachment)
    {
        if (placeattachment != null)
        {
            boolean flag = isSetPlaceAttachmentModelUrl();
            boolean flag1 = placeattachment.isSetPlaceAttachmentModelUrl();
            if (flag || flag1)
            {
                if (!flag || !flag1 || !placeAttachmentModelUrl.equals(placeattachment.placeAttachmentModelUrl))
                {
                    return false;
                }
            }
            return true;
        } else
        {
            return false;
        }
    }

    public boolean equals(Object obj)
    {
        if (obj != null && (obj instanceof PlaceAttachment))
        {
            return equals((PlaceAttachment) obj);
        } else
        {
            return false;
        }
    }

    public PlaceAttachment$_Fields fieldForId(int i)
    {
        return PlaceAttachment$_Fields.findByThriftId(i);
    }

    /**
     * Casts to this struct's field enum, so another struct's field id throws ClassCastException.
     */
    public Object getFieldValue(FieldIdEnum fieldidenum)
    {
        return getFieldValue((PlaceAttachment$_Fields) fieldidenum);
    }

    /**
     * Returns the URL, or null when it is unset. A null argument fails in the enum switch, and the
     * trailing throw is reached only by a constant without a case.
     */
    public Object getFieldValue(PlaceAttachment$_Fields placeattachmentfields)
    {
        switch (placeattachmentfields)
        {
            case PLACE_ATTACHMENT_MODEL_URL:
                return getPlaceAttachmentModelUrl();
        }
        throw new IllegalStateException();
    }

    public String getPlaceAttachmentModelUrl()
    {
        return placeAttachmentModelUrl;
    }

    /**
     * Hashes [true, url] when the URL is set and [false] when it is unset, which agrees with
     * equals ignoring an unset value.
     */
    public int hashCode()
    {
        ArrayList arraylist = new ArrayList();
        boolean flag = isSetPlaceAttachmentModelUrl();
        arraylist.add(Boolean.valueOf(flag));
        if (flag)
        {
            arraylist.add(placeAttachmentModelUrl);
        }
        return arraylist.hashCode();
    }

    public boolean isSet(FieldIdEnum fieldidenum)
    {
        return isSet((PlaceAttachment$_Fields) fieldidenum);
    }

    /**
     * A null id is rejected explicitly before the switch, and the default branch throws for any
     * constant without a case.
     */
    public boolean isSet(PlaceAttachment$_Fields placeattachmentfields)
    {
        if (placeattachmentfields == null)
        {
            throw new IllegalArgumentException();
        }
        switch (placeattachmentfields)
        {
            default:
                throw new IllegalStateException();

            case PLACE_ATTACHMENT_MODEL_URL:
                return isSetPlaceAttachmentModelUrl();
        }
    }

    public boolean isSetPlaceAttachmentModelUrl()
    {
        return placeAttachmentModelUrl != null;
    }

    /**
     * Fills this instance from the protocol using the scheme registered for the protocol's scheme
     * class.
     */
    public void read(Protocol protocol)
            throws ProtocolException
    {
        ((SchemeFactory) schemes.get(protocol.getSchemeClass())).getScheme().read(protocol, this);
    }

    public void setFieldValue(FieldIdEnum fieldidenum, Object obj)
    {
        setFieldValue((PlaceAttachment$_Fields) fieldidenum, obj);
    }

    /**
     * Null unsets the URL, and any other value is cast to String, so a non-string throws
     * ClassCastException. The default branch silently ignores other constants.
     */
    public void setFieldValue(PlaceAttachment$_Fields placeattachmentfields, Object obj)
    {
        switch (placeattachmentfields)
        {
            default:
                return;

            case PLACE_ATTACHMENT_MODEL_URL:
                if (obj == null)
                {
                    unsetPlaceAttachmentModelUrl();
                    return;
                } else
                {
                    setPlaceAttachmentModelUrl((String) obj);
                    return;
                }
        }
    }

    /**
     * Returns this so that setters can be chained; null leaves the URL unset.
     */
    public PlaceAttachment setPlaceAttachmentModelUrl(String s)
    {
        placeAttachmentModelUrl = s;
        return this;
    }

    /**
     * Only false does anything. Presence is just a non-null URL, so true cannot mark the field set
     * without assigning a value.
     */
    public void setPlaceAttachmentModelUrlIsSet(boolean flag)
    {
        if (!flag)
        {
            placeAttachmentModelUrl = null;
        }
    }

    /**
     * Prints PlaceAttachment() when the URL is unset and
     * PlaceAttachment(placeAttachmentModelUrl:...) when it is set; the inner null branch is
     * covered by the isSet check before it.
     */
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("PlaceAttachment(");
        if (isSetPlaceAttachmentModelUrl())
        {
            stringbuilder.append("placeAttachmentModelUrl:");
            if (placeAttachmentModelUrl == null)
            {
                stringbuilder.append("null");
            } else
            {
                stringbuilder.append(placeAttachmentModelUrl);
            }
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    public void unsetPlaceAttachmentModelUrl()
    {
        placeAttachmentModelUrl = null;
    }

    /**
     * Empty because the only field is optional, so every state passes.
     */
    public void validate()
            throws ProtocolException
    {
    }

    /**
     * Uses the same lookup by scheme class as read, keeping both directions on the matching
     * scheme.
     */
    public void write(Protocol protocol)
            throws ProtocolException
    {
        ((SchemeFactory) schemes.get(protocol.getSchemeClass())).getScheme().write(protocol, this);
    }
}
