/*
 * Holds one optional field, roads, a list of Long shape ids, and carries the generic struct
 * contract for it: set and get by field key, copying, ordering, equality and hashing. Whether
 * roads is set depends only on the list being non-null, so clear, unsetRoads and
 * setRoadsIsSet(false) all just null it. read and write look up a standard or a tuple scheme
 * factory in the static schemes map and let that scheme do the encoding.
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

public class RoadIntersectionData implements ajp, Serializable, Cloneable, Comparable {
 static final alm STRUCT_DESC = new alm("RoadIntersectionData");
 
 static final aky ROADS_FIELD_DESC = new aky("roads", (byte)15, (short)1);
 /**
  * Filled in the static block with one factory under alr and one under als. A key not present
  * gives null from the map.
  */
 private static final Map schemes = new HashMap();
 private static final RoadIntersectionDataField optionals[] = new RoadIntersectionDataField[] { 
  RoadIntersectionDataField.ROADS
 };
 /**
  * Read-only per-field metadata, handed to akp.a once when the class loads.
  */
 public static final Map metaDataMap;
 
 /**
  * A null list means unset. setRoads stores the caller's list itself, so later changes to it show
  * here.
  */
 public List roads;
 
 static {
  schemes.put(alr.class, new RoadIntersectionDataStandardSchemeFactory());
  schemes.put(als.class, new RoadIntersectionDataTupleSchemeFactory());
  Map tmpMap = new EnumMap(RoadIntersectionDataField.class);
  tmpMap.put(RoadIntersectionDataField.ROADS, new akp("roads", (byte)2, new akr((byte)15, new akq((byte)10, "ShapeId"))));
  metaDataMap = Collections.unmodifiableMap(tmpMap);
  akp.a(RoadIntersectionData.class, metaDataMap);
 }
 
 /**
  * Copies into a new ArrayList, so later changes to other's list don't show here. The Long
  * elements are immutable and are shared. If other's roads is null, this one stays null.
  */
 public RoadIntersectionData(final RoadIntersectionData other) {
  if (other.isSetRoads()) {
   List __this__roads = new ArrayList(other.roads.size());
   Iterator other_element_iterator = other.roads.iterator();
   while (other_element_iterator.hasNext()) {
    Long other_element = (Long)other_element_iterator.next();
    __this__roads.add(other_element);
   }
   this.roads = __this__roads;
  }
 }
 
 public RoadIntersectionData copy() {
  return new RoadIntersectionData(this);
 }
 
 @Override
 public void clear() {
  this.roads = null;
 }
 
 public RoadIntersectionData() {
 }
 
 public RoadIntersectionData setRoads(final List roads) {
  this.roads = roads;
  return this;
 }
 
 public void unsetRoads() {
  this.roads = null;
 }

 public boolean isSetRoads() {
  return roads != null;
 }
 
 /**
  * Passing true does nothing, since being set depends only on roads being non-null. The schemes
  * call it after they fill roads.
  */
 public void setRoadsIsSet(final boolean _isSet) {
  if (!_isSet) {
    this.roads = null;  
  }
 }
 
 /**
  * A null value unsets roads, and any other value is cast to List.
  */
 public void setFieldByKey(final RoadIntersectionDataField _field, final Object value) {
  switch(_field) {
   case ROADS:
    if (value == null) {
     unsetRoads();
    } else {
     setRoads((List)value);
    }
    break;
   default:
    break;
  }
 }

 @Override
 public void setFieldValue(final ajy _field, final Object value) {
  setFieldByKey((RoadIntersectionDataField)_field, value);
 }

 @Override
 public ajy fieldForId(final int fieldId) {
  return findField(fieldId);
 }
 
 @Override
 public Object getFieldValue(final ajy _field) {
  return fieldValueOf((RoadIntersectionDataField)_field);
 }

 public RoadIntersectionDataField findField(final int fieldId) {
  return RoadIntersectionDataField.findByValue(fieldId);
 }
 
 @Override
 public boolean isSet(final ajy _field) {
  return isSetField((RoadIntersectionDataField)_field);
 }
 
 /**
  * A null field throws IllegalArgumentException, and ROADS is the only case handled.
  */
 public boolean isSetField(final RoadIntersectionDataField _field) {
  if (_field == null) {
    throw new IllegalArgumentException();
  }
  switch(_field) {
   case ROADS:
    return this.isSetRoads();
   default:
    throw new IllegalStateException();
  }
 }
 
 /**
  * Creates the list on first use, so adding to an unset struct makes roads set. For example,
  * addToRoads(7) on a fresh object gives roads [7].
  */
 public void addToRoads(final long elem) {
  if (this.roads == null) {
    this.roads = new ArrayList();
  }
  this.roads.add(Long.valueOf(elem));
 }
 
 /**
  * Unset roads counts as 0, so a size of 0 does not tell an unset list from an empty one.
  */
 public int getRoadsSize() {
  return (this.roads == null) ? 0 : this.roads.size();
 }
 
 /**
  * Returns null, not an empty iterator, when roads is unset.
  */
 public Iterator getRoadsIterator() {
  return (this.roads == null) ? null : this.roads.iterator();
 }
 
 public Object fieldValueOf(final RoadIntersectionDataField _field) {
  switch(_field) {
   case ROADS:
    return getRoads();
   default:
    throw new IllegalStateException();
  }
 }
 
 @Override
 public ajp deepCopy() {
  return copy();
 }
 
 public List getRoads() {
  return this.roads;
 }
 
 @Override
 public int compareTo(final Object o) {
  return compareWith((RoadIntersectionData)o);
 }
 
 /**
  * When the classes differ, this orders by class name. Otherwise unset sorts before set, because
  * false compares below true, and then ajr.a compares the two lists. So an object with roads null
  * is less than one with roads [].
  */
 public int compareWith(final RoadIntersectionData other) {
  if (!getClass().equals(other.getClass())) {
    return getClass().getName().compareTo(other.getClass().getName());
  }
  int lastComparison = 0;
  lastComparison = Boolean.valueOf(isSetRoads()).compareTo(other.isSetRoads());
  if (lastComparison != 0) {
   return lastComparison;
  }
  if (isSetRoads()) {
   lastComparison = ajr.a(this.roads, other.roads);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }
  return 0;
 }
 
 @Override
 public boolean equals(final Object other) {
  if (other == null || !(other instanceof RoadIntersectionData)) {
   return false;
  } else {
   return isEqualTo((RoadIntersectionData)other);
  }
 }
 
 /**
  * Two structs are equal when both have roads unset, or both have it set with equal lists. One set
  * and one unset are unequal even if the set list is empty.
  */
 public boolean isEqualTo(final RoadIntersectionData that) {
  if (that == null) {
    return false;
  }
  boolean this_present_roads = isSetRoads();
  boolean that_present_roads = that.isSetRoads();
  if (this_present_roads || that_present_roads) {
   if (!(this_present_roads && that_present_roads)) {
     return false;
   }
   if (!this.roads.equals(that.roads)) {
     return false; 
   }
  }
  return true;
 }
 
 @Override
 public int hashCode() {
  // Hashes a presence flag followed by the list, matching isEqualTo so that equal structs give
  // equal hashes.
  final List builder = new ArrayList();
  boolean present_roads = isSetRoads();
  builder.add(Boolean.valueOf(present_roads));
  if (present_roads) {
   builder.add(this.roads);
  }
  return builder.hashCode();
 }
 
 /**
  * Looks up the factory stored under _iprot.F() and lets a fresh scheme fill this object.
  */
 @Override
 public void read(final alf _iprot) throws ajx {
  ((alq)schemes.get(_iprot.F())).getScheme().read(_iprot, this);
 }
 
 /**
  * Looks up the factory stored under _oprot.F() and lets a fresh scheme write this object.
  */
 @Override
 public void write(final alf _oprot) throws ajx {
  ((alq)schemes.get(_oprot.F())).getScheme().write(_oprot, this);
 }
 
 @Override
 public String toString() {
  // Prints roads only when set, so an unset struct prints as "RoadIntersectionData()".
  StringBuilder builder = new StringBuilder("RoadIntersectionData(");
  if (isSetRoads()) {
   builder.append("roads:");
   if (this.roads == null) {
    builder.append("null");
   } else {
    builder.append(this.roads);
   }
  }
  builder.append(")");
  return builder.toString();
 }
 
 /**
  * Accepts every state, including roads unset, so reads and writes never fail here.
  */
 public void validate() throws ajx {
 }
 
 // Writes this struct to a Java object stream; not a serialization hook.
 private void writeToObjectStream(ObjectOutputStream out) throws IOException {
  try {
   write(new akx(new amn(out)));
  } catch (ajx pe) {
   throw new IOException(pe);
  }
 }
 
 // Reads this struct from a Java object stream; not a serialization hook.
 private void readFromObjectStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
  try {
   read(new akx(new amn(in)));
  } catch (ajx pe) {
    throw new IOException(pe);
  }
 }
}
