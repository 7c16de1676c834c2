/*
 * Reads and writes a FactualPlaceData record in a field-tagged form, where each value is preceded
 * by a header carrying its numeric id and wire type and a stop marker ends the record. readFields
 * loops over headers, dispatches on the id, checks the wire type, and fills the matching field and
 * its set flag, skipping anything it does not recognise. writeFields emits the same ids in
 * ascending order, writing only fields that are present, but always writes point, the one field
 * the reader insists on. read and write are the generic entry points that cast the struct and
 * delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PointStandardScheme extends StandardScheme {

    /**
     * Fills the given record from the stream. Nothing is cleared before the loop, so fields
     * missing from the input keep their prior values and set flags. After the stop marker it
     * requires point to have been seen, then calls validate.
     */
    public void readFields(Protocol iprot, FactualPlaceData factualplacedata)
        throws ProtocolException {
        // Scratch list headers for the list-valued fields; listheader is used again by field 12
        // after field 9.
        ListHeader listheader;
        ListHeader listheader1;
        ListHeader listheader2;
        iprot.readStructBegin();
        do {
            FieldHeader fieldheader = iprot.readFieldBegin();
            // A field type of 0 marks the end of the struct
            if (fieldheader.type == 0) {
                break;
            }
            // Each case reads only when the wire type matches what that field expects. Any other
            // type is passed to ProtocolUtil.skip, which consumes the value so the stream lands on
            // the next header.
            switch (fieldheader.id) {
                case 1:
                    if (fieldheader.type == 12) {
                        // A fresh IdWrapper is allocated and reads its own nested fields from the
                        // same protocol, consuming everything up to its end.
                        factualplacedata.factualId = new IdWrapper();
                        factualplacedata.factualId.read(iprot);
                        factualplacedata.setFactualIdSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 2:
                    if (fieldheader.type == 10) {
                        factualplacedata.point = iprot.readI64();
                        factualplacedata.setPointSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 3:
                    if (fieldheader.type == 3) {
                        factualplacedata.placerank = iprot.readByte();
                        factualplacedata.setPlacerankSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 4:
                    if (fieldheader.type == 3) {
                        factualplacedata.existence = iprot.readByte();
                        factualplacedata.setExistenceSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 5:
                    if (fieldheader.type == 11) {
                        factualplacedata.addressId = iprot.readString();
                        factualplacedata.setAddressIdSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 6:
                    if (fieldheader.type == 11) {
                        factualplacedata.name = iprot.readString();
                        factualplacedata.setNameSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 7:
                    if (fieldheader.type == 11) {
                        factualplacedata.country = iprot.readString();
                        factualplacedata.setCountrySet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 8:
                    if (fieldheader.type == 12) {
                        factualplacedata.chainId = new IdWrapper();
                        factualplacedata.chainId.read(iprot);
                        factualplacedata.setChainIdSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 9:
                    if (fieldheader.type == 15) {
                        // The list header gives the element count; each interval is a nested
                        // record that reads itself, and readListEnd must follow the last element
                        // to keep the protocol in step.
                        listheader = iprot.readListBegin();
                        // The list is presized from the header; a size of 0 gives an empty list,
                        // and hours is still marked set.
                        factualplacedata.hours = new ArrayList(listheader.size);
                        for (int i = 0; i < listheader.size; i++) {
                            DayOpenCloseInterval dayopenclosinterval = new DayOpenCloseInterval();
                            dayopenclosinterval.read(iprot);
                            factualplacedata.hours.add(dayopenclosinterval);
                        }

                        iprot.readListEnd();
                        factualplacedata.setHoursSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 10:
                    if (fieldheader.type == 15) {
                        listheader1 = iprot.readListBegin();
                        // A list of lists of shorts. Example: [[1, 2], [3]] arrives as an outer
                        // header of size 2, an inner header of size 2 with 1 and 2, an inner end,
                        // an inner header of size 1 with 3, an inner end, then the outer end.
                        factualplacedata.categoryHierarchy =
                            new ArrayList(listheader1.size);
                        for (int j = 0; j < listheader1.size; j++) {
                            // The inner header's element type is not checked; its values are
                            // always read as i16.
                            listheader2 = iprot.readListBegin();
                            ArrayList arraylist = new ArrayList(listheader2.size);
                            for (int k = 0; k < listheader2.size; k++) {
                                arraylist.add(Short.valueOf(iprot.readI16()));
                            }

                            iprot.readListEnd();
                            factualplacedata.categoryHierarchy.add(arraylist);
                        }

                        iprot.readListEnd();
                        factualplacedata.setCategoryHierarchySet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                break;

                case 11:
                    if (fieldheader.type == 8) {
                        // The raw int is mapped to a Priority through findByValue, and the set
                        // flag is raised whatever that lookup returns.
                        factualplacedata.geocodeConfidence =
                            Priority.findByValue(iprot.readI32());
                        factualplacedata.setGeocodeConfidenceSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                    break;
                case 12:
                    if (fieldheader.type == 15) {
                        // Same pattern as hours, but each element is a single byte boxed into the
                        // list.
                        listheader = iprot.readListBegin();
                        factualplacedata.placeTimeRank =
                            new ArrayList(listheader.size);
                        for (int l = 0; l < listheader.size; l++) {
                            byte byte0 = iprot.readByte();
                            factualplacedata.placeTimeRank.add(Byte.valueOf(byte0));
                        }

                        iprot.readListEnd();
                        factualplacedata.setPlaceTimeRankSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, fieldheader.type);
                    }
                    break;
                default:
                    // Unknown field ids are skipped, so a record carrying extra fields still reads
                    // through to its stop marker.
                    ProtocolUtil.skip(iprot, fieldheader.type);
                    break;
            }
            // Every header, including a skipped one, is closed before the next is read.
            iprot.readFieldEnd();
        } while (true);
        iprot.readStructEnd();
        // point is the only field required here; a record without it fails with
        // RequiredFieldException even if every other field was read.
        if (!factualplacedata.isSetPoint()) {
            throw new RequiredFieldException(
                (new StringBuilder()).append("Required field 'point' was not found in serialized data! Struct: ").append(
                    factualplacedata.toString()).toString());
        } else {
            factualplacedata.validate();
            return;
        }
    }

    /**
     * Validates the record before anything is written, then writes present fields in ascending id
     * order and ends with the stop marker that readFields detects as field type 0.
     */
    public void writeFields(Protocol oprot, FactualPlaceData factualplacedata)
        throws ProtocolException {
        factualplacedata.validate();
        oprot.writeStructBegin(FactualPlaceData.STRUCT_DESC);
        // factualId is written whenever it is non-null; its set flag is not consulted.
        if (factualplacedata.factualId != null) {
            oprot.writeFieldBegin(FactualPlaceData.FACTUAL_ID_FIELD_DESC);
            factualplacedata.factualId.write(oprot);
            oprot.writeFieldEnd();
        }
        // point is written unconditionally, matching the reader's demand that it be present.
        oprot.writeFieldBegin(FactualPlaceData.POINT_FIELD_DESC);
        oprot.writeI64(factualplacedata.point);
        oprot.writeFieldEnd();
        // Primitive fields have no null state, so only their set flags decide whether they are
        // written.
        if (factualplacedata.isSetPlacerank()) {
            oprot.writeFieldBegin(FactualPlaceData.PLACERANK_FIELD_DESC);
            oprot.writeByte(factualplacedata.placerank);
            oprot.writeFieldEnd();
        }
        if (factualplacedata.isSetExistence()) {
            oprot.writeFieldBegin(FactualPlaceData.EXISTENCE_FIELD_DESC);
            oprot.writeByte(factualplacedata.existence);
            oprot.writeFieldEnd();
        }
        // Object-valued fields need both a non-null value and a raised set flag to be written.
        if (factualplacedata.addressId != null &&
            factualplacedata.isSetAddressId()) {
            oprot.writeFieldBegin(FactualPlaceData.ADDRESS_ID_FIELD_DESC);
            oprot.writeString(factualplacedata.addressId);
            oprot.writeFieldEnd();
        }
        if (factualplacedata.name != null && factualplacedata.isSetName()) {
            oprot.writeFieldBegin(FactualPlaceData.NAME_FIELD_DESC);
            oprot.writeString(factualplacedata.name);
            oprot.writeFieldEnd();
        }
        if (factualplacedata.country != null &&
            factualplacedata.isSetCountry()) {
            oprot.writeFieldBegin(FactualPlaceData.COUNTRY_FIELD_DESC);
            oprot.writeString(factualplacedata.country);
            oprot.writeFieldEnd();
        }
        if (factualplacedata.chainId != null &&
            factualplacedata.isSetChainId()) {
            oprot.writeFieldBegin(FactualPlaceData.CHAIN_ID_FIELD_DESC);
            factualplacedata.chainId.write(oprot);
            oprot.writeFieldEnd();
        }
        if (factualplacedata.hours != null && factualplacedata.isSetHours()) {
            oprot.writeFieldBegin(FactualPlaceData.HOURS_FIELD_DESC);
            // Element type 12 is the code readFields accepts for nested record fields such as
            // factualId; the count lets the reader presize its list.
            oprot.writeListBegin(new ListHeader((byte) 12,
                                   factualplacedata.hours.size()));
            for (Iterator<DayOpenCloseInterval> iterator = factualplacedata.hours.iterator();
                 iterator.hasNext();) {
                DayOpenCloseInterval dayopenclosinterval = iterator.next();
                dayopenclosinterval.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (factualplacedata.categoryHierarchy != null &&
            factualplacedata.isSetCategoryHierarchy()) {
            oprot.writeFieldBegin(FactualPlaceData.CATEGORY_HIERARCHY_FIELD_DESC);
            // Outer element type 15 matches the list code readFields checks for field 10; each
            // inner list then gets its own header with element code 6 and its own size.
            oprot.writeListBegin(new ListHeader((byte) 15,
                                   factualplacedata.categoryHierarchy.size()));
            for (Iterator<List> iterator1 = factualplacedata.categoryHierarchy.iterator();
                 iterator1.hasNext();) {
                List list = iterator1.next();
                oprot.writeListBegin(new ListHeader((byte) 6,
                                       ((List<Short>) list).size()));
                for (Iterator<Short> iterator2 = ((List<Short>) list).iterator();
                     iterator2.hasNext();) {
                    short word0 = iterator2.next().shortValue();
                    oprot.writeI16(word0);
                }

                oprot.writeListEnd();
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (factualplacedata.geocodeConfidence != null &&
            factualplacedata.isSetGeocodeConfidence()) {
            oprot.writeFieldBegin(FactualPlaceData.GEOCODE_CONFIDENCE_FIELD_DESC);
            // The enum's int from getValue is written, the value readFields turns back with
            // Priority.findByValue.
            oprot.writeI32(factualplacedata.geocodeConfidence.getValue());
            oprot.writeFieldEnd();
        }
        if (factualplacedata.placeTimeRank != null &&
            factualplacedata.isSetPlaceTimeRank()) {
            oprot.writeFieldBegin(FactualPlaceData.PLACE_TIME_RANK_FIELD_DESC);
            // Element code 3 is the one readFields accepts for the single-byte fields placerank
            // and existence.
            oprot.writeListBegin(new ListHeader((byte) 3,
                                   factualplacedata.placeTimeRank.size()));
            for (Iterator<Byte> iterator3 = factualplacedata.placeTimeRank.iterator();
                 iterator3.hasNext();) {
                byte byte0 = iterator3.next().byteValue();
                oprot.writeByte(byte0);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop marker is the field type 0 that ends readFields's loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Casts to FactualPlaceData, so a struct of another type fails with ClassCastException.
     */
    @Override
    public void read(Protocol protocol, ThriftStruct thriftstruct)
        throws ProtocolException {
        readFields(protocol, (FactualPlaceData) thriftstruct);
    }

    @Override
    public void write(Protocol protocol, ThriftStruct thriftstruct)
        throws ProtocolException {
        writeFields(protocol, (FactualPlaceData) thriftstruct);
    }
}
