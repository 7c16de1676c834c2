/*
 * Holds a tile: a required string id and an optional list of Feature structs, along with the
 * generic field-access, copy, comparison and serialization hooks of a ThriftStruct. A field counts
 * as present simply when it is non-null. So the unset and clear methods null the field, and the
 * set-flag helpers act only when passed false. read and write look up a scheme factory by the
 * protocol's scheme class and delegate to it, and Java serialization reuses that same path through
 * a binary protocol.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Tile implements ThriftStruct, Serializable, Cloneable, Comparable {
    static final StructDesc STRUCT_DESC = new StructDesc("Tile");
    /**
     * Field ids 1 and 2 here match the cases dispatched in TileStandardScheme.readTile.
     */
    static final FieldHeader TILE_ID_FIELD_DESC = new FieldHeader("tileId", (byte) 11, (short) 1);
    static final FieldHeader FEATURES_FIELD_DESC = new FieldHeader("features", (byte) 15, (short) 2);
    /**
     * Keyed by scheme class: StandardScheme maps to TileStandardSchemeFactory and TupleScheme maps
     * to DefaultSchemeProvider. read and write pick their scheme from this map using
     * p.getScheme().
     */
    private static final Map SCHEME_FACTORIES = new HashMap();

    private static final TileField[] OPTIONAL_FIELDS;
    public static final Map META_DATA_MAP;
    static {
        SCHEME_FACTORIES.put(StandardScheme.class, new TileStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new DefaultSchemeProvider());
        // Only features is listed as optional; tileId is required, as validate enforces.
        OPTIONAL_FIELDS = new TileField[]{TileField.FEATURES};
        Map tmpMap = new EnumMap(TileField.class);
        tmpMap.put(TileField.TILE_ID, new FieldMeta("tileId", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(TileField.FEATURES, new FieldMeta("features", (byte) 2, new ListMeta((byte) 15, new StructMetaData((byte) 12, Feature.class))));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        FieldMeta.addStructMetaDataMap(Tile.class, META_DATA_MAP);
    }

    public String tileId;
    public List features;

    public Tile() {}

    /**
     * Sets only tileId; features stays null, which means unset.
     */
    public Tile(String str) {
        this();
        this.tileId = str;
    }

    /**
     * The new list holds new Feature objects made by Feature's copy constructor, so adding or
     * removing elements in either tile's list does not affect the other. tileId is shared, which
     * causes no aliasing problem because strings are immutable.
     */
    public Tile(Tile other) {
        if (other.isSetTileId()) {
            this.tileId = other.tileId;
        }
        if (other.isSetFeatures()) {
            List<Feature> __this__features = new ArrayList(other.features.size());
            for (Feature other_element : (List<Feature>) other.features) {
                __this__features.add(new Feature(other_element));
            }
            this.features = __this__features;
        }
    }

    /**
     * Default field handling is not used. The object's state comes entirely from read over a
     * BinaryProtocol wrapping the stream, and a ProtocolException is rethrown as IOException to
     * fit the serialization contract.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException pe) {
            throw new IOException(pe);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException pe) {
            throw new IOException(pe);
        }
    }

    /**
     * Generic getter behind getFieldValue. It returns the raw field, so an unset field comes back
     * as null.
     */
    public Object valueOfField(TileField tileField) {
        switch (tileField) {
            case TILE_ID:
                return getTileId();
            case FEATURES:
                return getFeatures();
            default:
                throw new IllegalStateException();
        }
    }

    public Tile copy() {
        return new Tile(this);
    }

    public Tile setTileId(String tileid) {
        this.tileId = tileid;
        return this;
    }

    /**
     * Stores the given list itself, not a copy, so the caller and the tile share it.
     */
    public Tile setFeatures(List features) {
        this.features = features;
        return this;
    }

    public TileField fieldForThriftId(int thriftId) {
        return TileField.fromThriftId(thriftId);
    }

    /**
     * Creates the list on first use, so adding a feature to a tile with no list makes features
     * set.
     */
    public void addFeature(Feature feature) {
        if (this.features == null) {
            this.features = new ArrayList();
        }
        this.features.add(feature);
    }

    /**
     * A null value unsets the field. Any other value is cast, so a value of the wrong type fails
     * with ClassCastException.
     */
    public void setFieldByField(TileField tileField, Object value) {
        switch (tileField) {
            case TILE_ID:
                if (value == null) {
                    unsetTileId();
                } else {
                    setTileId((String) value);
                }
                break;
            case FEATURES:
                if (value == null) {
                    unsetFeatures();
                } else {
                    setFeatures((List) value);
                }
                break;
        }
    }

    /**
     * Only false has an effect, clearing tileId. Passing true does nothing because presence
     * follows from tileId being non-null, which is why readers call this after assigning.
     */
    public void setTileIdIsSet(boolean value) {
        if (!value) {
            this.tileId = null;
        }
    }

    /**
     * A field matches when it is absent on both sides, or present on both with equal values.
     * Example: both tileIds null with equal feature lists gives true, while one tileId null and
     * the other "a" gives false.
     */
    public boolean equalsTile(Tile other) {
        if (other != null) {
            boolean this_present_id = isSetTileId();
            boolean that_present_id = other.isSetTileId();
            if ((this_present_id || that_present_id) && !(this_present_id && that_present_id && this.tileId.equals(other.tileId))) {
                return false;
            }
            boolean this_present_feat = isSetFeatures();
            boolean that_present_feat = other.isSetFeatures();
            if ((this_present_feat || that_present_feat) && !(this_present_feat && that_present_feat && this.features.equals(other.features))) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Orders by class name first, then field by field in id order. For each field the presence
     * flags are compared first, and unset sorts before set because false is less than true. The
     * values are compared only when both are set. Example: a tile with tileId null sorts before
     * one with tileId "a", without looking at features.
     */
    public int compareToTile(Tile other) {
        int compare = 0;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetTileId()).compareTo(other.isSetTileId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTileId() && (compare = BaseHelper.compareTo(this.tileId, other.tileId)) != 0) {
            return compare;
        }
        lastComparison = Boolean.valueOf(isSetFeatures()).compareTo(other.isSetFeatures());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (!isSetFeatures() || (compare = BaseHelper.compareTo(this.features, other.features)) == 0) {
            return 0;
        }
        return compare;
    }

    public String getTileId() {
        return this.tileId;
    }

    public void setFeaturesIsSet(boolean value) {
        if (!value) {
            this.features = null;
        }
    }

    /**
     * Null is rejected with IllegalArgumentException before the switch.
     */
    public boolean isSetField(TileField tileField) {
        if (tileField == null) {
            throw new IllegalArgumentException();
        }
        switch (tileField) {
            case TILE_ID:
                return isSetTileId();
            case FEATURES:
                return isSetFeatures();
            default:
                throw new IllegalStateException();
        }
    }

    public void unsetTileId() {
        this.tileId = null;
    }

    /**
     * Resets both fields to unset; neither one receives a default value.
     */
    @Override
    public void clear() {
        this.tileId = null;
        this.features = null;
    }

    @Override
    public int compareTo(Object x0) {
        return compareToTile((Tile) x0);
    }

    public boolean isSetTileId() {
        return this.tileId != null;
    }

    @Override
    public ThriftStruct deepCopy() {
        return copy();
    }

    /**
     * Treats an unset list as empty, returning 0.
     */
    public int getFeaturesSize() {
        return this.features == null ? 0 : this.features.size();
    }

    @Override
    public boolean equals(Object that) {
        if (that != null && (that instanceof Tile)) {
            return equalsTile((Tile) that);
        }
        return false;
    }

    /**
     * Returns null, not an empty iterator, when features is unset.
     */
    public Iterator featuresIterator() {
        return this.features == null ? null : this.features.iterator();
    }

    @Override
    public FieldIdEnum fieldForId(int fieldId) {
        return fieldForThriftId(fieldId);
    }

    public List getFeatures() {
        return this.features;
    }

    @Override
    public Object getFieldValue(FieldIdEnum fieldId) {
        return valueOfField((TileField) fieldId);
    }

    public void unsetFeatures() {
        this.features = null;
    }

    /**
     * Builds the hash from the same presence flags and values that equalsTile compares, so equal
     * tiles hash alike. Example: tileId "a" with features unset hashes the list [true, "a",
     * false].
     */
    @Override
    public int hashCode() {
        List<Object> list = new ArrayList();
        boolean present_id = isSetTileId();
        list.add(Boolean.valueOf(present_id));
        if (present_id) {
            list.add(this.tileId);
        }
        boolean present_feat = isSetFeatures();
        list.add(Boolean.valueOf(present_feat));
        if (present_feat) {
            list.add(this.features);
        }
        return list.hashCode();
    }

    public boolean isSetFeatures() {
        return this.features != null;
    }

    @Override
    public boolean isSet(FieldIdEnum fieldId) {
        return isSetField((TileField) fieldId);
    }

    /**
     * Only tileId is required; features may be absent.
     */
    public void validate() throws ProtocolException {
        if (this.tileId == null) {
            throw new RequiredFieldException("Required field 'tileId' was not present! Struct: " + toString());
        }
    }

    /**
     * The scheme is chosen by p.getScheme(), so the same Tile can be read in standard or tuple
     * form depending on the protocol.
     */
    @Override
    public void read(Protocol p) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(p.getScheme())).getScheme().read(p, this);
    }

    @Override
    public void setFieldValue(FieldIdEnum fieldId, Object value) {
        setFieldByField((TileField) fieldId, value);
    }

    /**
     * Always prints tileId, even when it is null, but includes features only when set. Examples:
     * Tile(tileId:a) or Tile(tileId:a, features:[...]).
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("Tile(");
        sb.append("tileId:");
        if (this.tileId == null) {
            sb.append("null");
        } else {
            sb.append(this.tileId);
        }
        if (isSetFeatures()) {
            sb.append(", ");
            sb.append("features:");
            if (this.features == null) {
                sb.append("null");
            } else {
                sb.append(this.features);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void write(Protocol p) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(p.getScheme())).getScheme().write(p, this);
    }
}
