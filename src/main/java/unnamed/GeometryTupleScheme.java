/*
 * Reads and writes a Geometry in a compact positional form: a 4-bit presence mask first, then the
 * value of each set field in fixed order. No field ids or types are written, so the reader can
 * only follow the mask in the same order, and both sides must agree on that layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

class GeometryTupleScheme extends TupleScheme
{
    @Override
    public void write(final Protocol prot, final ThriftStruct struct) throws ProtocolException
    {
        this.write(prot, (Geometry) struct);
    }

    @Override
    public void read(final Protocol prot, final ThriftStruct struct) throws ProtocolException
    {
        this.read(prot, (Geometry) struct);
    }

    public void write(final Protocol prot, final Geometry struct) throws ProtocolException
    {
        final TupleProtocol oprot = (TupleProtocol) prot;
        // Bits 0 to 3 stand for point, polygon, line and buffer, in the same order the values are
        // written below.
        final BitSet optionals = new BitSet();
        if(struct.isPointSet())
        {
            optionals.set(0);
        }
        if(struct.isPolygonSet())
        {
            optionals.set(1);
        }
        if(struct.isLineSet())
        {
            optionals.set(2);
        }
        if(struct.isBufferSet())
        {
            optionals.set(3);
        }
        oprot.writeBitSet(optionals, 4);
        if(struct.isPointSet())
        {
            oprot.writeI64(struct.point);
        }
        if(struct.isPolygonSet())
        {
            // Each list is written as an i32 element count followed by its elements. For example,
            // a struct with only line [7,8] is written as the mask {2}, then 2, 7 and 8.
            oprot.writeI32(struct.polygon.size());
            for(final List ring : (List<List>) struct.polygon)
            {
                oprot.writeI32(ring.size());
                for(final Long value : (List<Long>) ring)
                {
                    oprot.writeI64(value.longValue());
                }
            }
        }
        if(struct.isLineSet())
        {
            oprot.writeI32(struct.line.size());
            for(final Long value : (List<Long>) struct.line)
            {
                oprot.writeI64(value.longValue());
            }
        }
        if(struct.isBufferSet())
        {
            oprot.writeDouble(struct.buffer);
        }
    }

    public void read(final Protocol prot, final Geometry struct) throws ProtocolException
    {
        final TupleProtocol iprot = (TupleProtocol) prot;
        // The read order must match the write order exactly, because nothing in the data marks
        // where one field ends.
        final BitSet incoming = iprot.readBitSet(4);
        if(incoming.get(0))
        {
            struct.point = iprot.readI64();
            struct.setPointSet(true);
        }
        if(incoming.get(1))
        {
            // The ListHeader is built locally only to carry the count read from the stream; no
            // header is actually read here.
            final ListHeader outerList = new ListHeader((byte) 15, iprot.readI32());
            struct.polygon = new ArrayList(outerList.size);
            for(int i = 0; i < outerList.size; ++i)
            {
                final ListHeader innerList = new ListHeader((byte) 10, iprot.readI32());
                final List ring = new ArrayList(innerList.size);
                for(int j = 0; j < innerList.size; ++j)
                {
                    final long value = iprot.readI64();
                    ring.add(value);
                }
                struct.polygon.add(ring);
            }
            // Fields whose bits are clear are not touched, so they keep any values set before the
            // read.
            struct.setPolygonSet(true);
        }
        if(incoming.get(2))
        {
            final ListHeader lineList = new ListHeader((byte) 10, iprot.readI32());
            struct.line = new ArrayList(lineList.size);
            for(int i = 0; i < lineList.size; ++i)
            {
                final long value = iprot.readI64();
                struct.line.add(value);
            }
            struct.setLineSet(true);
        }
        if(incoming.get(3))
        {
            struct.buffer = iprot.readDouble();
            struct.setBufferSet(true);
        }
    }
}
