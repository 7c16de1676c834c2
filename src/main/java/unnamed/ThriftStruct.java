/*
 * Defines the contract for message structs: read and write against a Protocol, reset, deep copy,
 * and field access keyed by the F field-id type. T lets each struct compare itself with its own
 * kind, and every struct is Serializable.
 */
package unnamed;

import java.io.Serializable;

public interface ThriftStruct<T extends ThriftStruct<?, ?>, F extends FieldId> extends Serializable, Comparable<T> {
    /**
     * Read this structure from the given protocol
     *
     * @param theProtocol the protocol to read from
     * @throws ProtocolException if an error occurs
     */
    public void read(Protocol theProtocol) throws ProtocolException;

    /**
     * Write this structure to the given protocol
     *
     * @param theProtocol the protocol to write to
     * @throws ProtocolException if an error occurs
     */
    public void write(Protocol theProtocol) throws ProtocolException;

    /**
     * Reset this structure
     */
    public void clear();

    /**
     * Creates a deep copy of this structure.
     *
     * @return a deep copy of this structure object
     */
    public ThriftStruct<T, F> deepCopy();

    /**
     * Finds the field with the given field id.
     *
     * @param theFieldId the id of the field to find
     * @return the field matching the given id
     */
    public F fieldForId(int theFieldId);

    /**
     * Takes a field of type F, such as one returned by fieldForId, as do the two accessors below.
     */
    public boolean isSet(F theField);

    public Object getFieldValue(F theField);

    public void setFieldValue(F theField, Object theValue);
}
