/*
 * Reads and writes the three bytes by position, with no ids, types or flags on the wire.
 * writeTuple sends day, open and close in that order, and readTuple must take them back in the
 * same order, marking all three set. Both require a TupleProtocol, and any other Protocol fails at
 * the cast.
 */
package unnamed;

/**
 * Tuple scheme reading and writing a {@link DayOpenCloseInterval}.
 */
class DayOpenCloseIntervalTupleScheme extends TupleScheme {

    public void writeTuple(Protocol prot, DayOpenCloseInterval struct) throws ProtocolException {
        TupleProtocol oprot = ((TupleProtocol) prot);
        oprot.writeByte(struct.day);
        oprot.writeByte(struct.localOpenIntervalOfDay);
        oprot.writeByte(struct.localCloseIntervalOfDay);
    }

    public void readTuple(Protocol prot, DayOpenCloseInterval struct) throws ProtocolException {
        TupleProtocol iprot = ((TupleProtocol) prot);
        // Position alone identifies each field, so reordering either method breaks round trips.
        struct.day = iprot.readByte();
        struct.setDayIsSet(true);
        struct.localOpenIntervalOfDay = iprot.readByte();
        struct.setLocalOpenIntervalOfDayIsSet(true);
        struct.localCloseIntervalOfDay = iprot.readByte();
        struct.setLocalCloseIntervalOfDayIsSet(true);
    }

    @Override public void read(Protocol iProt, ThriftStruct struct) throws ProtocolException {
        readTuple(iProt, (DayOpenCloseInterval) struct);
    }

    @Override public void write(Protocol oProt, ThriftStruct struct) throws ProtocolException {
        writeTuple(oProt, (DayOpenCloseInterval) struct);
    }
}
