/*
 * Holds one geometry record with four optional fields: a single point and a line as 64-bit values,
 * a polygon as a list of rings of 64-bit values, and a buffer as a double. Presence of the two
 * primitive fields is kept as bits in setFields, while the two list fields count as present
 * whenever they are non-null. equals, hashCode, compareTo and toString look only at fields that
 * are present. read and write pick a serialization scheme by asking the protocol for its scheme
 * class, and the static metadata registers each field's wire type.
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

public class Geometry
        implements
        ThriftStruct,
        Serializable,
        Cloneable,
        Comparable
{
    /**
     * These descriptors are what the standard scheme writes ahead of each field. Their ids 1 to 4
     * are the numbers that GeometryStandardScheme.read switches on.
     */
    static final StructDesc STRUCT_DESC;
    static final FieldHeader POINT_FIELD_DESC;
    static final FieldHeader POLYGON_FIELD_DESC;
    static final FieldHeader LINE_FIELD_DESC;
    static final FieldHeader BUFFER_FIELD_DESC;
    private static final int POINT_FIELD_ID = 0;
    private static final int BUFFER_FIELD_ID = 1;
    /**
     * read and write look up their scheme factory here by the protocol's scheme class. Only
     * StandardScheme and TupleScheme are keys, so a protocol reporting any other class gets null
     * and the call fails.
     */
    private static final Map schemes;
    static
    {
        STRUCT_DESC = new StructDesc("Geometry");
        POINT_FIELD_DESC = new FieldHeader("point", (byte) 10, (short) 1);
        POLYGON_FIELD_DESC = new FieldHeader("polygon", (byte) 15, (short) 2);
        LINE_FIELD_DESC = new FieldHeader("line", (byte) 15, (short) 3);
        BUFFER_FIELD_DESC = new FieldHeader("buffer", (byte) 4, (short) 4);
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new GeometryStandardSchemeFactory());
        schemes.put(TupleScheme.class, new GeometryTupleSchemeFactory());
    }
    /**
     * A zero in point or buffer does not mean the field is absent; isPointSet and isBufferSet
     * answer that from setFields.
     */
    public long point;
    public List polygon;
    public List line;
    public double buffer;
    /**
     * Bit 0 marks point as set and bit 1 marks buffer as set; the list fields have no bits.
     */
    private byte setFields = 0;
    
    @Override
    public GeometryField fieldForId(int fieldId)
    {
        return GeometryField.findById(fieldId);
    }
    
    /**
     * A null value clears the field. A non-null value must be a Long, List or Double matching the
     * field, or the cast throws ClassCastException.
     */
    public void setFieldValue(GeometryField fieldId, Object value)
    {
        switch(fieldId)
        {
            case POINT:
                if(value == null)
                {
                    clearPoint();
                }
                else
                {
                    setPoint(((Long) value).longValue());
                }
                break;
            case POLYGON:
                if(value == null)
                {
                    clearPolygon();
                }
                else
                {
                    setPolygon((List) value);
                }
                break;
            case LINE:
                if(value == null)
                {
                    clearLine();
                }
                else
                {
                    setLine((List) value);
                }
                break;
            case BUFFER:
                if(value == null)
                {
                    clearBuffer();
                }
                else
                {
                    setBuffer(((Double) value).doubleValue());
                }
                break;
        }
    }
    
    @Override
    public void setFieldValue(FieldIdEnum fieldID, Object value)
    {
        setFieldValue((GeometryField) fieldID, value);
    }
    
    /**
     * Returns the stored value even when the field is unset, for example 0 for a never-set point
     * or the old number after clearPoint. Every enum constant used here has a case, so the throw
     * is reached only for a constant with no case.
     */
    public Object getFieldValue(GeometryField fieldId)
    {
        switch(fieldId)
        {
            case POINT:
                return getPoint();
            case POLYGON:
                return getPolygon();
            case LINE:
                return getLine();
            case BUFFER:
                return getBuffer();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public Object getFieldValue(FieldIdEnum fieldID)
    {
        return getFieldValue((GeometryField) fieldID);
    }
    
    @Override
    public boolean isSet(FieldIdEnum fieldID)
    {
        return isFieldSet((GeometryField) fieldID);
    }
    
    public boolean isFieldSet(GeometryField fieldId)
    {
        // Checked explicitly because a switch on a null enum would otherwise throw
        // NullPointerException.
        if(fieldId == null)
        {
            throw new IllegalArgumentException();
        }
        switch(fieldId)
        {
            case POINT:
                return isPointSet();
            case POLYGON:
                return isPolygonSet();
            case LINE:
                return isLineSet();
            case BUFFER:
                return isBufferSet();
        }
        throw new IllegalStateException();
    }
    
    public int getPolygonSize()
    {
        return polygon == null ? 0 : polygon.size();
    }
    
    /**
     * Returns null rather than an empty iterator when polygon is unset, so callers must check
     * before iterating.
     */
    public Iterator polygonIterator()
    {
        return polygon == null ? null : polygon.iterator();
    }
    
    /**
     * Creating the list on first use also marks polygon as set, because its presence is simply
     * non-null.
     */
    public void addPolygon(List elem)
    {
        if(polygon == null)
        {
            polygon = new ArrayList();
        }
        polygon.add(elem);
    }
    
    public List getPolygon()
    {
        return polygon;
    }
    
    public Geometry setPolygon(List polygon)
    {
        this.polygon = polygon;
        return this;
    }
    
    public void clearPolygon()
    {
        polygon = null;
    }
    
    public boolean isPolygonSet()
    {
        return polygon != null;
    }
    
    /**
     * Passing true changes nothing, since a list only counts as set once it is non-null; only
     * false has an effect.
     */
    public void setPolygonSet(boolean value)
    {
        if(!value)
        {
            polygon = null;
        }
    }
    
    public int getLineSize()
    {
        return line == null ? 0 : line.size();
    }
    
    public Iterator lineIterator()
    {
        return line == null ? null : line.iterator();
    }
    
    public void addLine(long elem)
    {
        if(line == null)
        {
            line = new ArrayList();
        }
        // Elements are stored boxed as Long, which is the element type the copy constructor and
        // both schemes cast to.
        line.add(Long.valueOf(elem));
    }
    
    public List getLine()
    {
        return line;
    }
    
    public Geometry setLine(List line)
    {
        this.line = line;
        return this;
    }
    
    public void clearLine()
    {
        line = null;
    }
    
    public boolean isLineSet()
    {
        return line != null;
    }
    
    public void setLineSet(boolean value)
    {
        if(!value)
        {
            line = null;
        }
    }
    
    public boolean isPointSet()
    {
        return BitFieldUtils.isBitSet(setFields, 0);
    }
    
    public void setPointSet(boolean value)
    {
        setFields = BitFieldUtils.setBit(setFields, 0, value);
    }
    
    public long getPoint()
    {
        return point;
    }
    
    public Geometry setPoint(long point)
    {
        this.point = point;
        setPointSet(true);
        return this;
    }
    
    /**
     * Only the presence bit is dropped. point keeps its old value and getPoint still returns it,
     * but equality, hashing and both schemes ignore it.
     */
    public void clearPoint()
    {
        setFields = BitFieldUtils.clearBit(setFields, 0);
    }
    
    public double getBuffer()
    {
        return buffer;
    }
    
    public Geometry setBuffer(double buffer)
    {
        this.buffer = buffer;
        setBufferSet(true);
        return this;
    }
    
    public void clearBuffer()
    {
        setFields = BitFieldUtils.clearBit(setFields, 1);
    }
    
    public boolean isBufferSet()
    {
        return BitFieldUtils.isBitSet(setFields, 1);
    }
    
    public void setBufferSet(boolean value)
    {
        setFields = BitFieldUtils.setBit(setFields, 1, value);
    }
    
    /**
     * The scheme instance comes fresh from the factory on every call and fills this object's
     * fields in place.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException
    {
        ((SchemeFactory) schemes.get(iprot.getSchemeClass())).getScheme().read(iprot, this);
    }
    
    @Override
    public void write(Protocol oprot) throws ProtocolException
    {
        ((SchemeFactory) schemes.get(oprot.getSchemeClass())).getScheme().write(oprot, this);
    }
    
    @Override
    public String toString()
    {
        // Only set fields are listed, separated by ", ". For example, point 5 with buffer 1.5
        // gives "Geometry(point:5, buffer:1.5)", and an empty object gives "Geometry()".
        StringBuilder sb = new StringBuilder("Geometry(");
        boolean first = true;
        if(isPointSet())
        {
            sb.append("point:");
            sb.append(point);
            first = false;
        }
        if(isPolygonSet())
        {
            if(!first)
            {
                sb.append(", ");
            }
            sb.append("polygon:");
            if(polygon == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(polygon);
            }
            first = false;
        }
        if(isLineSet())
        {
            if(!first)
            {
                sb.append(", ");
            }
            sb.append("line:");
            if(line == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(line);
            }
            first = false;
        }
        if(isBufferSet())
        {
            if(!first)
            {
                sb.append(", ");
            }
            sb.append("buffer:");
            sb.append(buffer);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws ProtocolException
    {
    }
    
    /**
     * Unlike clearPoint and clearBuffer, this also zeroes the primitive values, so no stale number
     * remains.
     */
    @Override
    public void clear()
    {
        setPointSet(false);
        point = 0L;
        polygon = null;
        line = null;
        setBufferSet(false);
        buffer = 0.0D;
    }
    
    public Geometry copy()
    {
        return new Geometry(this);
    }
    
    public Geometry()
    {
    }
    
    /**
     * Copying setFields carries over both presence bits, so point and buffer are copied whether or
     * not they are set. Lists that are unset stay null in the copy.
     */
    public Geometry(Geometry other)
    {
        setFields = other.setFields;
        point = other.point;
        List __this__polygon;
        if(other.isPolygonSet())
        {
            __this__polygon = new ArrayList(other.polygon.size());
            Iterator iterator = other.polygon.iterator();
            while(iterator.hasNext())
            {
                List other_element = (List) iterator.next();
                // Each ring gets its own new ArrayList, so adding to or removing from a ring in
                // the copy leaves the original untouched.
                List __this__polygon_copy = new ArrayList(other_element.size());
                Iterator iterator1 = other_element.iterator();
                while(iterator1.hasNext())
                {
                    // The Long elements are shared rather than duplicated, which works because
                    // Long is immutable.
                    Long other_element_copy = (Long) iterator1.next();
                    __this__polygon_copy.add(other_element_copy);
                }
                __this__polygon.add(__this__polygon_copy);
            }
            polygon = __this__polygon;
        }
        List __this__line;
        if(other.isLineSet())
        {
            __this__line = new ArrayList(other.line.size());
            Iterator iterator = other.line.iterator();
            while(iterator.hasNext())
            {
                Long other_element = (Long) iterator.next();
                __this__line.add(other_element);
            }
            line = __this__line;
        }
        buffer = other.buffer;
    }
    
    @Override
    public ThriftStruct deepCopy()
    {
        return copy();
    }
    
    @Override
    public boolean equals(Object that)
    {
        if(that == null)
        {
            return false;
        }
        if(that instanceof Geometry)
        {
            return isEqualTo((Geometry) that);
        }
        return false;
    }
    
    /**
     * A field is compared only when set on at least one side. It then must be set on both sides
     * and hold equal values, so unset fields with stale values never affect the result.
     */
    public boolean isEqualTo(Geometry that)
    {
        if(that == null)
        {
            return false;
        }
        boolean this_present_point = isPointSet();
        boolean that_present_point = that.isPointSet();
        // Example: if this has point 3 set and that has point unset, the left part is true and
        // !that_present_point is true, so the method returns false.
        if((this_present_point || that_present_point) && (!this_present_point || !that_present_point || point != that.point))
        {
            return false;
        }
        boolean this_present_polygon = isPolygonSet();
        boolean that_present_polygon = that.isPolygonSet();
        // Polygons compare with List.equals, which checks ring by ring and then element by
        // element.
        if((this_present_polygon || that_present_polygon) && (!this_present_polygon || !that_present_polygon || !polygon.equals(that.polygon)))
        {
            return false;
        }
        boolean this_present_line = isLineSet();
        boolean that_present_line = that.isLineSet();
        if((this_present_line || that_present_line) && (!this_present_line || !that_present_line || !line.equals(that.line)))
        {
            return false;
        }
        boolean this_present_buffer = isBufferSet();
        boolean that_present_buffer = that.isBufferSet();
        if((this_present_buffer || that_present_buffer) && (!this_present_buffer || !that_present_buffer || buffer != that.buffer))
        {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode()
    {
        // The hash is built from each field's presence flag, followed by its value only when
        // present. This keeps it consistent with isEqualTo, which also ignores values of unset
        // fields.
        List list = new ArrayList();
        boolean present_point = isPointSet();
        list.add(Boolean.valueOf(present_point));
        if(present_point)
        {
            list.add(Long.valueOf(point));
        }
        boolean present_polygon = isPolygonSet();
        list.add(Boolean.valueOf(present_polygon));
        if(present_polygon)
        {
            list.add(polygon);
        }
        boolean present_line = isLineSet();
        list.add(Boolean.valueOf(present_line));
        if(present_line)
        {
            list.add(line);
        }
        boolean present_buffer = isBufferSet();
        list.add(Boolean.valueOf(present_buffer));
        if(present_buffer)
        {
            list.add(Double.valueOf(buffer));
        }
        return list.hashCode();
    }
    
    @Override
    public int compareTo(Object other)
    {
        // A non-Geometry argument throws ClassCastException here.
        return compareToTyped((Geometry) other);
    }
    
    /**
     * Fields are compared in id order, and the first difference decides. For each field, an unset
     * field sorts before a set one because Boolean false compares below true. The values are
     * compared only when both sides are set.
     */
    public int compareToTyped(Geometry other)
    {
        if(!getClass().equals(other.getClass()))
        {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isPointSet()).compareTo(Boolean.valueOf(other.isPointSet()));
        if(lastComparison != 0)
        {
            return lastComparison;
        }
        if(isPointSet())
        {
            lastComparison = BaseHelper.compare(point, other.point);
            if(lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isPolygonSet()).compareTo(Boolean.valueOf(other.isPolygonSet()));
        if(lastComparison != 0)
        {
            return lastComparison;
        }
        if(isPolygonSet())
        {
            lastComparison = BaseHelper.compare(polygon, other.polygon);
            if(lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isLineSet()).compareTo(Boolean.valueOf(other.isLineSet()));
        if(lastComparison != 0)
        {
            return lastComparison;
        }
        if(isLineSet())
        {
            lastComparison = BaseHelper.compare(line, other.line);
            if(lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isBufferSet()).compareTo(Boolean.valueOf(other.isBufferSet()));
        if(lastComparison != 0)
        {
            return lastComparison;
        }
        if(isBufferSet())
        {
            lastComparison = BaseHelper.compare(buffer, other.buffer);
            if(lastComparison != 0)
            {
                return lastComparison;
            }
        }
        return 0;
    }
    
    /**
     * The primitive presence bits are reset first, so point and buffer count as set only if the
     * stream carries them. A ProtocolException is rewrapped because this signature can throw only
     * IOException.
     */
    private void readFromStream(ObjectInputStream itostream) throws IOException, ClassNotFoundException
    {
        try
        {
            setFields = 0;
            read(new BinaryProtocol(new StreamTransport(itostream)));
        }
        catch(ProtocolException pe)
        {
            throw new IOException(pe);
        }
    }
    
    private void writeToStream(ObjectOutputStream otostream) throws IOException
    {
        try
        {
            // The stream is written with the binary protocol, so readFromStream must read it back
            // the same way.
            write(new BinaryProtocol(new StreamTransport(otostream)));
        }
        catch(ProtocolException pe)
        {
            throw new IOException(pe);
        }
    }
    
    public static final Map metaDataMap;
    private static final GeometryField[] _Fields;
    
    static
    {
        // Holds the fields in id order: point, polygon, line, buffer.
        _Fields = new GeometryField[] {
                GeometryField.POINT, GeometryField.POLYGON, GeometryField.LINE, GeometryField.BUFFER
        };
        // Each entry records the field's wire type, using the same type codes as the FieldHeader
        // descriptors above. Polygon is described as a list of lists of the point's value type.
        Map tmpMap = new EnumMap(GeometryField.class);
        tmpMap.put(GeometryField.POINT, new FieldMeta("point", (byte) 2, new FieldValueMetaData((byte) 10, "gh12")));
        tmpMap.put(GeometryField.POLYGON, new FieldMeta("polygon", (byte) 2, new ListMeta((byte) 15, new ListMeta((byte) 15, new FieldValueMetaData((byte) 10, "gh12")))));
        tmpMap.put(GeometryField.LINE, new FieldMeta("line", (byte) 2, new ListMeta((byte) 15, new FieldValueMetaData((byte) 10, "gh12"))));
        tmpMap.put(GeometryField.BUFFER, new FieldMeta("buffer", (byte) 2, new FieldValueMetaData((byte) 4)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration is keyed by Geometry.class, and the map is wrapped unmodifiable so that
        // registered metadata cannot be changed afterward.
        FieldMeta.addMetaDataMap(Geometry.class, metaDataMap);
    }
}
