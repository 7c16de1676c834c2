/*
 * Describes one named RPC method for ServiceProcessor. Subclasses create the argument struct,
 * supply a result handler bound to a channel and sequence id, and run the call on the target.
 * sendMessage writes a complete message (header, struct, end), flushes the transport, and only
 * then signals the channel.
 */
package unnamed;

public abstract class ServiceMethod<I, T, R> {
    final String methodName;

    public ServiceMethod(String theMethodName) {
        this.methodName = theMethodName;
    }

    public String getName() {
        return methodName;
    }

    protected abstract boolean isOneway();

    public abstract T newArgs();
    public abstract ResultHandler getResultHandler(RpcServer.Channel channel, int seqid);
    public abstract void handle(I theTarget, T theRequest, ResultHandler<R> resultHandler) throws ProtocolException;

    /**
     * Writes the given struct as a message of the given type to the channel and marks the response as ready.
     *
     * @param theChannel channel to write to
     * @param args struct to write
     * @param typeId message type
     * @param seqid sequence id of the message
     */
    public void sendMessage(RpcServer.Channel theChannel, ThriftStruct args, byte typeId, int seqid) throws ProtocolException {
        Protocol messageProto = theChannel.getOutputProtocol();
        messageProto.writeMessageBegin(new MessageHeader(getName(), typeId, seqid));
        args.write(messageProto);
        messageProto.writeMessageEnd();
        messageProto.getTransport().flush();
        // The channel is told the response is ready only after the flush.
        theChannel.responseReady();
   }



}
