/*
 * Lists Feature's fields with their wire ids and names, and finds a constant by id or by name.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FeatureField implements TFieldIdEnum {
	FACTUAL_PLACE_DATA( ( short) 1, "factualPlaceData"),
	SHAPE_DATA( ( short) 2, "shapeData"),
	ROAD_DATA( ( short) 3, "roadData"),
	INTERSECTION( ( short) 4, "intersection"),
	/**
	 * The ids jump from 4 to 10, so ids 5 through 9 have no constant.
	 */
	GEOMETRY( ( short) 10, "geometry");
	
	private final short thriftId;
	private final String fieldName;
	
	/**
	 * Name-to-constant index, filled once in the static block after all constants exist.
	 */
	private static final Map BY_NAME = new HashMap();
	static {
		for ( FeatureField field : EnumSet.allOf( FeatureField.class)) {
			BY_NAME.put( field.getFieldName(), field);
		}
	}
	
	FeatureField( short fieldId, String fieldName) {
		this.thriftId = fieldId;
		this.fieldName = fieldName;
	}
	
	/**
	 * Find a field by its thrift id.
	 */
	public static FeatureField findByThriftId( int thriftId) {
		// Returns null for an unknown id instead of throwing; findByThriftIdOrThrow covers callers
		// for whom absence is an error.
		switch( thriftId) {
		case 1:
			return FACTUAL_PLACE_DATA;
		case 2:
			return SHAPE_DATA;
		case 3:
			return ROAD_DATA;
		case 4:
			return INTERSECTION;
		case 10:
			return GEOMETRY;
		default:
			return null;
		}
	}
	
	/**
	 * Find a field by its name.
	 */
	public static FeatureField findByFieldName( String name) {
		// Returns null for an unknown name or for null.
		return ( FeatureField) BY_NAME.get( name);
	}
	
	/**
	 * Find a field by its thrift id or throw an exception if no such field exists.
	 */
	public static FeatureField findByThriftIdOrThrow( int thriftId) {
		FeatureField field = findByThriftId( thriftId);
		if ( field == null) {
			throw new IllegalArgumentException( "Field " + thriftId + " doesn't exist!");
		}
		return field;
	}
	
	public String getFieldName() {
		return this.fieldName;
	}
	
	public short getThriftFieldId() {
		return this.thriftId;
	}
	
}
