/*
 * Tile holds one optional string, serverBaseUrl, and treats it as set exactly when it is non-null,
 * so copying, equals, hashCode, compareTo and toString all branch on that null test. Reading and
 * writing go to a scheme chosen from the static schemes map by the protocol's getScheme() key, and
 * the static initializer fills that map when the class loads. Java serialization uses the same
 * write/read path over a BinaryProtocol, so both forms share one encoding.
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
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class Tile implements ThriftStruct , Serializable, Cloneable, Comparable {

/**
 * Public and directly assignable; null means unset, so assigning null here has the same effect as
 * unsetServerBaseUrl.
 */
public String serverBaseUrl;

/** fields */
 static final StructDesc STRUCT_DESC = new StructDesc("Tile");
 /**
  * Wire description of the field: name, type code 11 and field id 1; the id must match
  * TileFields.SERVER_BASE_URL and the metadata entry built in the static block.
  */
 static final FieldHeader SERVER_BASE_URL_FIELD_DESC = new FieldHeader("serverBaseUrl", (byte)11, (short)1);
 /**
  * Keyed by scheme class; read and write look up protocol.getScheme() here, so a protocol
  * reporting any key other than StandardScheme.class or TupleScheme.class gets null and the call
  * fails with NullPointerException.
  */
 private static final Map schemes = new HashMap();
 /**
  * Every field of Tile is listed as optional.
  */
 private static final TileFields[] optionals;
 /**
  * Read-only per-field metadata, also registered with FieldMeta during class initialization.
  */
 public static final Map metaDataMap;

    public Tile() {
    }

    /**
     * Copies the value only if it is set; String is immutable, so sharing the reference is enough
     * for deepCopy.
     */
    public Tile(Tile other) {
        if(other.isSetServerBaseUrl()) {
            this.serverBaseUrl = other.serverBaseUrl;
        }
    }

    @Override
    public Tile deepCopy() {
        return new Tile(this);
    }

    @Override
    public void clear() {
        this.serverBaseUrl = null;
    }

    public String getServerBaseUrl() {
        return this.serverBaseUrl;
    }

    /**
     * Returns this so calls can be chained; passing null leaves the field unset.
     */
    public Tile setServerBaseUrl(String serverBaseUrl) {
        this.serverBaseUrl = serverBaseUrl;
        return this;
    }

    public void unsetServerBaseUrl() {
        this.serverBaseUrl = null;
    }

    /** Returns true if field serverBaseUrl is set (has been asigned a value) and false otherwise */
    public boolean isSetServerBaseUrl() {
        return this.serverBaseUrl != null;
    }

    /**
     * Only false has an effect, which is to clear the value; true does nothing because presence
     * comes from a non-null value, which must be assigned separately.
     */
    public void setServerBaseUrlIsSet(boolean value) {
        if(!value) {
            this.serverBaseUrl = null;
        }

    }

    @Override
    public TileFields fieldForId(int fieldId) {
        return TileFields.findByThriftId(fieldId);
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return this.getFieldValue((TileFields)field);
    }

    /**
     * A null field throws NullPointerException at the enum switch; with a valid TileFields the
     * default branch is not reached.
     */
    public Object getFieldValue(TileFields field) {
        switch(field) {
        case SERVER_BASE_URL:
            return this.getServerBaseUrl();
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        this.setFieldValue((TileFields)field, value);
    }

    /**
     * A null value unsets the field; a non-String value throws ClassCastException at the cast.
     */
    public void setFieldValue(TileFields field, Object value) {
        switch(field) {
        case SERVER_BASE_URL:
            if(value == null) {
                this.unsetServerBaseUrl();
            } else {
                this.setServerBaseUrl((String)value);
            }
        default:
        }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return this.isSet((TileFields)field);
    }

    /**
     * Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(TileFields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
            case SERVER_BASE_URL:
                return this.isSetServerBaseUrl();
            default:
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public boolean equals(Object that) {
        // Null or any object that is not a Tile is unequal without calling the typed overload.
        return that != null && that instanceof Tile?this.equals((Tile)that):false;
    }

    public boolean equals(Tile that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_serverBaseUrl = this.isSetServerBaseUrl();
            boolean that_present_serverBaseUrl = that.isSetServerBaseUrl();
            // Equal when both are unset, or both are set with equal strings; one set and one unset
            // is unequal.
            return (!this_present_serverBaseUrl && !that_present_serverBaseUrl || this_present_serverBaseUrl && that_present_serverBaseUrl && this.serverBaseUrl.equals(that.serverBaseUrl));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the presence flag, then the value only if present: an unset Tile hashes as
        // [false] and a set one as [true, url], which matches the presence-first rule in equals.
        ArrayList list = new ArrayList();
        boolean present_serverBaseUrl = this.isSetServerBaseUrl();
        list.add(Boolean.valueOf(present_serverBaseUrl));
        if(present_serverBaseUrl) {
            list.add(this.serverBaseUrl);
        }

        return list.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        return this.compareTo((Tile)other);
    }

    public int compareTo(Tile other) {
        // Objects of different runtime classes are ordered by class name, so the comparison still
        // gives a definite order.
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            // Boolean ordering puts false before true, so an unset Tile sorts below any Tile that
            // has a URL.
            lastComparison = Boolean.valueOf(this.isSetServerBaseUrl()).compareTo(Boolean.valueOf(other.isSetServerBaseUrl()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetServerBaseUrl()) {
                    // Reached only when both sides are set, because a difference in presence has
                    // already returned.
                    lastComparison = BaseHelper.compareTo(this.serverBaseUrl, other.serverBaseUrl);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                return 0;
            }
        }
    }

    /**
     * Dispatches to a fresh scheme from the factory registered for iprot.getScheme(); the static
     * block has filled the map by the time any instance exists.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    @Override
    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // An unset field is left out entirely, so an empty Tile prints "Tile()".
        StringBuilder sb = new StringBuilder("Tile(");
        if(this.isSetServerBaseUrl()) {
            sb.append("serverBaseUrl:");
            if(this.serverBaseUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.serverBaseUrl);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty body, so it never throws.
     */
    public void validate() throws ProtocolException {
    }

    /**
     * Java serialization writes the struct in binary protocol form onto the object stream;
     * ProtocolException is wrapped so callers see only IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Replaces default deserialization and fills the field from the encoding that writeObject
     * produced, so the two methods must stay symmetric.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    static {
        // Both scheme kinds are registered here; read and write have no fallback for any other
        // scheme key.
        schemes.put(StandardScheme.class, new TileStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TileTupleSchemeFactory());
        optionals = new TileFields[]{TileFields.SERVER_BASE_URL};
        Map tmpMap = new EnumMap(TileFields.class);
        // The value type code 11 matches the type in SERVER_BASE_URL_FIELD_DESC.
        tmpMap.put(TileFields.SERVER_BASE_URL, new FieldMeta("serverBaseUrl", (byte)2, new FieldValueMetaData((byte)11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Publishes the map in FieldMeta's static registry under Tile.class.
        FieldMeta.addStructMetaDataMap(Tile.class, metaDataMap);
    }
}
