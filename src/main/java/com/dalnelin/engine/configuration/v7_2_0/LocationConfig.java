/*
 * Holds an optional Android location configuration and an optional iOS location configuration.
 * Each one counts as present exactly when its field is non-null, and there is no separate presence
 * flag. Protocol reads and writes go through a scheme taken from a static map by the protocol's
 * scheme class, and Java serialization uses the same path over a binary protocol. Equality,
 * hashing and ordering all check presence first and only then the nested values, so the three stay
 * consistent with each other. The companion field enum maps ids 1 and 2 to the two fields for the
 * generic get, set and isSet accessors.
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
import unnamed.ProtocolException;
import unnamed.Protocol;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.StructMetaData;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class LocationConfig
        implements ThriftStruct, Serializable, Cloneable, Comparable
{
    static final StructDesc STRUCT_DESC = new StructDesc("LocationConfig");
    /**
     * The last argument, 1, is this field's id and must agree with ANDROID_LOCATION_CONFIG in
     * LocationConfig$_Fields, so that reading by id lands on this field; the iOS header below
     * pairs with id 2 in the same way.
     */
    static final FieldHeader ANDROID_LOCATION_CONFIG_FIELD_DESC = new FieldHeader("androidLocationConfig", (byte) 12, (short) 1);
    static final FieldHeader IOS_LOCATION_CONFIG_FIELD_DESC = new FieldHeader("iosLocationConfig", (byte) 12, (short) 2);
    /**
     * Keyed by scheme class. read and write look up their factory here, so only protocols
     * reporting StandardScheme or TupleScheme find an entry, and any other scheme class gets null
     * from the lookup.
     */
    private static final Map schemes;
    private static final LocationConfig$_Fields[] optionals;
    /**
     * Per-field metadata, exposed as an unmodifiable view so callers cannot change the shared map;
     * the static block also registers it with FieldMeta under this class.
     */
    public static final Map metaDataMap;
    /**
     * Null means not set. Every isSet, equals, hashCode, compareTo and toString decision about
     * this field rests on that null check, and so does the iOS field below.
     */
    public AndroidLocationConfig androidLocationConfig;
    public IosLocationConfig iosLocationConfig;

    /**
     * Runs once when the class loads, so the schemes map is filled before any instance can read or
     * write.
     */
    static
    {
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new LocationConfigSchemeFactory());
        schemes.put(TupleScheme.class, new LocationConfigTupleSchemeFactory());
        optionals = new LocationConfig$_Fields[] {
                LocationConfig$_Fields.ANDROID_LOCATION_CONFIG, LocationConfig$_Fields.IOS_LOCATION_CONFIG
        };
        EnumMap enummap = new EnumMap(LocationConfig$_Fields.class);
        enummap.put(LocationConfig$_Fields.ANDROID_LOCATION_CONFIG, new FieldMeta("androidLocationConfig", (byte) 2, new StructMetaData((byte) 12, AndroidLocationConfig.class)));
        enummap.put(LocationConfig$_Fields.IOS_LOCATION_CONFIG, new FieldMeta("iosLocationConfig", (byte) 2, new StructMetaData((byte) 12, IosLocationConfig.class)));
        metaDataMap = Collections.unmodifiableMap(enummap);
        FieldMeta.addStructMetaDataMap(LocationConfig.class, metaDataMap);
    }

    public LocationConfig()
    {
    }

    /**
     * Copies only the fields that are set, and the rest stay null. Each set nested config is
     * passed to its own type's constructor, so the copy holds a new nested object rather than the
     * same reference. A null argument fails at the first isSet call.
     */
    public LocationConfig(LocationConfig locationconfig)
    {
        if (locationconfig.isSetAndroidLocationConfig())
        {
            androidLocationConfig = new AndroidLocationConfig(locationconfig.androidLocationConfig);
        }
        if (locationconfig.isSetIosLocationConfig())
        {
            iosLocationConfig = new IosLocationConfig(locationconfig.iosLocationConfig);
        }
    }

    /**
     * Java deserialization hook that reads the fields from the object stream with the binary
     * protocol instead of restoring them by default. ProtocolException is wrapped because this
     * method may only throw IOException or ClassNotFoundException.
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
     * Mirror of readObject; the two must stay symmetric, because whatever this binary write emits
     * is exactly what readObject parses back.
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
     * Returns the instance to the state the no-argument constructor gives, with both fields unset.
     */
    public void clear()
    {
        androidLocationConfig = null;
        iosLocationConfig = null;
    }

    /**
     * If the runtime classes differ, orders by class name; otherwise compares field by field in id
     * order. For each field an unset value sorts before a set one, since Boolean false compares
     * below true, and values are compared only when both are set. Example: with only iOS set on
     * this side and Android set on the other, Android gives false versus true, so the result is -1
     * and iOS is never compared.
     */
    public int compareTo(LocationConfig locationconfig)
    {
        if (!getClass().equals(locationconfig.getClass()))
        {
            return getClass().getName().compareTo(locationconfig.getClass().getName());
        }
        int i = Boolean.valueOf(isSetAndroidLocationConfig()).compareTo(Boolean.valueOf(locationconfig.isSetAndroidLocationConfig()));
        if (i != 0)
        {
            return i;
        }
        if (isSetAndroidLocationConfig())
        {
            i = BaseHelper.compareTo(androidLocationConfig, locationconfig.androidLocationConfig);
            if (i != 0)
            {
                return i;
            }
        }
        i = Boolean.valueOf(isSetIosLocationConfig()).compareTo(Boolean.valueOf(locationconfig.isSetIosLocationConfig()));
        if (i != 0)
        {
            return i;
        }
        if (isSetIosLocationConfig())
        {
            i = BaseHelper.compareTo(iosLocationConfig, locationconfig.iosLocationConfig);
            if (i != 0)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Raw Comparable entry point; an argument that is not a LocationConfig throws
     * ClassCastException.
     */
    public int compareTo(Object obj)
    {
        return compareTo((LocationConfig) obj);
    }

    public LocationConfig deepCopy()
    {
        return new LocationConfig(this);
    }

    /**
     * Per field, both unset counts as a match, both set means the nested equals decides, and one
     * set with one unset is a mismatch. So two fresh instances are equal, and null is never equal.
     */
    public boolean equals(LocationConfig locationconfig)
    {
        if (locationconfig != null)
        {
            boolean flag = isSetAndroidLocationConfig();
            boolean flag1 = locationconfig.isSetAndroidLocationConfig();
            if (flag || flag1)
            {
                if (!flag || !flag1 || !androidLocationConfig.equals(locationconfig.androidLocationConfig))
                {
                    return false;
                }
            }
            flag = isSetIosLocationConfig();
            flag1 = locationconfig.isSetIosLocationConfig();
            if (flag || flag1)
            {
                if (!flag || !flag1 || !iosLocationConfig.equals(locationconfig.iosLocationConfig))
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
        if (obj != null && (obj instanceof LocationConfig))
        {
            return equals((LocationConfig) obj);
        } else
        {
            return false;
        }
    }

    public LocationConfig$_Fields fieldForId(int i)
    {
        return LocationConfig$_Fields.findByThriftId(i);
    }

    public AndroidLocationConfig getAndroidLocationConfig()
    {
        return androidLocationConfig;
    }

    /**
     * Casts to this struct's own field enum, so passing another struct's field id throws
     * ClassCastException.
     */
    public Object getFieldValue(FieldIdEnum fieldidenum)
    {
        return getFieldValue((LocationConfig$_Fields) fieldidenum);
    }

    /**
     * Returns the current value, which is null when the field is unset. A null argument fails in
     * the enum switch with NullPointerException, and the trailing throw is reached only by a
     * constant that has no case.
     */
    public Object getFieldValue(LocationConfig$_Fields locationconfigfields)
    {
        switch (locationconfigfields)
        {
            case ANDROID_LOCATION_CONFIG:
                return getAndroidLocationConfig();

            case IOS_LOCATION_CONFIG:
                return getIosLocationConfig();
        }
        throw new IllegalStateException();
    }

    public IosLocationConfig getIosLocationConfig()
    {
        return iosLocationConfig;
    }

    /**
     * Hashes a list of each presence flag followed by that field's value when set, in field order.
     * This mirrors equals, which also ignores unset fields. Example: with neither field set the
     * list is [false, false]; with only iOS set it is [false, true, iosLocationConfig].
     */
    public int hashCode()
    {
        ArrayList arraylist = new ArrayList();
        boolean flag = isSetAndroidLocationConfig();
        arraylist.add(Boolean.valueOf(flag));
        if (flag)
        {
            arraylist.add(androidLocationConfig);
        }
        boolean flag1 = isSetIosLocationConfig();
        arraylist.add(Boolean.valueOf(flag1));
        if (flag1)
        {
            arraylist.add(iosLocationConfig);
        }
        return arraylist.hashCode();
    }

    public boolean isSet(FieldIdEnum fieldidenum)
    {
        return isSet((LocationConfig$_Fields) fieldidenum);
    }

    /**
     * Unlike getFieldValue, a null id is rejected explicitly with IllegalArgumentException before
     * the switch.
     */
    public boolean isSet(LocationConfig$_Fields locationconfigfields)
    {
        if (locationconfigfields == null)
        {
            throw new IllegalArgumentException();
        }
        switch (locationconfigfields)
        {
            case ANDROID_LOCATION_CONFIG:
                return isSetAndroidLocationConfig();

            case IOS_LOCATION_CONFIG:
                return isSetIosLocationConfig();
        }
        throw new IllegalStateException();
    }

    public boolean isSetAndroidLocationConfig()
    {
        return androidLocationConfig != null;
    }

    public boolean isSetIosLocationConfig()
    {
        return iosLocationConfig != null;
    }

    /**
     * Gets the factory registered for the protocol's scheme class and lets its scheme fill this
     * instance from the protocol.
     */
    public void read(Protocol protocol)
            throws ProtocolException
    {
        ((SchemeFactory) schemes.get(protocol.getSchemeClass())).getScheme().read(protocol, this);
    }

    /**
     * Returns this so that setters can be chained; passing null leaves the field unset.
     */
    public LocationConfig setAndroidLocationConfig(AndroidLocationConfig androidlocationconfig)
    {
        androidLocationConfig = androidlocationconfig;
        return this;
    }

    /**
     * Only false has an effect. Presence is nothing but a non-null field, so true cannot mark it
     * set; a value has to be assigned instead.
     */
    public void setAndroidLocationConfigIsSet(boolean flag)
    {
        if (!flag)
        {
            androidLocationConfig = null;
        }
    }

    public void setFieldValue(FieldIdEnum fieldidenum, Object obj)
    {
        setFieldValue((LocationConfig$_Fields) fieldidenum, obj);
    }

    /**
     * Null clears the field, and any other value is cast to the field's type, so a wrong type
     * throws ClassCastException. The default branch makes any other constant a silent no-op.
     */
    public void setFieldValue(LocationConfig$_Fields locationconfigfields, Object obj)
    {
        switch (locationconfigfields)
        {
            default:
                return;

            case ANDROID_LOCATION_CONFIG:
                if (obj == null)
                {
                    unsetAndroidLocationConfig();
                    return;
                } else
                {
                    setAndroidLocationConfig((AndroidLocationConfig) obj);
                    return;
                }

            case IOS_LOCATION_CONFIG:
                if (obj == null)
                {
                    unsetIosLocationConfig();
                    return;
                } else
                {
                    setIosLocationConfig((IosLocationConfig) obj);
                    return;
                }
        }
    }

    public LocationConfig setIosLocationConfig(IosLocationConfig ioslocationconfig)
    {
        iosLocationConfig = ioslocationconfig;
        return this;
    }

    public void setIosLocationConfigIsSet(boolean flag)
    {
        if (!flag)
        {
            iosLocationConfig = null;
        }
    }

    /**
     * Lists only the set fields. flag records whether anything has been written yet, so the ", "
     * separator appears only between two entries. Example: with only iOS set the result is
     * LocationConfig(iosLocationConfig:...) with no leading comma, and with nothing set it is
     * LocationConfig().
     */
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("LocationConfig(");
        boolean flag = true;
        if (isSetAndroidLocationConfig())
        {
            stringbuilder.append("androidLocationConfig:");
            if (androidLocationConfig == null)
            {
                stringbuilder.append("null");
            } else
            {
                stringbuilder.append(androidLocationConfig);
            }
            flag = false;
        }
        if (isSetIosLocationConfig())
        {
            if (!flag)
            {
                stringbuilder.append(", ");
            }
            stringbuilder.append("iosLocationConfig:");
            if (iosLocationConfig == null)
            {
                stringbuilder.append("null");
            } else
            {
                stringbuilder.append(iosLocationConfig);
            }
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    public void unsetAndroidLocationConfig()
    {
        androidLocationConfig = null;
    }

    public void unsetIosLocationConfig()
    {
        iosLocationConfig = null;
    }

    /**
     * Has no required fields of its own, so it only delegates to each nested config that is
     * present. A ProtocolException from the Android check propagates and stops the iOS check from
     * running.
     */
    public void validate()
            throws ProtocolException
    {
        if (androidLocationConfig != null)
        {
            androidLocationConfig.validate();
        }
        if (iosLocationConfig != null)
        {
            iosLocationConfig.validate();
        }
    }

    /**
     * Uses the same lookup by scheme class as read, so both directions use the matching scheme for
     * a given protocol.
     */
    public void write(Protocol protocol)
            throws ProtocolException
    {
        ((SchemeFactory) schemes.get(protocol.getSchemeClass())).getScheme().write(protocol, this);
    }
}
