/*
 * Holds a response made of two lists, places and geographies, and gives generic access to them
 * through PlacesResponseField, plus equality, ordering, hashing and deep copying. A field counts
 * as set exactly when its list is non-null, and every presence check, comparison, hash and
 * toString follows that rule. Reading and writing pick a scheme from SCHEME_MAP by the protocol's
 * F() result. The static block fills that map and the per-field metadata when the class loads.
 * Only places is required by validate; geographies is listed as optional.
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

public class Response
implements ajp, Serializable, Cloneable, Comparable {
    static final alm STRUCT_DESC = new alm("Response");
    static final aky PLACES_FIELD_DESC = new aky(
            "places", (byte) 15, (short) 1);
    static final aky GEOGRAPHIES_FIELD_DESC = new aky(
            "geographies", (byte) 15, (short) 2);
    /**
     * Keyed by the class returned from protocol.F(); read and write look the scheme up here, so a
     * key that was never registered makes getScheme() throw NullPointerException.
     */
    private static final Map SCHEME_MAP = new HashMap();
    /**
     * Only GEOGRAPHIES is optional; places is the field validate insists on.
     */
    private static final PlacesResponseField[] OPTIONALS;
    public static final Map META_DATA_MAP;
    /**
     * Null means unset; an empty list still counts as set.
     */
    public List places;
    public List geographies;

    public Response() {
    }

    /**
     * Deep copy: each element is rebuilt through its own copy constructor, so the new lists share
     * no elements with other; an unset list stays null and a set but empty list becomes a new
     * empty list, so presence is kept.
     */
    public Response(Response other) {
        if (other.isSetPlaces()) {
            List placesCopy = new ArrayList(other.places.size());
            Iterator placeIterator = other.places.iterator();
            while (placeIterator.hasNext()) {
                placesCopy.add(new PlaceResponse(((PlaceResponse) placeIterator.next())));
            }

            this.places = placesCopy;
        }

        if (other.isSetGeographies()) {
            List geographiesCopy = new ArrayList(other.geographies.size());
            Iterator geographyIterator = other.geographies.iterator();
            while (geographyIterator.hasNext()) {
                geographiesCopy.add(new Geography(((Geography) geographyIterator.next())));
            }

            this.geographies = geographiesCopy;
        }

        return;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public Response(List places) {
        this();
        this.places = places;
        return;
    }

    // Reads this struct from the given object stream.
    private void readFromObjectStream(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        try {
            this.read(new akx(new amn(stream)));
            return;
        } catch (ajx exception) {
            throw new IOException(exception);
        }
    }

    // Writes this struct to the given object stream.
    private void writeToObjectStream(ObjectOutputStream stream) throws IOException {
        try {
            this.write(new akx(new amn(stream)));
            return;
        } catch (ajx exception) {
            throw new IOException(exception);
        }
    }

    public Response copy() {
        return new Response(this);
    }

    /**
     * Stores the reference as given and returns this for chaining; passing null unsets the field.
     */
    public Response setPlaces(List places) {
        this.places = places;
        return this;
    }

    @Override
    public ajy fieldForId(int fieldId) {
        return this.findFieldById(fieldId);
    }

    public PlacesResponseField findFieldById(int fieldId) {
        return PlacesResponseField.findByThriftId(fieldId);
    }

    @Override
    public Object getFieldValue(ajy field) {
        return this.getField(((PlacesResponseField) field));
    }

    /**
     * Any constant other than the two fields throws IllegalStateException, and a null field throws
     * NullPointerException from the enum switch.
     */
    public Object getField(PlacesResponseField field) {
        Object value;
        switch (field) {
            case PLACES:
                value = this.getPlaces();
                break;
            case GEOGRAPHIES:
                value = this.getGeographies();
                break;
            default:
                throw new IllegalStateException();
        }

        return value;
    }

    /**
     * Creates the list on first use, so adding one element is enough to make geographies set.
     */
    public void addGeography(Geography geography) {
        if (this.geographies == null) {
            this.geographies = new ArrayList();
        }

        this.geographies.add(geography);
        return;
    }

    @Override
    public boolean isSet(ajy field) {
        return this.isFieldSet(((PlacesResponseField) field));
    }

    /**
     * A null value unsets the field and an unknown field is ignored, unlike getField, which
     * throws; a value that is not a List throws ClassCastException.
     */
    public void setField(PlacesResponseField field, Object value) {
        switch (field) {
            case PLACES:
                if (value != null) {
                    this.setPlaces(((List) value));
                } else {
                    this.unsetPlaces();
                }

                break;
            case GEOGRAPHIES:
                if (value != null) {
                    this.setGeographies(((List) value));
                } else {
                    this.unsetGeographies();
                }

                break;
            default:
                break;
        }

        return;
    }

    @Override
    public void setFieldValue(ajy field, Object value) {
        this.setField(((PlacesResponseField) field), value);
        return;
    }

    public void addPlace(PlaceResponse place) {
        if (this.places == null) {
            this.places = new ArrayList();
        }

        this.places.add(place);
        return;
    }

    /**
     * Passing true does nothing, because presence comes only from a non-null list; only false
     * changes state.
     */
    public void setPlacesIsSet(boolean value) {
        if (!value) {
            this.places = null;
        }

        return;
    }

    /**
     * Each field must be absent on both sides, or present on both with equal lists in the same
     * order. For example, places as an empty list on this side and null on the other gives false,
     * even though both sizes read as 0.
     */
    public boolean isEqualTo(Response other) {
        boolean equal = false;
        if (other != null) {
            boolean thisPresentPlaces = this.isSetPlaces();
            boolean thatPresentPlaces = other.isSetPlaces();
            if ((!thisPresentPlaces && !thatPresentPlaces)
                    || (thisPresentPlaces && thatPresentPlaces && this.places.equals(other.places))) {
                boolean thisPresentGeographies = this.isSetGeographies();
                boolean thatPresentGeographies = other.isSetGeographies();
                if ((!thisPresentGeographies && !thatPresentGeographies)
                        || (thisPresentGeographies && thatPresentGeographies && this.geographies.equals(other.geographies))) {
                    equal = true;
                }
            }
        }

        return equal;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        // The instanceof test already rejects null and also accepts subclasses.
        if ((other != null) && ((other instanceof Response))) {
            equal = this.isEqualTo(((Response) other));
        }

        return equal;
    }

    @Override
    public int compareTo(Object other) {
        // A non-Response argument throws ClassCastException, and null throws NullPointerException
        // inside compareWith at other.getClass().
        return this.compareWith(((Response) other));
    }

    @Override
    public ajp deepCopy() {
        return this.copy();
    }

    /**
     * Returns 0 both when unset and when empty, so size alone cannot tell the two apart.
     */
    public int placesSize() {
        int size;
        if (this.places == null) {
            size = 0;
        } else {
            size = this.places.size();
        }

        return size;
    }

    /**
     * Orders by class name when the classes differ, then by places presence, then by places
     * content, then the same two steps for geographies. Boolean false sorts before true, so an
     * unset field comes first: this unset and other set gives false.compareTo(true) = -1.
     */
    public int compareWith(Response other) {
        int result;
        if (this.getClass().equals(other.getClass())) {
            result = Boolean.valueOf(this.isSetPlaces()).compareTo(Boolean.valueOf(other.isSetPlaces()));
            if (result == 0) {
                if (this.isSetPlaces()) {
                    result = ajr.a(this.places, other.places);
                    if (result != 0) {
                        return result;
                    }
                }

                result = Boolean.valueOf(this.isSetGeographies()).compareTo(Boolean.valueOf(other.isSetGeographies()));
                if (result == 0) {
                    if (this.isSetGeographies()) {
                        result = ajr.a(this.geographies, other.geographies);
                        if (result != 0) {
                            return result;
                        }
                    }

                    result = 0;
                }
            }
        } else {
            result = this.getClass().getName().compareTo(other.getClass().getName());
        }

        return result;
    }

    @Override
    public void clear() {
        this.places = null;
        this.geographies = null;
        return;
    }

    public Response setGeographies(List geographies) {
        this.geographies = geographies;
        return this;
    }

    public void setGeographiesIsSet(boolean value) {
        if (!value) {
            this.geographies = null;
        }

        return;
    }

    /**
     * A null field throws IllegalArgumentException here, while getField throws
     * NullPointerException.
     */
    public boolean isFieldSet(PlacesResponseField field) {
        boolean fieldSet;
        if (field != null) {
            switch (field) {
                case PLACES:
                    fieldSet = this.isSetPlaces();
                    break;
                case GEOGRAPHIES:
                    fieldSet = this.isSetGeographies();
                    break;
                default:
                    throw new IllegalStateException();
            }

        } else {
            throw new IllegalArgumentException();
        }

        return fieldSet;
    }

    /**
     * Returns null rather than an empty iterator when places is unset, so callers must check.
     */
    public Iterator placesIterator() {
        Iterator iterator;
        if (this.places == null) {
            iterator = null;
        } else {
            iterator = this.places.iterator();
        }

        return iterator;
    }

    public List getPlaces() {
        return this.places;
    }

    public void unsetPlaces() {
        this.places = null;
        return;
    }

    public boolean isSetPlaces() {
        boolean present;
        if (this.places == null) {
            present = false;
        } else {
            present = true;
        }

        return present;
    }

    public int geographiesSize() {
        int size;
        if (this.geographies == null) {
            size = 0;
        } else {
            size = this.geographies.size();
        }

        return size;
    }

    public Iterator geographiesIterator() {
        Iterator iterator;
        if (this.geographies == null) {
            iterator = null;
        } else {
            iterator = this.geographies.iterator();
        }

        return iterator;
    }

    public List getGeographies() {
        return this.geographies;
    }

    public void unsetGeographies() {
        this.geographies = null;
        return;
    }

    public boolean isSetGeographies() {
        boolean present;
        if (this.geographies == null) {
            present = false;
        } else {
            present = true;
        }

        return present;
    }

    /**
     * Builds the same presence flags and lists that isEqualTo compares, so equal objects hash
     * alike. With both fields unset the list is [false, false].
     */
    @Override
    public int hashCode() {
        int hash;
        ArrayList values = new ArrayList();
        boolean presentPlaces = this.isSetPlaces();
        values.add(Boolean.valueOf(presentPlaces));
        if (presentPlaces) {
            values.add(this.places);
        }

        boolean presentGeographies = this.isSetGeographies();
        values.add(Boolean.valueOf(presentGeographies));
        if (presentGeographies) {
            values.add(this.geographies);
        }

        hash = values.hashCode();
        return hash;
    }

    /**
     * Only places is checked; a missing geographies list passes, and the thrown message embeds
     * toString().
     */
    public void validate() throws ajx {
        if (this.places == null) {
            throw new alh("Required field \'places\' was not present! Struct: " + this.toString());
        }

        return;
    }

    @Override
    public void write(alf protocol) throws ajx {
        ((alq) SCHEME_MAP.get(protocol.F())).getScheme().write(protocol, this);
        return;
    }

    @Override
    public void read(alf protocol) throws ajx {
        ((alq) SCHEME_MAP.get(protocol.F())).getScheme().read(protocol, this);
        return;
    }

    @Override
    public String toString() {
        // Always prints places, as "null" when unset, but prints geographies only when it is set.
        // For example, Response(places:[]) is the output when places is empty and geographies is
        // unset.
        StringBuilder builder = new StringBuilder("Response(");
        builder.append("places:");
        if (this.places == null) {
            builder.append("null");
        } else {
            builder.append(this.places);
        }

        if (this.isSetGeographies()) {
            builder.append(", ");
            builder.append("geographies:");
            if (this.geographies == null) {
                builder.append("null");
            } else {
                builder.append(this.geographies);
            }
        }

        builder.append(")");
        return builder.toString();
    }

    static {
        // Registers the two scheme factories under the alr and als classes, which read and write
        // find through protocol.F().
        SCHEME_MAP.put(alr.class, new PlacesResponseStandardSchemeFactory());
        SCHEME_MAP.put(als.class, new PlacesResponseTupleSchemeFactory());
        OPTIONALS = new PlacesResponseField[]{PlacesResponseField.GEOGRAPHIES};
        Map metaDataMap = new EnumMap(PlacesResponseField.class);
        metaDataMap.put(PlacesResponseField.PLACES, new akp("places", (byte) 1, new akr((byte) 15, new aku((byte) 12, PlaceResponse.class))));
        metaDataMap.put(PlacesResponseField.GEOGRAPHIES, new akp("geographies", (byte) 2, new akr((byte) 15, new aku((byte) 12, Geography.class))));
        // Wrapped as unmodifiable before it is handed to akp.a, so the published metadata cannot
        // be changed.
        META_DATA_MAP = Collections.unmodifiableMap(metaDataMap);
        akp.a(Response.class, META_DATA_MAP);
    }
}
