/*
 * Reads and writes a Geometry as tagged fields, each preceded by a header with the field's type
 * code and id, and ends with a stop marker. The reader dispatches on the id and checks the type
 * code. It skips any field whose id it does not know or whose type does not match, so such input
 * is consumed without failing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class GeometryStandardScheme extends StandardScheme
{
    public void read(final Protocol iprot, final Geometry struct) throws ProtocolException
    {
        iprot.readStructBegin();
        while(true)
        {
            final FieldHeader schemeField = iprot.readFieldBegin();
            // A type code of 0 is the stop marker that write emits after the last field, and it
            // ends the field loop.
            if(schemeField.type == 0)
            {
                break;
            }
            switch(schemeField.id)
            {

                case 1:
                    if(schemeField.type == 10)
                    {
                        struct.point = iprot.readI64();
                        struct.setPointSet(true);
                        break;
                    }
                    // A field with id 1 but the wrong type is skipped and leaves point untouched.
                    ProtocolUtil.skip(iprot, schemeField.type);
                    break;

                case 2:
                    if(schemeField.type == 15)
                    {
                        final ListHeader outerList = iprot.readListBegin();
                        // The size from the list header presizes a new list that replaces any
                        // earlier polygon. Each inner list becomes one ring of boxed Long values.
                        struct.polygon = new ArrayList(outerList.size);
                        for(int i = 0; i < outerList.size; ++i)
                        {
                            final ListHeader innerList = iprot.readListBegin();
                            final List ring = new ArrayList(innerList.size);
                            for(int j = 0; j < innerList.size; ++j)
                            {
                                final long value = iprot.readI64();
                                ring.add(value);
                            }
                            iprot.readListEnd();
                            struct.polygon.add(ring);
                        }
                        iprot.readListEnd();
                        struct.setPolygonSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, schemeField.type);
                    break;

                case 3:
                    if(schemeField.type == 15)
                    {
                        final ListHeader lineList = iprot.readListBegin();
                        struct.line = new ArrayList(lineList.size);
                        for(int i = 0; i < lineList.size; ++i)
                        {
                            final long value = iprot.readI64();
                            struct.line.add(value);
                        }
                        iprot.readListEnd();
                        struct.setLineSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, schemeField.type);
                    break;

                case 4:
                    if(schemeField.type == 4)
                    {
                        struct.buffer = iprot.readDouble();
                        struct.setBufferSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, schemeField.type);
                    break;

                // Unknown ids are skipped by their type code, so the next field header stays
                // aligned.
                default:
                    ProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Fields missing from the input keep whatever values the struct already had, because
        // nothing is cleared before reading.
        struct.validate();
    }

    public void write(final Protocol oprot, final Geometry struct) throws ProtocolException
    {
        struct.validate();
        oprot.writeStructBegin(Geometry.STRUCT_DESC);
        if(struct.isPointSet())
        {
            oprot.writeFieldBegin(Geometry.POINT_FIELD_DESC);
            oprot.writeI64(struct.point);
            oprot.writeFieldEnd();
        }
        // Lists are written only when non-null, and each has its own list header. For example, the
        // polygon [[1,2],[3]] is written as an outer header with size 2, then a header with size 2
        // followed by 1 and 2, then a header with size 1 followed by 3, each list followed by its
        // end marker.
        if(struct.polygon != null && struct.isPolygonSet())
        {
            oprot.writeFieldBegin(Geometry.POLYGON_FIELD_DESC);
            oprot.writeListBegin(new ListHeader((byte) 15, struct.polygon.size()));
            for(final List ring : (List<List>) struct.polygon)
            {
                oprot.writeListBegin(new ListHeader((byte) 10, ring.size()));
                for(final Long value : (List<Long>) ring)
                {
                    oprot.writeI64(value.longValue());
                }
                oprot.writeListEnd();
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if(struct.line != null && struct.isLineSet())
        {
            oprot.writeFieldBegin(Geometry.LINE_FIELD_DESC);
            oprot.writeListBegin(new ListHeader((byte) 10, struct.line.size()));
            for(final Long value : (List<Long>) struct.line)
            {
                oprot.writeI64(value.longValue());
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if(struct.isBufferSet())
        {
            oprot.writeFieldBegin(Geometry.BUFFER_FIELD_DESC);
            oprot.writeDouble(struct.buffer);
            oprot.writeFieldEnd();
        }
        // This stop marker is what the reader's type-0 check looks for.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void read(final Protocol proto, final ThriftStruct struct) throws ProtocolException
    {
        this.read(proto, (Geometry) struct);
    }

    @Override
    public void write(final Protocol proto, final ThriftStruct struct) throws ProtocolException
    {
        this.write(proto, (Geometry) struct);
    }
}
