/*
 * Holds one required list of FeatureId values as a Thrift struct, with the accessors, equality,
 * ordering and field-id dispatch that TBase expects. Encoding happens elsewhere: read and write
 * look up a factory in SCHEMES by the protocol's scheme class and hand the struct to the standard
 * or tuple scheme it creates. A null features list means unset, so null checks take the place of a
 * separate presence flag. validate rejects a null list after reading and before writing.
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

public class Features
  implements TBase, Serializable, Cloneable, Comparable
{
  /**
   * Descriptors the standard scheme uses when writing: the struct name, and field id 1 with type
   * 15 (list).
   */
  static final TStruct STRUCT_DESC = new TStruct("Features");
  static final TField FEATURES_FIELD_DESC = new TField("features", (byte)15, (short)1);

  /**
   * Filled in the static block with one factory per scheme class; read and write select their
   * factory from here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap();

  public List<FeatureId> features;
  public static final Map<FeaturesField, FieldMetaData> META_DATA_MAP;

  public Features()
  {
  }

  /**
 * Thrift struct copy-constructor
 */
public Features(Features in) {
  // Copies into a new list, so later adds to either struct do not show in the other; the FeatureId
  // constants themselves are shared. An unset source leaves features null.
  if (in.isSetFeatures()) {
    List<FeatureId> copied = new ArrayList<FeatureId>(in.features.size());
    for (FeatureId feature : in.features)
    {
      copied.add(feature);
    }
    features = copied;
  }
}

public Features(List<FeatureId> features)
  {
    this();
    // Stores the caller's list itself, so later changes to that list show in this struct.
    this.features = features;
  }

  /**
   * Decodes through akx over a TIOStreamTransport on the stream and rethrows any TException
   * wrapped in an IOException.
   */
  private void readFromStream(ObjectInputStream is) throws IOException, ClassNotFoundException
  {
    try {
      read(new akx(new TIOStreamTransport(is)));
    } catch (TException pe) {
      throw new IOException(pe);
    }
  }

  private void writeToStream(ObjectOutputStream os) throws IOException {
    try {
      write(new akx(new TIOStreamTransport(os)));
    } catch (TException pe) {
      throw new IOException(pe);
    }
  }

  /**
* Returns a copy of this struct.
*/
public Features copy() {
return new Features(this);
}

public List<FeatureId> getFeatures()
  {
    return this.features;
  }

  public Features setFeatures(List<FeatureId> features)
  {
    this.features = features;
    return this;
  }

  public void unsetFeatures()
  {
    this.features = null;
  }

  public void setFeaturesIsSet(boolean value)
  {
    // Passing true has no effect, since presence is just a non-null list; only false clears it.
    if (!value)
      this.features = null;
  }

  public FeaturesField findField(int fieldId) {
    return FeaturesField.findByThriftId(fieldId);
  }

  @Override
public TFieldIdEnum fieldForId(int fieldId) {
    return findField(fieldId);
}

public Object fieldValue(FeaturesField field)
  {
    switch ( field)
    {
      case FEATURES:
        return getFeatures();
    }
    // Reached only for a field constant with no case, because FEATURES always returns before it.
    throw new IllegalStateException();
  }

  @Override
public void setFieldValue(TFieldIdEnum fieldId, Object value) {
    setField((FeaturesField)fieldId, value);
}

public void setField(FeaturesField field, Object value)
  {
    switch ( field)
    {
      case FEATURES:
        // A null value unsets the field; any other value is cast to a List without checking its
        // elements.
        if (value == null)
          unsetFeatures();
        else
          setFeatures((List<FeatureId>)value);
    }
  }

  @Override
public Object getFieldValue(TFieldIdEnum fieldId) {
    return fieldValue((FeaturesField)fieldId);
}

@Override
public boolean isSet(TFieldIdEnum fieldId) {
    return isSetField((FeaturesField) fieldId);
}

public boolean isSetField(FeaturesField field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch ( field)
    {
      case FEATURES:
        return isSetFeatures();
      default:
        throw new IllegalStateException();
    }
  }

  public boolean isSetFeatures()
  {
    return this.features != null;
  }

  @Override
public boolean equals(Object that) {
    return (that != null) && ((that instanceof Features)) ? isEqualTo((Features)that) : false;
}

public boolean isEqualTo(Features that)
  {
    if (that == null) {
      return false;
    }

    boolean this_present_features = isSetFeatures();
    boolean that_present_features = that.isSetFeatures();

    // Returns false when exactly one side is set, or when both are set with lists that differ by
    // List.equals; two unset structs are equal.
    if (((this_present_features) || (that_present_features)) &&
      ((!this_present_features) || (!that_present_features) || (!this.features.equals(that.features))))
    {
      return false;
    }

    return true;
  }

  @Override
public int hashCode() {
    List list = new ArrayList();

    // Presence is hashed along with the list, matching isEqualTo, so two unset structs get the
    // same hash.
    boolean present_features = isSetFeatures();
    list.add(Boolean.valueOf(present_features));
    if (present_features) {
      list.add(this.features);
    }

    return list.hashCode();
  }

  @Override
public int compareTo(Object other) {
    return compareWith((Features) other);
}

public int compareWith(Features other)
  {
    int lastComparison;
    // A different concrete class is ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Boolean ordering puts false before true, so an unset struct sorts ahead of a set one.
    int lastComparison1 = Boolean.valueOf(isSetFeatures()).compareTo(Boolean.valueOf(other.isSetFeatures()));
    if (lastComparison1 != 0) {
      return lastComparison1;
    }
    if (isSetFeatures()) {
      // The lists are compared through TBaseHelper, and equal lists fall through to 0.
      lastComparison = TBaseHelper.compareTo(this.features, other.features);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Each call asks the factory for a fresh scheme object, chosen by the scheme class the protocol
   * reports.
   */
  @Override
public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)SCHEMES.get(iprot.getScheme())).getScheme().read(iprot, this);
}

@Override
public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)SCHEMES.get(oprot.getScheme())).getScheme().write(oprot, this);
}

public void validate() throws TException
  {
    // Only features is required; an empty list passes.
    if (this.features == null)
      throw new TProtocolException("Required field 'features' was not present! Struct: " + toString());
  }

  @Override
public String toString()
  {
    StringBuilder sb = new StringBuilder("Features(");

    sb.append("features:");
    if (this.features == null)
      sb.append("null");
    else {
      sb.append(this.features);
    }
    sb.append(")");
    return sb.toString();
  }

  @Override
public void clear()
  {
    this.features = null;
  }

  public int featuresSize()
  {
    return this.features == null ? 0 : this.features.size();
  }

  public Iterator<FeatureId> featuresIterator()
  {
    // Returns null rather than an empty iterator when the field is unset, so callers must check
    // for null.
    return this.features == null ? null : this.features.iterator();
  }

  public void addFeature(FeatureId elem)
  {
    // Creates the list on the first add, which also marks the field set.
    if (this.features == null) {
      this.features = new ArrayList();
    }
    this.features.add(elem);
  }

  @Override
public TBase deepCopy() {
    return copy();
}

 static
  {
    SCHEMES.put(StandardScheme.class, new FeaturesStandardSchemeFactory());
    SCHEMES.put(TupleScheme.class, new FeaturesTupleSchemeFactory());

    Map tmpMap = new EnumMap(FeaturesField.class);

    // Records features as a list (type 15) of FeatureId enum values (type 16).
    tmpMap.put(FeaturesField.FEATURES, new FieldMetaData("features", (byte)1, new ListMetaData((byte)15, new EnumMetaData((byte)16, FeatureId.class))));

    // The map is wrapped as unmodifiable before it is published and registered for Features with
    // FieldMetaData.
    META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(Features.class, META_DATA_MAP);
  }
}
