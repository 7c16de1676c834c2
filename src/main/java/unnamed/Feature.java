/*
 * Holds up to five optional nested records, each present exactly when its field is non-null, and
 * gives them value equality, ordering, hashing, copying and serialization. Reading and writing are
 * delegated: read and write look up a scheme factory by the protocol's scheme class. They then
 * hand this object either to the field-by-field standard scheme or to the bit-set tuple scheme.
 * Generic callers reach the fields through FeatureField via getFieldValue, setFieldValue and
 * isSet, which route to the typed accessors. The fields are public and unsynchronized, so holders
 * of a reference share and mutate them directly.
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
import java.util.List;
import java.util.Map;

public class Feature implements ThriftStruct, Serializable, Cloneable, Comparable {
	/**
	 * Descriptors the standard scheme writes, each pairing a name, the type code 12 and a field
	 * id. Ids 1 to 4 and 10 must match FeatureField and the switch in
	 * FeatureStandardScheme.readValue, or written fields will be skipped on reading.
	 */
	static final StructDesc STRUCT_DESC                             = new StructDesc( "Feature");
	static final FieldHeader FACTUAL_PLACE_DATA_FIELD_DESC         = new FieldHeader( "factualPlaceData", (byte) 12, (short) 1);
	static final FieldHeader SHAPE_DATA_FIELD_DESC                  = new FieldHeader( "shapeData", (byte) 12, (short) 2);
	static final FieldHeader ROAD_DATA_FIELD_DESC                   = new FieldHeader( "roadData", (byte) 12, (short) 3);
	static final FieldHeader INTERSECTION_FIELD_DESC                = new FieldHeader( "intersection", (byte) 12, (short) 4);
	static final FieldHeader GEOMETRY_FIELD_DESC                    = new FieldHeader( "geometry", (byte) 12, (short) 10);
	
	/**
	 * Only these two scheme classes are registered; read and write find their factory here by the
	 * protocol's scheme class.
	 */
	private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends Scheme>, SchemeFactory>();
	static {
		SCHEME_FACTORIES.put( StandardScheme.class, new FeatureStandardSchemeFactory());
		SCHEME_FACTORIES.put( TupleScheme.class, new FeatureTupleSchemeFactory());
	}
	
	private static final FeatureField[] OPTIONALS = { FeatureField.FACTUAL_PLACE_DATA, FeatureField.SHAPE_DATA, FeatureField.ROAD_DATA, FeatureField.INTERSECTION, FeatureField.GEOMETRY};
	
	/**
	 * Java runs static initializers in textual order, so this map is filled and wrapped as
	 * unmodifiable before the later static block hands it to FieldMeta under Feature.class.
	 */
	public static final Map<FeatureField, FieldMeta> metaDataMap;
	static {
		Map<FeatureField, FieldMeta> map = new EnumMap<FeatureField, FieldMeta>( FeatureField.class);
		map.put( FeatureField.FACTUAL_PLACE_DATA, new FieldMeta( "factualPlaceData", (byte) 2, new StructMetaData((byte) 12, FactualPlaceData.class)));
		map.put( FeatureField.SHAPE_DATA, new FieldMeta( "shapeData", (byte) 2, new StructMetaData((byte) 12, ShapeData.class)));
		map.put( FeatureField.ROAD_DATA, new FieldMeta( "roadData", (byte) 2, new StructMetaData((byte) 12, RoadData.class)));
		map.put( FeatureField.INTERSECTION, new FieldMeta( "intersection", (byte) 2, new StructMetaData((byte) 12, RoadIntersectionData.class)));
		map.put( FeatureField.GEOMETRY, new FieldMeta( "geometry", (byte) 2, new StructMetaData((byte) 12, Geometry.class)));
		metaDataMap = Collections.unmodifiableMap( map);
	}

	/**
	 * Presence is tracked only by non-null, so assigning null to a public field directly is the
	 * same as unsetting it.
	 */
	public FactualPlaceData factualPlaceData;

	public ShapeData shapeData;

	public RoadData roadData;

	public RoadIntersectionData intersection;

	public Geometry geometry;
	
	static {
		FieldMeta.addStructMetaDataMap( Feature.class, metaDataMap);
	}
	
	public Feature() {
	}
	
	/**
	 * For each member set in other, stores a new instance built by that member type's constructor
	 * taking the old one; members unset in other stay null. other must not be null.
	 */
	public Feature( Feature other) {
		if( other.isSetFactualPlaceData()) {
			this.factualPlaceData = new FactualPlaceData( other.factualPlaceData);
		}
		if( other.isSetShapeData()) {
			this.shapeData = new ShapeData( other.shapeData);
		}
		if( other.isSetRoadData()) {
			this.roadData = new RoadData( other.roadData);
		}
		if( other.isSetIntersection()) {
			this.intersection = new RoadIntersectionData( other.intersection);
		}
		if( other.isSetGeometry()) {
			this.geometry = new Geometry( other.geometry);
		}
	}
	
	/**
	 * Wraps the object stream in a BinaryProtocol over StreamTransport and rethrows protocol
	 * errors as IOException, so the caller deals only with stream exceptions.
	 */
	private void readFromStream( ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			read( new BinaryProtocol( new StreamTransport( in)));
		} catch ( ProtocolException pe) {
			throw new IOException( pe);
		}
	}
	
	/**
	 * Mirror of readFromStream for output, with the same exception conversion.
	 */
	private void writeToStream( ObjectOutputStream out) throws IOException {
		try {
			write( new BinaryProtocol( new StreamTransport( out)));
		} catch ( ProtocolException pe) {
			throw new IOException( pe);
		}
	}
	
	/**
	 * Both copy and deepCopy go through the copying constructor.
	 */
	public Feature copy() {
		return new Feature( this);
	}
	
	/**
	 * Each setter stores the reference as given and returns this so calls can be chained; passing
	 * null unsets the field.
	 */
	public Feature setFactualPlaceData( FactualPlaceData factualPlaceData) {
		this.factualPlaceData = factualPlaceData;
		return this;
	}
	
	public Feature setGeometry( Geometry geometry) {
		this.geometry = geometry;
		return this;
	}
	
	public Feature setRoadData( RoadData roadData) {
		this.roadData = roadData;
		return this;
	}
	
	public Feature setIntersection( RoadIntersectionData intersection) {
		this.intersection = intersection;
		return this;
	}
	
	public Feature setShapeData( ShapeData shapeData) {
		this.shapeData = shapeData;
		return this;
	}
	
	/**
	 * Returns null for any id other than 1, 2, 3, 4 or 10.
	 */
	public FeatureField fieldForThriftId( int thriftId) {
		return FeatureField.findByThriftId( thriftId);
	}
	
	/**
	 * Returns null for an unset field. Switching on a null field throws NullPointerException. The
	 * trailing throw is reached only if FeatureField gains a constant with no case here.
	 */
	public Object getFieldValueOf( FeatureField field) {
		switch( field) {
		case FACTUAL_PLACE_DATA:
			return getFactualPlaceData();
		case SHAPE_DATA:
			return getShapeData();
		case ROAD_DATA:
			return getRoadData();
		case INTERSECTION:
			return getIntersection();
		case GEOMETRY:
			return getGeometry();
		}
		throw new IllegalStateException();
	}
	
	/**
	 * A null value unsets the field. Otherwise value is cast to the field's type, so a wrong type
	 * throws ClassCastException before anything is assigned.
	 */
	public void setFieldValueOf( FeatureField field, Object value) {
		switch( field) {
		case FACTUAL_PLACE_DATA:
			if ( value == null)
				unsetFactualPlaceData();
			else
				setFactualPlaceData(( FactualPlaceData) value);
			break;
		case SHAPE_DATA:
			if ( value == null)
				unsetShapeData();
			else
				setShapeData(( ShapeData) value);
			break;
		case ROAD_DATA:
			if ( value == null)
				unsetRoadData();
			else
				setRoadData(( RoadData) value);
			break;
		case INTERSECTION:
			if ( value == null)
				unsetIntersection();
			else
				setIntersection(( RoadIntersectionData) value);
			break;
		case GEOMETRY:
			if ( value == null)
				unsetGeometry();
			else
				setGeometry(( Geometry) value);
			break;
		}
		
	}
	
	/**
	 * Passing false clears the field; passing true does nothing, since only a real assignment can
	 * make the field non-null. The schemes call this with true right after assigning, so the value
	 * they read is kept.
	 */
	public void setFactualPlaceDataIsSet( boolean isSet) {
		if ( !isSet) this.factualPlaceData = null;
	}
	
	/**
	 * Walks the fields in id order. A field absent on both sides matches, and one present on only
	 * one side returns false at once. When both sides have it, the result rests on the nested
	 * type's own equality method.
	 */
	public boolean equalsFeature( Feature that) {
		if ( that == null)
			return false;
		boolean this_present_factualPlaceData = true && this.isSetFactualPlaceData();
		boolean that_present_factualPlaceData = true && that.isSetFactualPlaceData();
		if ( this_present_factualPlaceData || that_present_factualPlaceData) {
			if ( !( this_present_factualPlaceData && that_present_factualPlaceData)) {
				return false;
			}
			if ( !this.factualPlaceData.isEqualTo( that.factualPlaceData)) {
				return false;
			}
		}
		
		boolean this_present_shapeData = true && this.isSetShapeData();
		boolean that_present_shapeData = true && that.isSetShapeData();
		if ( this_present_shapeData || that_present_shapeData) {
			if ( !( this_present_shapeData && that_present_shapeData)) {
				return false;
			}
			if ( !this.shapeData.equalsShape( that.shapeData)) {
				return false;
			}
		}
		
		boolean this_present_roadData = true && this.isSetRoadData();
		boolean that_present_roadData = true && that.isSetRoadData();
		if ( this_present_roadData || that_present_roadData) {
			if ( !( this_present_roadData && that_present_roadData)) {
				return false;
			}
			if ( !this.roadData.isEqualTo( that.roadData)) {
				return false;
			}
		}
		
		boolean this_present_intersection = true && this.isSetIntersection();
		boolean that_present_intersection = true && that.isSetIntersection();
		if ( this_present_intersection || that_present_intersection) {
			if ( !( this_present_intersection && that_present_intersection)) {
				return false;
			}
			if ( !this.intersection.isEqualTo( that.intersection)) {
				return false;
			}
		}
		
		boolean this_present_geometry = true && this.isSetGeometry();
		boolean that_present_geometry = true && that.isSetGeometry();
		if ( this_present_geometry || that_present_geometry) {
			if ( !( this_present_geometry && that_present_geometry)) {
				return false;
			}
			if ( !this.geometry.isEqualTo( that.geometry)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Differing classes are ordered by class name alone. Otherwise, for each field in id order,
	 * presence is compared first, and an unset field sorts before a set one because Boolean false
	 * is below true; values are compared through BaseHelper.compareTo only when both sides are
	 * set. Example: if this lacks factualPlaceData and that has it, Boolean.FALSE.compareTo(TRUE)
	 * is negative and this sorts first without checking later fields.
	 */
	public int compareToFeature( Feature that) {
		int lastComparison = 0;
		
		if ( !getClass().equals( that.getClass())) {
			return getClass().getName().compareTo( that.getClass().getName());
		}
		
		lastComparison = Boolean.valueOf( isSetFactualPlaceData()).compareTo( that.isSetFactualPlaceData());
		if ( lastComparison != 0) {
			return lastComparison;
		}
		if ( isSetFactualPlaceData()) {
			lastComparison = BaseHelper.compareTo( this.factualPlaceData, that.factualPlaceData);
			if ( lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf( isSetShapeData()).compareTo( that.isSetShapeData());
		if ( lastComparison != 0) {
			return lastComparison;
		}
		if ( isSetShapeData()) {
			lastComparison = BaseHelper.compareTo( this.shapeData, that.shapeData);
			if ( lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf( isSetRoadData()).compareTo( that.isSetRoadData());
		if ( lastComparison != 0) {
			return lastComparison;
		}
		if ( isSetRoadData()) {
			lastComparison = BaseHelper.compareTo( this.roadData, that.roadData);
			if ( lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf( isSetIntersection()).compareTo( that.isSetIntersection());
		if ( lastComparison != 0) {
			return lastComparison;
		}
		if ( isSetIntersection()) {
			lastComparison = BaseHelper.compareTo( this.intersection, that.intersection);
			if ( lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf( isSetGeometry()).compareTo( that.isSetGeometry());
		if ( lastComparison != 0) {
			return lastComparison;
		}
		if ( isSetGeometry()) {
			lastComparison = BaseHelper.compareTo( this.geometry, that.geometry);
			if ( lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}
	
	public FactualPlaceData getFactualPlaceData() {
		return this.factualPlaceData;
	}
	
	public void setShapeDataIsSet( boolean isSet) {
		if ( !isSet) this.shapeData = null;
	}
	
	/**
	 * Unlike getFieldValueOf, a null field is rejected up front with IllegalArgumentException.
	 */
	public boolean isSetField( FeatureField field) {
		if ( field == null)
			throw new IllegalArgumentException();

		switch( field) {
		case FACTUAL_PLACE_DATA:
			return isSetFactualPlaceData();
		case SHAPE_DATA:
			return isSetShapeData();
		case ROAD_DATA:
			return isSetRoadData();
		case INTERSECTION:
			return isSetIntersection();
		case GEOMETRY:
			return isSetGeometry();
		}
		throw new IllegalStateException();
	}
	
	public void unsetFactualPlaceData() {
		this.factualPlaceData = null;
	}
	
	public void setRoadDataIsSet( boolean isSet) {
		if ( !isSet) this.roadData = null;
	}
	
	/**
	 * Leaves the same state as the no-argument constructor.
	 */
	public void clear() {
		this.factualPlaceData = null;
		this.shapeData = null;
		this.roadData = null;
		this.intersection = null;
		this.geometry = null;
	}
	
	/**
	 * A non-Feature argument throws ClassCastException from the cast.
	 */
	public int compareTo( Object that0) {
		Feature that = ( Feature) that0;
		
		return this.compareToFeature( that);
	}
	
	public void setIntersectionIsSet( boolean isSet) {
		if ( !isSet) this.intersection = null;
	}
	
	public boolean isSetFactualPlaceData() {
		return this.factualPlaceData != null;
	}
	
	public ThriftStruct deepCopy() {
		return copy();
	}
	
	public ShapeData getShapeData() {
		return this.shapeData;
	}
	
	public void setGeometryIsSet( boolean isSet) {
		if ( !isSet) this.geometry = null;
	}
	
	/**
	 * Any Feature, including a subclass instance, is compared by content through equalsFeature.
	 */
	public boolean equals( Object that) {
		if ( that == null)
			return false;
		if ( that instanceof Feature)
			return this.equalsFeature(( Feature) that);
		return false;
	}
	
	public void unsetShapeData() {
		this.shapeData = null;
	}
	
	/**
	 * The untyped entry points fieldForId, getFieldValue, setFieldValue and isSet cast the
	 * FieldIdEnum to FeatureField and delegate, so another enum type throws ClassCastException.
	 */
	public FieldIdEnum fieldForId( int fieldId) {
		return this.fieldForThriftId( fieldId);
	}
	
	public boolean isSetShapeData() {
		return this.shapeData != null;
	}
	
	public RoadData getRoadData() {
		return this.roadData;
	}
	
	public Object getFieldValue( FieldIdEnum field) {
		return this.getFieldValueOf(( FeatureField) field);
	}
	
	/**
	 * Hashes a list holding each field's presence flag, followed by its value when present, in id
	 * order. Example: an empty Feature hashes a list of five Boolean.FALSE entries, so all empty
	 * instances share one hash, as they are also equal.
	 */
	public int hashCode() {
		List list = new ArrayList();
		
		boolean present_factualPlaceData = true && ( isSetFactualPlaceData());
		list.add( Boolean.valueOf( present_factualPlaceData));
		if ( present_factualPlaceData)
			list.add( factualPlaceData);
		
		boolean present_shapeData = true && ( isSetShapeData());
		list.add( Boolean.valueOf( present_shapeData));
		if ( present_shapeData)
			list.add( shapeData);
		
		boolean present_roadData = true && ( isSetRoadData());
		list.add( Boolean.valueOf( present_roadData));
		if ( present_roadData)
			list.add( roadData);
		
		boolean present_intersection = true && ( isSetIntersection());
		list.add( Boolean.valueOf( present_intersection));
		if ( present_intersection)
			list.add( intersection);
		
		boolean present_geometry = true && ( isSetGeometry());
		list.add( Boolean.valueOf( present_geometry));
		if ( present_geometry)
			list.add( geometry);
		
		return list.hashCode();
	}
	
	public void unsetRoadData() {
		this.roadData = null;
	}
	
	public boolean isSet( FieldIdEnum field) {
		return this.isSetField(( FeatureField) field);
	}
	
	public boolean isSetRoadData() {
		return this.roadData != null;
	}
	
	public RoadIntersectionData getIntersection() {
		return this.intersection;
	}
	
	public void unsetIntersection() {
		this.intersection = null;
	}
	
	public boolean isSetIntersection() {
		return this.intersection != null;
	}
	
	public Geometry getGeometry() {
		return this.geometry;
	}
	
	public void unsetGeometry() {
		this.geometry = null;
	}
	
	public boolean isSetGeometry() {
		return this.geometry != null;
	}
	
	/**
	 * Only present members are checked, each through its own validate, so an empty Feature passes.
	 */
	public void validate() throws ProtocolException {
		if ( this.factualPlaceData != null)
			this.factualPlaceData.validate();
		if ( this.shapeData != null)
			this.shapeData.validate();
		if ( this.roadData != null)
			this.roadData.validate();
		if ( this.intersection != null)
			this.intersection.validate();
		if ( this.geometry != null)
			this.geometry.validate();
	}
	
	/**
	 * A new scheme is built on every call, and it fills this object in place without clearing it
	 * first.
	 */
	public void read( Protocol iprot) throws ProtocolException {
		SCHEME_FACTORIES.get( iprot.getSchemeClass()).getScheme().read( iprot, this);
	}
	
	public void setFieldValue( FieldIdEnum field, Object value) {
		this.setFieldValueOf(( FeatureField) field, value);
	}
	
	/**
	 * Lists only the set fields, in id order, as name:value pairs. first decides whether a comma
	 * goes before the next pair, so an empty instance prints Feature().
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder( "Feature(");
		boolean first = true;
		
		if ( isSetFactualPlaceData()) {
			sb.append( "factualPlaceData:");
			if ( this.factualPlaceData == null) {
				sb.append( "null");
			} else {
				sb.append( this.factualPlaceData);
			}
			first = false;
		}
		if ( isSetShapeData()) {
			if ( !first)
				sb.append( ", ");
			sb.append( "shapeData:");
			if ( this.shapeData == null) {
				sb.append( "null");
			} else {
				sb.append( this.shapeData);
			}
			first = false;
		}
		if ( isSetRoadData()) {
			if ( !first)
				sb.append( ", ");
			sb.append( "roadData:");
			if ( this.roadData == null) {
				sb.append( "null");
			} else {
				sb.append( this.roadData);
			}
			first = false;
		}
		if ( isSetIntersection()) {
			if ( !first)
				sb.append( ", ");
			sb.append( "intersection:");
			if ( this.intersection == null) {
				sb.append( "null");
			} else {
				sb.append( this.intersection);
			}
			first = false;
		}
		if ( isSetGeometry()) {
			if ( !first)
				sb.append( ", ");
			sb.append( "geometry:");
			if ( this.geometry == null) {
				sb.append( "null");
			} else {
				sb.append( this.geometry);
			}
			first = false;
		}
		sb.append( ")");
		return sb.toString();
	}
	
	/**
	 * Chooses the scheme the same way read does.
	 */
	public void write( Protocol oprot) throws ProtocolException {
		SCHEME_FACTORIES.get( oprot.getSchemeClass()).getScheme().write( oprot, this);
	}
}
