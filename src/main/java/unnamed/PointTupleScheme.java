/*
 * Writes and reads a FactualPlaceData in a compact form with no field headers: factualId and point
 * come first unconditionally, then a 10-bit set marking which optional fields follow, then those
 * fields in bit order. Both methods depend on the same fixed order, so a change to one must be
 * mirrored in the other. Lists carry only an i32 count, with element types implied by position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

class PointTupleScheme extends TupleScheme
{

	public void writeFields(Protocol prot, FactualPlaceData struct)
        throws ProtocolException
	{
		TupleProtocol oprot = (TupleProtocol)prot;
		// factualId is written with no null check or set test, so it must be non-null before
		// writing.
		struct.factualId.write(oprot);
		oprot.writeI64(struct.point);
		// Marks which optional fields follow
		BitSet optionals = new BitSet();
		if(struct.isSetPlacerank())
			optionals.set(0);
		if(struct.isSetExistence())
			optionals.set(1);
		if(struct.isSetAddressId())
			optionals.set(2);
		if(struct.isSetName())
			optionals.set(3);
		if(struct.isSetCountry())
			optionals.set(4);
		if(struct.isSetChainId())
			optionals.set(5);
		if(struct.isSetHours())
			optionals.set(6);
		if(struct.isSetCategoryHierarchy())
			optionals.set(7);
		if(struct.isSetGeocodeConfidence())
			optionals.set(8);
		if(struct.isSetPlaceTimeRank())
			optionals.set(9);
		// Exactly 10 bits are written, one per optional field from placerank at bit 0 to
		// placeTimeRank at bit 9; readFields reads the same width.
		oprot.writeBitSet(optionals, 10);
		// Values follow in bit order. Example: with only placerank and hours set, bits 0 and 6 are
		// on, and the stream holds the bit set, one byte, an i32 count of 2, then two intervals.
		if(struct.isSetPlacerank())
			oprot.writeByte(struct.placerank);
		if(struct.isSetExistence())
			oprot.writeByte(struct.existence);
		if(struct.isSetAddressId())
			oprot.writeString(struct.addressId);
		if(struct.isSetName())
			oprot.writeString(struct.name);
		if(struct.isSetCountry())
			oprot.writeString(struct.country);
		if(struct.isSetChainId())
			struct.chainId.write(oprot);
		if(struct.isSetHours())
		{
			oprot.writeI32(struct.hours.size());
			DayOpenCloseInterval dayopenclosinterval;
			for(Iterator iterator = struct.hours.iterator(); iterator.hasNext(); dayopenclosinterval.write(oprot))
				dayopenclosinterval = (DayOpenCloseInterval)iterator.next();

		}
		if(struct.isSetCategoryHierarchy())
		{
			// Outer count, then for each inner list its own count followed by its shorts.
			oprot.writeI32(struct.categoryHierarchy.size());
			for(Iterator iterator1 = struct.categoryHierarchy.iterator(); iterator1.hasNext(); )
			{
				List list = (List)iterator1.next();
				oprot.writeI32(list.size());
				short short1;
				for(Iterator iterator2 = list.iterator(); iterator2.hasNext(); 
					oprot.writeI16(short1))
					short1 = ((Short)iterator2.next()).shortValue();

			}

		}
		if(struct.isSetGeocodeConfidence())
			oprot.writeI32(struct.geocodeConfidence.getValue());
		if(struct.isSetPlaceTimeRank())
		{
			oprot.writeI32(struct.placeTimeRank.size());
			byte byte1;
			for(Iterator iterator3 = struct.placeTimeRank.iterator(); iterator3.hasNext(); oprot.writeByte(byte1))
				byte1 = ((Byte)iterator3.next()).byteValue();

		}
	}

	/**
	 * Mirror of writeFields. It checks no required field and does not call validate, and fields
	 * whose bit is clear keep their prior values.
	 */
	public void readFields(Protocol prot, FactualPlaceData struct)
        throws ProtocolException
	{
		TupleProtocol iprot = (TupleProtocol)prot;
		struct.factualId = new IdWrapper();
		struct.factualId.read(iprot);
		struct.setFactualIdSet(true);
		struct.point = iprot.readI64();
		struct.setPointSet(true);
		BitSet incoming = iprot.readBitSet(10);
		if(incoming.get(0))
		{
			struct.placerank = iprot.readByte();
			struct.setPlacerankSet(true);
		}
		if(incoming.get(1))
		{
			struct.existence = iprot.readByte();
			struct.setExistenceSet(true);
		}
		if(incoming.get(2))
		{
			struct.addressId = iprot.readString();
			struct.setAddressIdSet(true);
		}
		if(incoming.get(3))
		{
			struct.name = iprot.readString();
			struct.setNameSet(true);
		}
		if(incoming.get(4))
		{
			struct.country = iprot.readString();
			struct.setCountrySet(true);
		}
		if(incoming.get(5))
		{
			struct.chainId = new IdWrapper();
			struct.chainId.read(iprot);
			struct.setChainIdSet(true);
		}
		if(incoming.get(6))
		{
			// No list header is on the wire; a local ListHeader is built from the i32 count, with
			// a fixed element type, only to hold the size.
			ListHeader listheader = new ListHeader((byte)12, iprot.readI32());
			struct.hours = new ArrayList(listheader.size);
			for(int i = 0; i < listheader.size; i++)
			{
				DayOpenCloseInterval dayopenclosinterval = new DayOpenCloseInterval();
				dayopenclosinterval.read(iprot);
				struct.hours.add(dayopenclosinterval);
			}

			struct.setHoursSet(true);
		}
		if(incoming.get(7))
		{
			ListHeader listheader1 = new ListHeader((byte)15, iprot.readI32());
			struct.categoryHierarchy = new ArrayList(listheader1.size);
			for(int j = 0; j < listheader1.size; j++)
			{
				ListHeader listheader2 = new ListHeader((byte)6, iprot.readI32());
				List list = new ArrayList(listheader2.size);
				for(int k = 0; k < listheader2.size; k++)
					list.add(Short.valueOf(iprot.readI16()));

				struct.categoryHierarchy.add(list);
			}

			struct.setCategoryHierarchySet(true);
		}
		if(incoming.get(8))
		{
			struct.geocodeConfidence = Priority.findByValue(iprot.readI32());
			struct.setGeocodeConfidenceSet(true);
		}
		if(incoming.get(9))
		{
			ListHeader listheader3 = new ListHeader((byte)3, iprot.readI32());
			struct.placeTimeRank = new ArrayList(listheader3.size);
			for(int l = 0; l < listheader3.size; l++)
			{
				byte byte1 = iprot.readByte();
				struct.placeTimeRank.add(Byte.valueOf(byte1));
			}

			struct.setPlaceTimeRankSet(true);
		}
	}

	@Override
	public void read(Protocol protocol, ThriftStruct thriftstruct)
        throws ProtocolException
	{
		readFields(protocol, (FactualPlaceData)thriftstruct);
	}

	@Override
	public void write(Protocol protocol, ThriftStruct thriftstruct)
        throws ProtocolException
	{
		writeFields(protocol, (FactualPlaceData)thriftstruct);
	}
}
