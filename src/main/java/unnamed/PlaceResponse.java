/*
 * Holds one place result: ids, name, a set of category ids, coordinates, distance, score, a
 * threshold marker, parent id, nested opening-hours lists, country and a shape flag. It moves
 * these fields through a pluggable protocol and through Java serialization. Reference fields count
 * as present when non-null, while the five primitive fields record presence in the shared setBits
 * byte, so every setter, unsetter, copy and comparison must keep value and flag in step. read and
 * write pick a scheme object by the protocol's scheme class. equals, hashCode, compareTo and
 * toString all walk the fields in the same wire-id order.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Comparable is used raw, so compareTo takes any Object and casts it to PlaceResponse.
 */
public class PlaceResponse
    implements ThriftStruct, Serializable, Cloneable, Comparable {

  /**
   * Present only while non-null; validate rejects an instance where it is null.
   */
  public String               factualId;
  public String               name;
  /**
   * Holds boxed short values, the type addToCategoryIds adds; null means unset, and an empty set
   * still counts as set.
   */
  public Set categoryIds;
  public String               chainId;
  /**
   * latitude, longitude, distance, score and hasShape are primitives that cannot be null, so each
   * one's presence is tracked by its own bit in setBits rather than by its value.
   */
  public double                   latitude;
  public double                   longitude;
  public double                   distance;

  /**
   * Has a presence bit like the other primitives, but equals, hashCode and toString treat score as
   * always present and look only at the value.
   */
  public double                   score;
  /**
   * Needed by validate; hashCode reads its getValue() number, and equals uses its equals method.
   */
  public MetThresholdType metThreshold;

  public String               parentId;
  /**
   * A list of inner lists whose elements are DayHours, matching the nested metadata built in the
   * static block below.
   */
  public List hours;
  public String               country;

  public boolean                  hasShape;

  /**
   * Read-only map from each PlaceField to its name, requirement byte and value-type description;
   * filled once by the second static block.
   */
  public static final Map metaDataMap;

  /**
   * Bit flags for the primitive fields, one bit per *_BIT position below. It starts at zero, so a
   * new instance has no primitive set until a setter or the three-argument constructor marks one.
   */
  private byte                                             setBits = (byte) 0;

  /**
   * Bit positions inside setBits; each primitive must keep a distinct position or two fields would
   * share one presence flag.
   */
  private static final int                                 LATITUDE_BIT       = 0;
  private static final int                                 LONGITUDE_BIT      = 1;
  private static final int                                 DISTANCE_BIT       = 2;
  private static final int                                 SCORE_BIT          = 3;

  private static final int                                 HAS_SHAPE_BIT      = 4;

  /**
   * Struct name handed to the protocol schemes when they write this type.
   */
  static final TStruct                                     STRUCT_DESC        = new TStruct(
                                                                                       "PlaceResponse");
  /**
   * Each header pairs a field name with a wire type byte (which matches the Java field's kind) and
   * the short field id written on the wire. The ids run 1 to 4 and then 6 to 14; no field here
   * uses 5.
   */
  static final FieldHeader                             FACTUAL_ID_FIELD_DESC       = new FieldHeader(
                                                                                       "factualId",
                                                                                       (byte) 11,
                                                                                       (short) 1);
  static final FieldHeader                             NAME_FIELD_DESC             = new FieldHeader(
                                                                                       "name",
                                                                                       (byte) 11,
                                                                                       (short) 2);
  static final FieldHeader                             CATEGORY_IDS_FIELD_DESC     = new FieldHeader(
                                                                                       "categoryIds",
                                                                                       (byte) 14,
                                                                                       (short) 3);
  static final FieldHeader                             CHAIN_ID_FIELD_DESC         = new FieldHeader(
                                                                                       "chainId",
                                                                                       (byte) 11,
                                                                                       (short) 4);
  static final FieldHeader                             LATITUDE_FIELD_DESC         = new FieldHeader(
                                                                                       "latitude",
                                                                                       (byte) 4,
                                                                                       (short) 6);
  static final FieldHeader                             LONGITUDE_FIELD_DESC        = new FieldHeader(
                                                                                       "longitude",
                                                                                       (byte) 4,
                                                                                       (short) 7);
  static final FieldHeader                             DISTANCE_FIELD_DESC         = new FieldHeader(
                                                                                       "distance",
                                                                                       (byte) 4,
                                                                                       (short) 8);
  static final FieldHeader                             SCORE_FIELD_DESC            = new FieldHeader(
                                                                                       "score",
                                                                                       (byte) 4,
                                                                                       (short) 9);
  static final FieldHeader                             MET_THRESHOLD_FIELD_DESC    = new FieldHeader(
                                                                                       "metThreshold",
                                                                                       (byte) 8,
                                                                                       (short) 10);
  static final FieldHeader                             PARENT_ID_FIELD_DESC        = new FieldHeader(
                                                                                       "parentId",
                                                                                       (byte) 11,
                                                                                       (short) 11);
  static final FieldHeader                             HOURS_FIELD_DESC            = new FieldHeader(
                                                                                       "hours",
                                                                                       (byte) 15,
                                                                                       (short) 12);
  static final FieldHeader                             COUNTRY_FIELD_DESC          = new FieldHeader(
                                                                                       "country",
                                                                                       (byte) 11,
                                                                                       (short) 13);
  static final FieldHeader                             HAS_SHAPE_FIELD_DESC        = new FieldHeader(
                                                                                       "hasShape",
                                                                                       (byte) 2,
                                                                                       (short) 14);

  /**
   * Maps a scheme class to the factory that builds its reader/writer. read and write look up the
   * protocol's getScheme() here, so only the two classes registered below can be handled.
   */
  private static final Map SCHEME_FACTORIES = new HashMap();

  static {
    // Registration happens in a static block, so both entries exist before any read or write can
    // run.
    SCHEME_FACTORIES.put(StandardScheme.class,
        new PlaceStandardSchemeFactory());
    SCHEME_FACTORIES
        .put(TupleScheme.class, new PlaceTupleSchemeFactory());
  }

  /**
   * Lists every field except factualId, score and metThreshold; those three are also the only
   * fields marked with requirement byte 1 in the metadata below.
   */
  private static final PlaceField[]      OPTIONAL_FIELDS = {
      PlaceField.NAME, PlaceField.CATEGORY_IDS,PlaceField.CHAIN_ID, PlaceField.LATITUDE,
      PlaceField.LONGITUDE, PlaceField.DISTANCE,  PlaceField.PARENT_ID, PlaceField.HOURS,
      PlaceField.COUNTRY, PlaceField.HAS_SHAPE     };

  static {
    // An EnumMap keeps its entries in PlaceField declaration order, whatever order they are put
    // in.
    Map tmpMap = new EnumMap(PlaceField.class);
    // The byte after the name is 1 for factualId, score and metThreshold and 2 for every other
    // field, the same split that separates the constructor's arguments from the optional fields.
    tmpMap.put(PlaceField.FACTUAL_ID, new FieldMeta("factualId",
        (byte) 1, new FieldValueMetaData((byte) 11)));
    tmpMap.put(PlaceField.NAME, new FieldMeta("name", (byte) 2,
        new FieldValueMetaData((byte) 11)));
    // The set description nests an element description whose type byte differs from the set's own,
    // describing the short elements.
    tmpMap.put(PlaceField.CATEGORY_IDS, new FieldMeta("categoryIds",
        (byte) 2, new SetMetaData((byte) 14,
            new FieldValueMetaData((byte) 6))));
    tmpMap.put(PlaceField.CHAIN_ID, new FieldMeta("chainId",
        (byte) 2, new FieldValueMetaData((byte) 11)));
    tmpMap.put(PlaceField.LATITUDE, new FieldMeta("latitude",
        (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(PlaceField.LONGITUDE, new FieldMeta("longitude",
        (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(PlaceField.DISTANCE, new FieldMeta("distance",
        (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(PlaceField.SCORE, new FieldMeta("score",
        (byte) 1, new FieldValueMetaData((byte) 4)));
    tmpMap.put(PlaceField.MET_THRESHOLD, new FieldMeta(
        "metThreshold", (byte) 1, new EnumMeta((byte) 16,
            MetThresholdType.class)));
    tmpMap.put(PlaceField.PARENT_ID, new FieldMeta("parentId",
        (byte) 2, new FieldValueMetaData((byte) 11)));
    // Two ListMeta levels wrap a StructMetaData for DayHours, describing hours as a list of lists
    // of DayHours structs.
    tmpMap.put(PlaceField.HOURS, new FieldMeta("hours", (byte) 2,
        new ListMeta((byte) 15, new ListMeta(
            (byte) 15, new StructMetaData(
                (byte) 12, DayHours.class)))));
    tmpMap.put(PlaceField.COUNTRY, new FieldMeta("country",
        (byte) 2, new FieldValueMetaData((byte) 11)));
    tmpMap.put(PlaceField.HAS_SHAPE, new FieldMeta("hasShape",
        (byte) 2, new FieldValueMetaData((byte) 2)));
    // Wrapped as unmodifiable before publication, so callers of metaDataMap cannot add or remove
    // entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the finished map with FieldMeta under PlaceResponse.class; this runs once, when
    // the class is initialised.
    FieldMeta.addStructMetaDataMap(PlaceResponse.class,
        metaDataMap);
  }
  /**
   * Fills the three fields marked with requirement byte 1. A null factualId or metThreshold stays
   * unset, and validate will then throw.
   */
  public PlaceResponse(String factualId, double score,
      MetThresholdType metThreshold) {
    this();
    this.factualId = factualId;
    this.score = score;
    // score is a primitive, so assigning it does not mark it present; the bit has to be set
    // explicitly.
    setScoreSet(true);
    this.metThreshold = metThreshold;
  }

  /**
   * Leaves every reference field null and setBits at zero, so nothing counts as set.
   */
  public PlaceResponse() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PlaceResponse(PlaceResponse other) {
    // setBits is copied first and whole, so every primitive presence flag matches the source,
    // including flags for fields that are unset.
    this.setBits = other.setBits;
    if (other.isSetFactualId()) {
      this.factualId = other.factualId;
    }
    if (other.isSetName()) {
      this.name = other.name;
    }
    if (other.isSetCategoryIds()) {
      // A new HashSet, so adding to or removing from the copy's categories does not change the
      // source; the Short elements themselves are shared.
      this.categoryIds = new HashSet(other.categoryIds);
    }
    if (other.isSetChainId()) {
      this.chainId = other.chainId;
    }
    // Primitives are copied without checking their flags; an unset field keeps whatever value the
    // source held, and setBits already says it is absent.
    this.latitude = other.latitude;
    this.longitude = other.longitude;
    this.distance = other.distance;
    this.score = other.score;
    if (other.isSetMetThreshold()) {
      this.metThreshold = other.metThreshold;
    }
    if (other.isSetParentId()) {
      this.parentId = other.parentId;
    }
    if (other.isSetHours()) {
      // Both list levels are rebuilt with their sizes presized from the source, so structural
      // changes to the copy do not touch the source's hours.
      List __this__hours = new ArrayList(other.hours.size());
      for (List other_element : (List<List>) other.hours) {
        List temp_binary_element = new ArrayList(
            other_element.size());
        for (DayHours other_element_element : (List<DayHours>) other_element) {
          // Each DayHours is copied through its own copy constructor instead of shared by
          // reference.
          temp_binary_element.add(new DayHours(
              other_element_element));
        }
        __this__hours.add(temp_binary_element);
      }
      this.hours = __this__hours;
    }
    if (other.isSetCountry()) {
      this.country = other.country;
    }
    this.hasShape = other.hasShape;
  }

  /**
   * Java serialization hook: it calls no default field reading, so state comes only from what the
   * binary protocol reads off the stream.
   */
  private void readObject(ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    try {
      // Clears all primitive flags before reading, so presence is decided only by the fields found
      // in the stream.
      this.setBits = (byte) 0;
      read(new BinaryProtocol(new StreamTransport(stream)));
    } catch (ProtocolException e) {
      // Serialization hooks may only throw IOException or ClassNotFoundException, so protocol
      // failures are wrapped with the original kept as the cause.
      throw new IOException(e);
    }
  }

  /**
   * Writes through the same binary protocol that readObject reads, so the two stay symmetric; a
   * ProtocolException is wrapped in IOException.
   */
  private void writeObject(ObjectOutputStream stream)
      throws IOException {
    try {
      write(new BinaryProtocol(new StreamTransport(stream)));
    } catch (ProtocolException e) {
      throw new IOException(e);
    }
  }

  /**
   * Reports only the flag bit; an unset score may still hold a non-zero value.
   */
  public boolean isSetScore() {
    return BitFieldUtils.testBit(setBits, SCORE_BIT);
  }

  public MetThresholdType getMetThreshold() {
    return this.metThreshold;
  }

  /**
   * For reference fields, unsetting means storing null, because isSet* tests non-null.
   */
  public void unsetMetThreshold() {
    this.metThreshold = null;
  }

  public boolean isSetMetThreshold() {
    return this.metThreshold != null;
  }

  public String getParentId() {
    return this.parentId;
  }

  public void unsetParentId() {
    this.parentId = null;
  }

  public boolean isSetParentId() {
    return this.parentId != null;
  }

  /**
   * Returns 0 both when hours is null and when it is an empty list, so a zero size does not tell
   * those two states apart.
   */
  public int getHoursSize() {
    return (this.hours == null) ? 0 : this.hours.size();
  }

  /**
   * Returns null, not an empty iterator, when hours is unset, so callers must check before
   * iterating.
   */
  public Iterator hoursIterator() {
    return (this.hours == null) ? null : this.hours.iterator();
  }

  public List getHours() {
    return this.hours;
  }

  public void unsetHours() {
    this.hours = null;
  }

  public boolean isSetHours() {
    return this.hours != null;
  }

  public String getCountry() {
    return this.country;
  }

  public void unsetCountry() {
    this.country = null;
  }

  public boolean isSetCountry() {
    return this.country != null;
  }

  public boolean getHasShape() {
    return this.hasShape;
  }

  /**
   * Clears only the flag; the hasShape value stays as it was, and getHasShape still returns it.
   */
  public void unsetHasShape() {
    this.setBits = BitFieldUtils.clearBit(this.setBits, HAS_SHAPE_BIT);
  }

  public boolean isSetHasShape() {
    return BitFieldUtils.testBit(setBits, HAS_SHAPE_BIT);
  }

  /**
   * Checks only factualId and metThreshold. An unset score passes, because its flag is not
   * consulted. The message embeds toString, which itself always prints both fields.
   */
  public void validate() throws ProtocolException {
    if (this.factualId == null) {
      throw new RequiredFieldException(
          "Required field 'factualId' was not present! Struct: "
              + toString());
    }
    if (this.metThreshold == null) {
      throw new RequiredFieldException(
          "Required field 'metThreshold' was not present! Struct: "
              + toString());
    }
  }

  /**
   * Resolves a numeric wire id through PlaceField.findByThriftId and returns whatever that lookup
   * gives for the id.
   */
  public PlaceField fieldById(int fieldId) {
    return PlaceField.findByThriftId(fieldId);
  }

  /**
   * Returns each value in boxed form for generic access. A null field makes the switch throw
   * NullPointerException before any case runs.
   */
  public Object getFieldValueOf(PlaceField field) {
    switch (field) {
    case FACTUAL_ID:
      return this.getFactualId();

    case NAME:
      return this.getName();

    case CATEGORY_IDS:
      return this.getCategoryIds();

    case CHAIN_ID:
      return this.getChainId();

    case LATITUDE:
      // Primitives are boxed even when unset, so an unset latitude comes back as its stored value
      // (0.0 after clear) rather than null.
      return Double.valueOf(this.getLatitude());

    case LONGITUDE:
      return Double.valueOf(this.getLongitude());

    case DISTANCE:
      return Double.valueOf(this.getDistance());

    case SCORE:
      return Double.valueOf(this.getScore());

    case MET_THRESHOLD:
      return this.getMetThreshold();

    case PARENT_ID:
      return this.getParentId();

    case HOURS:
      return this.getHours();

    case COUNTRY:
      return this.getCountry();

    case HAS_SHAPE:
      return Boolean.valueOf(this.getHasShape());

    // Reached only by a PlaceField constant with no case above.
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Delegates to the copy constructor, so the copy has the same deep-copy depth for categories and
   * hours.
   */
  public PlaceResponse copy() {
    return new PlaceResponse(this);
  }

  /**
   * Setters return this, so calls can be chained, e.g. new
   * PlaceResponse().setLatitude(1.5).setLongitude(2.0).
   */
  public PlaceResponse setLatitude(double latitude) {
    this.latitude = latitude;
    setLatitudeSet(true);
    return this;
  }

  public PlaceResponse setFactualId(String factualId) {
    this.factualId = factualId;
    return this;
  }

  public PlaceResponse setCategoryIds(Set categoryIds) {
    this.categoryIds = categoryIds;
    return this;
  }

  public PlaceResponse setMetThreshold(MetThresholdType metThreshold) {
    this.metThreshold = metThreshold;
    return this;
  }

  /**
   * Generic setter that mirrors getFieldValueOf. A null value always unsets the field; any other
   * value is cast to the field's Java type, and a wrong type throws ClassCastException.
   */
  public void assignFieldValue(PlaceField field, Object value) {
    switch (field) {
    case FACTUAL_ID:
      // Null is the only way to unset through this method; for a primitive, that clears the bit
      // and leaves the stored value.
      if (value == null) {
        unsetFactualId();
      } else {
        setFactualId((String) value);
      }
      break;

    case NAME:
      if (value == null) {
        unsetName();
      } else {
        setName((String) value);
      }
      break;

    case CATEGORY_IDS:
      if (value == null) {
        unsetCategoryIds();
      } else {
        setCategoryIds((Set) value);
      }
      break;

    case CHAIN_ID:
      if (value == null) {
        unsetChainId();
      } else {
        setChainId((String) value);
      }
      break;

    case LATITUDE:
      if (value == null) {
        unsetLatitude();
      } else {
        // Expects a boxed Double. Unboxing then setLatitude both stores the value and sets the
        // latitude bit.
        setLatitude(((Double) value).doubleValue());
      }
      break;

    case LONGITUDE:
      if (value == null) {
        unsetLongitude();
      } else {
        setLongitude(((Double) value).doubleValue());
      }
      break;

    case DISTANCE:
      if (value == null) {
        unsetDistance();
      } else {
        setDistance(((Double) value).doubleValue());
      }
      break;

    case SCORE:
      if (value == null) {
        unsetScore();
      } else {
        setScore(((Double) value).doubleValue());
      }
      break;

    case MET_THRESHOLD:
      if (value == null) {
        unsetMetThreshold();
      } else {
        setMetThreshold((MetThresholdType) value);
      }
      break;

    case PARENT_ID:
      if (value == null) {
        unsetParentId();
      } else {
        setParentId((String) value);
      }
      break;

    case HOURS:
      if (value == null) {
        unsetHours();
      } else {
        setHours((List) value);
      }
      break;

    case COUNTRY:
      if (value == null) {
        unsetCountry();
      } else {
        setCountry((String) value);
      }
      break;

    case HAS_SHAPE:
      if (value == null) {
        unsetHasShape();
      } else {
        setHasShape(((Boolean) value).booleanValue());
      }
      break;

    }
  }

  /**
   * Creates the outer list on first use, so adding to an unset hours field makes it set. The inner
   * list is stored by reference, not copied.
   */
  public void addToHours(List elem) {
    if (this.hours == null) {
      this.hours = new ArrayList();
    }
    this.hours.add(elem);
  }

  /**
   * Creates a HashSet on first use and autoboxes the short. Adding a value already present leaves
   * the set unchanged.
   */
  public void addToCategoryIds(short elem) {
    if (this.categoryIds == null) {
      this.categoryIds = new HashSet();
    }
    this.categoryIds.add(elem);
  }

  /**
   * For reference fields the *Set(boolean) methods can only unset: false stores null, and true
   * does nothing because presence follows from the value.
   */
  public void setFactualIdSet(boolean value) {
    if (!value) {
      this.factualId = null;
    }
  }

  /**
   * Field-by-field equality in wire-id order. For each field, both sides must agree on presence,
   * and values are compared only when both are present.
   */
  public boolean equalsPlace(PlaceResponse that) {
    if (that == null)
      return false;
    boolean this_present_factualId = true && this.isSetFactualId();
    boolean that_present_factualId = true && that.isSetFactualId();
    // If exactly one side has the field, the instances differ; if neither has it, the field is
    // skipped.
    if (this_present_factualId || that_present_factualId) {
      if (!(this_present_factualId && that_present_factualId))
        return false;
      if (!this.factualId.equals(that.factualId))
        return false;
    }

    boolean this_present_name = true && this.isSetName();
    boolean that_present_name = true && that.isSetName();
    if (this_present_name || that_present_name) {
      if (!(this_present_name && that_present_name))
        return false;
      if (!this.name.equals(that.name))
        return false;
    }

    boolean this_present_categoryIds = true
        && this.isSetCategoryIds();
    boolean that_present_categoryIds = true
        && that.isSetCategoryIds();
    if (this_present_categoryIds || that_present_categoryIds) {
      if (!(this_present_categoryIds && that_present_categoryIds))
        return false;
      if (!this.categoryIds.equals(that.categoryIds))
        return false;
    }

    boolean this_present_chainId = true && this.isSetChainId();
    boolean that_present_chainId = true && that.isSetChainId();
    if (this_present_chainId || that_present_chainId) {
      if (!(this_present_chainId && that_present_chainId))
        return false;
      if (!this.chainId.equals(that.chainId))
        return false;
    }

    boolean this_present_latitude = true && this.isSetLatitude();
    boolean that_present_latitude = true && that.isSetLatitude();
    if (this_present_latitude || that_present_latitude) {
      if (!(this_present_latitude && that_present_latitude))
        return false;
      // Doubles are compared with !=, so 0.0 and -0.0 count as equal and a NaN latitude never
      // matches any latitude.
      if (this.latitude != that.latitude)
        return false;
    }

    boolean this_present_longitude = true
        && this.isSetLongitude();
    boolean that_present_longitude = true
        && that.isSetLongitude();
    if (this_present_longitude || that_present_longitude) {
      if (!(this_present_longitude && that_present_longitude))
        return false;
      if (this.longitude != that.longitude)
        return false;
    }

    boolean this_present_distance = true && this.isSetDistance();
    boolean that_present_distance = true && that.isSetDistance();
    if (this_present_distance || that_present_distance) {
      if (!(this_present_distance && that_present_distance))
        return false;
      if (this.distance != that.distance)
        return false;
    }

    // Both presence values are hard-coded true, so score values are always compared, whatever the
    // score bits say.
    boolean this_present_score = true;
    boolean that_present_score = true;
    if (this_present_score || that_present_score) {
      if (!(this_present_score && that_present_score))
        return false;
      if (this.score != that.score)
        return false;
    }

    boolean this_present_metThreshold = true
        && this.isSetMetThreshold();
    boolean that_present_metThreshold = true
        && that.isSetMetThreshold();
    if (this_present_metThreshold || that_present_metThreshold) {
      if (!(this_present_metThreshold && that_present_metThreshold))
        return false;
      if (!this.metThreshold.equals(that.metThreshold))
        return false;
    }

    boolean this_present_parentId = true && this.isSetParentId();
    boolean that_present_parentId = true && that.isSetParentId();
    if (this_present_parentId || that_present_parentId) {
      if (!(this_present_parentId && that_present_parentId))
        return false;
      if (!this.parentId.equals(that.parentId))
        return false;
    }

    boolean this_present_hours = true && this.isSetHours();
    boolean that_present_hours = true && that.isSetHours();
    if (this_present_hours || that_present_hours) {
      if (!(this_present_hours && that_present_hours))
        return false;
      if (!this.hours.equals(that.hours))
        return false;
    }

    boolean this_present_country = true && this.isSetCountry();
    boolean that_present_country = true && that.isSetCountry();
    if (this_present_country || that_present_country) {
      if (!(this_present_country && that_present_country))
        return false;
      if (!this.country.equals(that.country))
        return false;
    }

    boolean this_present_hasShape = true && this.isSetHasShape();
    boolean that_present_hasShape = true && that.isSetHasShape();
    if (this_present_hasShape || that_present_hasShape) {
      if (!(this_present_hasShape && that_present_hasShape))
        return false;
      if (this.hasShape != that.hasShape)
        return false;
    }
    // Reached only when every field agrees in presence and, where present, in value.
    return true;
  }

  /**
   * Orders instances field by field in wire-id order. For each field, presence is compared first,
   * then the values if both have the field. The first non-zero result decides.
   */
  public int compareToPlace(PlaceResponse other) {
    int lastComparison = 0;

    // Different runtime classes are ordered by class name, so subclasses sort consistently without
    // their fields being compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    // Boolean ordering puts false before true, so an instance lacking factualId sorts before one
    // that has it. For example, it returns -1 when only the other instance has the field.
    lastComparison = Boolean.valueOf(isSetFactualId()).compareTo(
        other.isSetFactualId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFactualId()) {
      lastComparison = BaseHelper.compareTo(this.factualId,
          other.factualId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetName()).compareTo(
        other.isSetName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetName()) {
      lastComparison = BaseHelper.compareTo(this.name, other.name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetCategoryIds()).compareTo(
        other.isSetCategoryIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCategoryIds()) {
      lastComparison = BaseHelper.compareTo(this.categoryIds,
          other.categoryIds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetChainId()).compareTo(
        other.isSetChainId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChainId()) {
      lastComparison = BaseHelper.compareTo(this.chainId,
          other.chainId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetLatitude()).compareTo(
        other.isSetLatitude());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLatitude()) {
      lastComparison = BaseHelper.compareTo(this.latitude,
          other.latitude);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetLongitude()).compareTo(
        other.isSetLongitude());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLongitude()) {
      lastComparison = BaseHelper.compareTo(this.longitude,
          other.longitude);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetDistance()).compareTo(
        other.isSetDistance());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDistance()) {
      lastComparison = BaseHelper.compareTo(this.distance,
          other.distance);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    // Unlike equals and hashCode, this step does consult the score flag, so two instances with
    // equal scores but different flags still compare as non-zero.
    lastComparison = Boolean.valueOf(isSetScore()).compareTo(
        other.isSetScore());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScore()) {
      lastComparison = BaseHelper.compareTo(this.score,
          other.score);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetMetThreshold())
        .compareTo(other.isSetMetThreshold());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMetThreshold()) {
      lastComparison = BaseHelper.compareTo(this.metThreshold,
          other.metThreshold);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetParentId()).compareTo(
        other.isSetParentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetParentId()) {
      lastComparison = BaseHelper.compareTo(this.parentId,
          other.parentId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetHours()).compareTo(
        other.isSetHours());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHours()) {
      lastComparison = BaseHelper.compareTo(this.hours, other.hours);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetCountry()).compareTo(
        other.isSetCountry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCountry()) {
      lastComparison = BaseHelper.compareTo(this.country,
          other.country);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetHasShape()).compareTo(
        other.isSetHasShape());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHasShape()) {
      lastComparison = BaseHelper.compareTo(this.hasShape,
          other.hasShape);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched in presence and in value under BaseHelper's comparisons.
    return 0;
  }

  public String getFactualId() {
    return this.factualId;
  }

  public PlaceResponse setLongitude(double longitude) {
    this.longitude = longitude;
    setLongitudeSet(true);
    return this;
  }

  public PlaceResponse setName(String name) {
    this.name = name;
    return this;
  }

  public PlaceResponse setHours(List hours) {
    this.hours = hours;
    return this;
  }

  public void setNameSet(boolean value) {
    if (!value) {
      this.name = null;
    }
  }

  /**
   * Generic presence check. A null field is rejected up front with IllegalArgumentException,
   * before the switch.
   */
  public boolean isFieldSet(PlaceField field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field) {
    case FACTUAL_ID:
      return isSetFactualId();
    case NAME:
      return isSetName();
    case CATEGORY_IDS:
      return isSetCategoryIds();
    case CHAIN_ID:
      return isSetChainId();
    case LATITUDE:
      return isSetLatitude();
    case LONGITUDE:
      return isSetLongitude();
    case DISTANCE:
      return isSetDistance();
    case SCORE:
      return isSetScore();
    case MET_THRESHOLD:
      return isSetMetThreshold();
    case PARENT_ID:
      return isSetParentId();
    case HOURS:
      return isSetHours();
    case COUNTRY:
      return isSetCountry();
    case HAS_SHAPE:
      return isSetHasShape();
    default:
      throw new IllegalStateException();
    }
  }

  public PlaceResponse setDistance(double distance) {
    this.distance = distance;
    setDistanceSet(true);
    return this;
  }

  public PlaceResponse setChainId(String chainId) {
    this.chainId = chainId;
    return this;
  }

  public void setChainIdSet(boolean value) {
    if (!value) {
      this.chainId = null;
    }
  }

  public void unsetFactualId() {
    this.factualId = null;
  }

  public void setCategoryIdsSet(boolean value) {
    if (!value) {
      this.categoryIds = null;
    }
  }

  /**
   * Both true and false rewrite the latitude bit through BitFieldUtils.setBit; the latitude value
   * itself is not touched.
   */
  public void setLatitudeSet(boolean value) {
    setBits = BitFieldUtils.setBit(setBits, LATITUDE_BIT, value);
  }

  /**
   * Returns the instance to the no-argument state: references null, primitive bits cleared and
   * primitive values zeroed, so later getters see 0.0 or false.
   */
  @Override
  public void clear() {
    this.factualId = null;
    this.name = null;
    this.categoryIds = null;
    this.chainId = null;
    setLatitudeSet(false);
    this.latitude = 0.0;
    setLongitudeSet(false);
    this.longitude = 0.0;
    setDistanceSet(false);
    this.distance = 0.0;
    setScoreSet(false);
    this.score = 0.0;
    this.metThreshold = null;
    this.parentId = null;
    this.hours = null;
    this.country = null;
    setHasShapeSet(false);
    this.hasShape = false;
  }

  /**
   * Casts without checking: a non-PlaceResponse argument throws ClassCastException, and null fails
   * on other.getClass() in compareToPlace.
   */
  @Override
  public int compareTo(Object obj) {
    return compareToPlace((PlaceResponse) obj);
  }

  public PlaceResponse setScore(double score) {
    this.score = score;
    setScoreSet(true);
    return this;
  }

  public PlaceResponse setParentId(String parentId) {
    this.parentId = parentId;
    return this;
  }

  public boolean isSetFactualId() {
    return this.factualId != null;
  }

  /**
   * Returns the same deep copy as copy(), typed as ThriftStruct for generic callers.
   */
  @Override
  public ThriftStruct deepCopy() {
    return copy();
  }

  public String getName() {
    return this.name;
  }

  public PlaceResponse setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * Accepts only PlaceResponse instances (subclasses included) and returns false for anything
   * else, then delegates to equalsPlace.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PlaceResponse)
      return this.equalsPlace((PlaceResponse) that);
    return false;
  }

  public void unsetName() {
    this.name = null;
  }

  public void setLongitudeSet(boolean value) {
    setBits = BitFieldUtils.setBit(setBits, LONGITUDE_BIT, value);
  }

  /**
   * Generic form of fieldById, returning the same PlaceField.
   */
  @Override
  public FieldIdEnum fieldForId(int fieldId) {
    return fieldById(fieldId);
  }

  public void setDistanceSet(boolean value) {
    setBits = BitFieldUtils.setBit(setBits, DISTANCE_BIT, value);
  }

  public boolean isSetName() {
    return this.name != null;
  }

  @Override
  public Object getFieldValue(FieldIdEnum fieldID) {
    return this.getFieldValueOf((PlaceField) fieldID);
  }

  public int getCategoryIdsSize() {
    return (this.categoryIds == null) ? 0 : this.categoryIds.size();
  }

  public void setScoreSet(boolean value) {
    setBits = BitFieldUtils.setBit(setBits, SCORE_BIT, value);
  }

  /**
   * Builds a list that repeats equalsPlace's decisions and hashes it. Each field adds its presence
   * flag, followed by its value if present. For example, with only factualId "a", score 0.5 and
   * metThreshold t set, the list is
   * [true,"a",false,false,false,false,false,false,true,0.5,true,t.getValue(),false,false,false,false].
   */
  @Override
  public int hashCode() {
    List list = new ArrayList();

    boolean present_factualId = true && (isSetFactualId());
    list.add(Boolean.valueOf(present_factualId));
    if (present_factualId)
      list.add(this.factualId);

    boolean present_name = true && (isSetName());
    list.add(Boolean.valueOf(present_name));
    if (present_name)
      list.add(this.name);

    boolean present_categoryIds = true && (isSetCategoryIds());
    list.add(Boolean.valueOf(present_categoryIds));
    if (present_categoryIds)
      list.add(this.categoryIds);

    boolean present_chainId = true && (isSetChainId());
    list.add(Boolean.valueOf(present_chainId));
    if (present_chainId)
      list.add(this.chainId);

    boolean present_latitude = true && (isSetLatitude());
    list.add(Boolean.valueOf(present_latitude));
    if (present_latitude)
      list.add(Double.valueOf(this.latitude));

    boolean present_longitude = true && (isSetLongitude());
    list.add(Boolean.valueOf(present_longitude));
    if (present_longitude)
      list.add(Double.valueOf(this.longitude));

    boolean present_distance = true && (isSetDistance());
    list.add(Boolean.valueOf(present_distance));
    if (present_distance)
      list.add(Double.valueOf(this.distance));

    // Always true, matching equalsPlace, which compares score regardless of its bit.
    boolean present_score = true;
    list.add(Boolean.valueOf(present_score));
    if (present_score)
      list.add(Double.valueOf(this.score));

    boolean present_metThreshold = true && (isSetMetThreshold());
    list.add(Boolean.valueOf(present_metThreshold));
    // Hashes the getValue() integer, not the metThreshold object itself.
    if (present_metThreshold)
      list.add(Integer.valueOf(this.metThreshold.getValue()));

    boolean present_parentId = true && (isSetParentId());
    list.add(Boolean.valueOf(present_parentId));
    if (present_parentId)
      list.add(this.parentId);

    boolean present_hours = true && (isSetHours());
    list.add(Boolean.valueOf(present_hours));
    if (present_hours)
      list.add(this.hours);

    boolean present_country = true && (isSetCountry());
    list.add(Boolean.valueOf(present_country));
    if (present_country)
      list.add(this.country);

    boolean present_hasShape = true && (isSetHasShape());
    list.add(Boolean.valueOf(present_hasShape));
    if (present_hasShape)
      list.add(Boolean.valueOf(this.hasShape));

    // Delegates to List.hashCode, which combines the elements in order, so field order affects the
    // result.
    return list.hashCode();
  }

  /**
   * Like hoursIterator, returns null rather than an empty iterator when categoryIds is unset.
   */
  public Iterator categoryIdsIterator() {
    return (this.categoryIds == null) ? null : this.categoryIds.iterator();
  }

  /**
   * Passing false unsets metThreshold, after which validate throws; true has no effect.
   */
  public void setMetThresholdSet(boolean value) {
    if (!value) {
      this.metThreshold = null;
    }
  }

  @Override
  public boolean isSet(FieldIdEnum fieldID) {
    return isFieldSet((PlaceField) fieldID);
  }

  public Set getCategoryIds() {
    return this.categoryIds;
  }

  public void setParentIdSet(boolean value) {
    if (!value) {
      this.parentId = null;
    }
  }

  public void unsetCategoryIds() {
    this.categoryIds = null;
  }

  public void setHoursSet(boolean value) {
    if (!value) {
      this.hours = null;
    }
  }

  public boolean isSetCategoryIds() {
    return this.categoryIds != null;
  }

  public void setCountrySet(boolean value) {
    if (!value) {
      this.country = null;
    }
  }

  public String getChainId() {
    return this.chainId;
  }

  /**
   * Stores the value and sets the hasShape bit, so even false counts as present once set.
   */
  public PlaceResponse setHasShape(boolean hasShape) {
    this.hasShape = hasShape;
    setHasShapeSet(true);
    return this;
  }

  public void unsetChainId() {
    this.chainId = null;
  }

  /**
   * Both true and false rewrite the hasShape bit; the stored hasShape value is not changed.
   */
  public void setHasShapeSet(boolean value) {
    setBits = BitFieldUtils.setBit(setBits, HAS_SHAPE_BIT, value);
  }

  public boolean isSetChainId() {
    return this.chainId != null;
  }

  public double getLatitude() {
    return this.latitude;
  }

  public void unsetLatitude() {
    setBits = BitFieldUtils.clearBit(setBits, LATITUDE_BIT);
  }

  public boolean isSetLatitude() {
    return BitFieldUtils.testBit(setBits, LATITUDE_BIT);
  }

  /**
   * Picks the factory registered for the protocol's scheme class and reads into this instance. An
   * unregistered scheme yields null from the map, and the call then throws NullPointerException.
   */
  @Override
  public void read(Protocol iprot) throws ProtocolException {
    ((SchemeFactory) SCHEME_FACTORIES.get(iprot.getScheme()))
        .getScheme().read(iprot, this);
  }

  public double getLongitude() {
    return this.longitude;
  }

  /**
   * Casts the generic field id to PlaceField and reuses assignFieldValue's null-means-unset rule.
   */
  @Override
  public void setFieldValue(FieldIdEnum fieldID, Object value) {
    assignFieldValue((PlaceField) fieldID, value);
  }

  public void unsetLongitude() {
    setBits = BitFieldUtils.clearBit(setBits, LONGITUDE_BIT);
  }

  /**
   * Builds a readable form that lists the fields in wire-id order. factualId, score and
   * metThreshold are always printed, and the other fields only when present. For example, new
   * PlaceResponse("x", 0.5, t) gives "PlaceResponse(factualId:x, score:0.5, metThreshold:" + t +
   * ")".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PlaceResponse(");
    boolean first = true;

    // factualId is printed even when null, and first is then forced to false, so every later field
    // is preceded by ", ".
    sb.append("factualId:");
    if (this.factualId == null) {
      sb.append("null");
    } else {
      sb.append(this.factualId);
    }
    first = false;
    if (isSetName()) {
      if (!first)
        sb.append(", ");
      sb.append("name:");
      if (this.name == null) {
        sb.append("null");
      } else {
        sb.append(this.name);
      }
      first = false;
    }
    if (isSetCategoryIds()) {
      if (!first)
        sb.append(", ");
      sb.append("categoryIds:");
      if (this.categoryIds == null) {
        sb.append("null");
      } else {
        sb.append(this.categoryIds);
      }
      first = false;
    }
    if (isSetChainId()) {
      if (!first)
        sb.append(", ");
      sb.append("chainId:");
      if (this.chainId == null) {
        sb.append("null");
      } else {
        sb.append(this.chainId);
      }
      first = false;
    }
    if (isSetLatitude()) {
      if (!first)
        sb.append(", ");
      sb.append("latitude:");
      sb.append(this.latitude);
      first = false;
    }
    if (isSetLongitude()) {
      if (!first)
        sb.append(", ");
      sb.append("longitude:");
      sb.append(this.longitude);
      first = false;
    }
    if (isSetDistance()) {
      if (!first)
        sb.append(", ");
      sb.append("distance:");
      sb.append(this.distance);
      first = false;
    }
    // score and metThreshold are printed whatever their state; an unset score shows its stored
    // value and a null metThreshold prints "null".
    if (!first)
      sb.append(", ");
    sb.append("score:");
    sb.append(this.score);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("metThreshold:");
    if (this.metThreshold == null) {
      sb.append("null");
    } else {
      sb.append(this.metThreshold);
    }
    first = false;
    if (isSetParentId()) {
      if (!first)
        sb.append(", ");
      sb.append("parentId:");
      if (this.parentId == null) {
        sb.append("null");
      } else {
        sb.append(this.parentId);
      }
      first = false;
    }
    if (isSetHours()) {
      if (!first)
        sb.append(", ");
      sb.append("hours:");
      if (this.hours == null) {
        sb.append("null");
      } else {
        sb.append(this.hours);
      }
      first = false;
    }
    if (isSetCountry()) {
      if (!first)
        sb.append(", ");
      sb.append("country:");
      if (this.country == null) {
        sb.append("null");
      } else {
        sb.append(this.country);
      }
      first = false;
    }
    if (isSetHasShape()) {
      if (!first)
        sb.append(", ");
      sb.append("hasShape:");
      sb.append(this.hasShape);
      first = false;
    }
    // The closing parenthesis is always appended, even when only the always-printed fields appear.
    sb.append(")");
    return sb.toString();
  }

  public boolean isSetLongitude() {
    return BitFieldUtils.testBit(setBits, LONGITUDE_BIT);
  }

  public double getDistance() {
    return this.distance;
  }

  public void unsetDistance() {
    setBits = BitFieldUtils.clearBit(setBits, DISTANCE_BIT);
  }

  /**
   * Mirrors read: the same factory map, keyed by the output protocol's scheme class, decides how
   * this instance is written.
   */
  @Override
  public void write(Protocol oprot) throws ProtocolException {
    ((SchemeFactory) SCHEME_FACTORIES.get(oprot.getScheme()))
        .getScheme().write(oprot, this);
  }

  public boolean isSetDistance() {
    return BitFieldUtils.testBit(setBits, DISTANCE_BIT);
  }

  public double getScore() {
    return this.score;
  }

  /**
   * Clears only the score bit and leaves the value stored; equals, hashCode and toString still use
   * that value.
   */
  public void unsetScore() {
    setBits = BitFieldUtils.clearBit(setBits, SCORE_BIT);
  }
}
