/*
 * Encodes a Feature compactly: a five-bit presence mask is followed by only the present members,
 * with no ids or headers. Reader and writer must therefore agree on bit order and member order.
 */
package unnamed;

import java.util.BitSet;

class FeatureTupleScheme extends TupleScheme {
	
	public void writeValue( Protocol prot, Feature struct) throws ProtocolException {
		// Requires a TupleProtocol; any other protocol throws ClassCastException here.
		TupleProtocol oprot = ( TupleProtocol) prot;
		// Bit i marks the i-th field in id order. Example: with only shapeData and geometry set,
		// bits 1 and 4 are set, and only those two members follow, shapeData first.
		BitSet optionals = new BitSet();
		if ( struct.isSetFactualPlaceData()) {
			optionals.set( 0);
		}
		if ( struct.isSetShapeData()) {
			optionals.set( 1);
		}
		if ( struct.isSetRoadData()) {
			optionals.set( 2);
		}
		if ( struct.isSetIntersection()) {
			optionals.set( 3);
		}
		if ( struct.isSetGeometry()) {
			optionals.set( 4);
		}
		oprot.writeBitSet( optionals, 5);
		if ( struct.isSetFactualPlaceData()) {
			struct.factualPlaceData.write( oprot);
		}
		if ( struct.isSetShapeData()) {
			struct.shapeData.write( oprot);
		}
		if ( struct.isSetRoadData()) {
			struct.roadData.write( oprot);
		}
		if ( struct.isSetIntersection()) {
			struct.intersection.write( oprot);
		}
		if ( struct.isSetGeometry()) {
			struct.geometry.write( oprot);
		}
	}
	
	public void readValue( Protocol prot, Feature struct) throws ProtocolException {
		TupleProtocol iprot = ( TupleProtocol) prot;
		// Members are read in the writer's bit order. No validate call follows, and fields whose
		// bit is clear keep their previous value.
		BitSet incoming = iprot.readBitSet( 5);
		if ( incoming.get( 0)) {
			struct.factualPlaceData = new FactualPlaceData();
			struct.factualPlaceData.read( iprot);
			struct.setFactualPlaceDataIsSet( true);
		}
		if ( incoming.get( 1)) {
			struct.shapeData = new ShapeData();
			struct.shapeData.read( iprot);
			struct.setShapeDataIsSet( true);
		}
		if ( incoming.get( 2)) {
			struct.roadData = new RoadData();
			struct.roadData.read( iprot);
			struct.setRoadDataIsSet( true);
		}
		if ( incoming.get( 3)) {
			struct.intersection = new RoadIntersectionData();
			struct.intersection.read( iprot);
			struct.setIntersectionIsSet( true);
		}
		if ( incoming.get( 4)) {
			struct.geometry = new Geometry();
			struct.geometry.read( iprot);
			struct.setGeometryIsSet( true);
		}
	}
	
	@Override
	public void read( Protocol prot, ThriftStruct struct) throws ProtocolException {
		readValue( prot, ( Feature) struct);
	}
	
	@Override
	public void write( Protocol prot, ThriftStruct struct) throws ProtocolException {
		writeValue( prot, ( Feature) struct);
	}
	
}
