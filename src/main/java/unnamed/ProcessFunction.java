/*
 * Runs one RPC call end to end on the given protocols. newArgs creates the argument struct, which
 * is read from iprot; invoke then calls the implementation on iface. Unless the method is oneway,
 * the result is written to oprot under the same sequence id. A failure to read a required field,
 * or a ProtocolException from invoke, is answered with a TApplicationException message instead of
 * a reply.
 */
package unnamed;

public abstract class ProcessFunction<I, T extends ThriftStruct> {

    private static final AppLogger LOG = AppLoggerFactory.getLogger(ProcessFunction.class.getName());
    private final String methodName;

    public ProcessFunction(String methodName) {
        this.methodName = methodName;
    }

    public final void process(int seqId, Protocol iprot, Protocol oprot, I iface) throws ProtocolException
    {
        T args = newArgs();
        try {
            // Only MissingFieldException is caught here; any other ProtocolException from reading
            // propagates to the caller with no reply written.
            args.read(iprot);
        } catch (MissingFieldException e) {
            // The input message is closed on every path before anything is written to oprot.
            iprot.readMessageEnd();

            TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
            // 3 = exception message
            oprot.writeMessageBegin(new MessageHeader(getName(), (byte) 3, seqId));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return;
        }
        iprot.readMessageEnd();

        ThriftStruct result;
        try {
            result = invoke(iface, args);
        } catch (ProtocolException tex) {
            // The client receives only a generic INTERNAL_ERROR text, while the exception itself
            // goes to the log.
            LOG.error("Internal error processing " + getName(), tex);
            TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing " + getName());
            oprot.writeMessageBegin(new MessageHeader(getName(), (byte) 3, seqId));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return;
        }

        // Oneway calls still run invoke, but nothing is written back.
        if (!isOneway()) {
            // 2 = reply message
            oprot.writeMessageBegin(new MessageHeader(getName(), (byte) 2, seqId));
            result.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
        }
    }

    public String getName() {
        return methodName;
    }

    protected abstract boolean isOneway();

    public abstract T newArgs();

    public abstract ThriftStruct invoke(I theIface, T theArgs) throws ProtocolException;
}
