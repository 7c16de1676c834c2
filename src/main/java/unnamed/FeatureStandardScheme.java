/*
 * Encodes a Feature as tagged fields: each present member is framed by a header carrying its id
 * and type, and a stop marker ends the struct.
 */
package unnamed;

class FeatureStandardScheme extends StandardScheme {
	
	public void readValue( Protocol iprot, Feature struct) throws ProtocolException {
		iprot.readStructBegin();
		while ( true) {
			// Ids not listed below, and known ids whose type differs from 12, are passed to
			// ProtocolUtil.skip, so a field this code does not recognize does not stop the read.
			FieldHeader schemeField = iprot.readFieldBegin();
			
			// type 0 marks the end of the struct
			if ( schemeField.type == 0) {
				break;
			}
			switch ( schemeField.id) {
			case 1: // FACTUAL_PLACE_DATA
				if ( schemeField.type == 12) {
					// A fresh instance replaces any existing value. A field absent from the stream
					// keeps whatever the struct held before this call.
					struct.factualPlaceData = new FactualPlaceData();
					struct.factualPlaceData.read( iprot);
					struct.setFactualPlaceDataIsSet( true);
				} else {
					ProtocolUtil.skip( iprot, schemeField.type);
				}
				break;
			case 2: // SHAPE_DATA
				if ( schemeField.type == 12) {
					struct.shapeData = new ShapeData();
					struct.shapeData.read( iprot);
					struct.setShapeDataIsSet( true);
				} else {
					ProtocolUtil.skip( iprot, schemeField.type);
				}
				break;
			case 3: // ROAD_DATA
				if ( schemeField.type == 12) {
					struct.roadData = new RoadData();
					struct.roadData.read( iprot);
					struct.setRoadDataIsSet( true);
				} else {
					ProtocolUtil.skip( iprot, schemeField.type);
				}
				break;
			case 4: // INTERSECTION
				if ( schemeField.type == 12) {
					struct.intersection = new RoadIntersectionData();
					struct.intersection.read( iprot);
					struct.setIntersectionIsSet( true);
				} else {
					ProtocolUtil.skip( iprot, schemeField.type);
				}
				break;
			case 10: // GEOMETRY
				if ( schemeField.type == 12) {
					struct.geometry = new Geometry();
					struct.geometry.read( iprot);
					struct.setGeometryIsSet( true);
				} else {
					ProtocolUtil.skip( iprot, schemeField.type);
				}
				break;
			default:
				ProtocolUtil.skip( iprot, schemeField.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// Validation runs only after the whole struct is consumed, so on failure the stream is
		// already past this struct and the fields are already assigned.
		struct.validate();
	}
	
	public void writeValue( Protocol oprot, Feature struct) throws ProtocolException {
		// Validating first means an invalid nested member throws before this struct's begin marker
		// is written.
		struct.validate();
		
		oprot.writeStructBegin( Feature.STRUCT_DESC);
		// Fields go out in id order 1, 2, 3, 4, 10, and only when non-null; an unset field
		// produces no header at all.
		if ( struct.factualPlaceData != null) {
			if ( struct.isSetFactualPlaceData()) {
				oprot.writeFieldBegin( Feature.FACTUAL_PLACE_DATA_FIELD_DESC);
				struct.factualPlaceData.write( oprot);
				oprot.writeFieldEnd();
			}
		}
		if ( struct.shapeData != null) {
			if ( struct.isSetShapeData()) {
				oprot.writeFieldBegin( Feature.SHAPE_DATA_FIELD_DESC);
				struct.shapeData.write( oprot);
				oprot.writeFieldEnd();
			}
		}
		if ( struct.roadData != null) {
			if ( struct.isSetRoadData()) {
				oprot.writeFieldBegin( Feature.ROAD_DATA_FIELD_DESC);
				struct.roadData.write( oprot);
				oprot.writeFieldEnd();
			}
		}
		if ( struct.intersection != null) {
			if ( struct.isSetIntersection()) {
				oprot.writeFieldBegin( Feature.INTERSECTION_FIELD_DESC);
				struct.intersection.write( oprot);
				oprot.writeFieldEnd();
			}
		}
		if ( struct.geometry != null) {
			if ( struct.isSetGeometry()) {
				oprot.writeFieldBegin( Feature.GEOMETRY_FIELD_DESC);
				struct.geometry.write( oprot);
				oprot.writeFieldEnd();
			}
		}
		// Ends the field list that readValue loops over until it meets type 0.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	/**
	 * Adapts the generic ThriftStruct entry points by casting to Feature.
	 */
	@Override
	public void read( Protocol iprot, ThriftStruct struct) throws ProtocolException {
		readValue( iprot, ( Feature) struct);
	}
	
	@Override
	public void write( Protocol oprot, ThriftStruct struct) throws ProtocolException {
		writeValue( oprot, ( Feature) struct);
	}
	
}
