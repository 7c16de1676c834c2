/*
 * Serves one request per handle call. It reads the message header from the channel, finds the
 * ServiceMethod registered under that name, reads the method's arguments, and passes them with a
 * result handler to the method. Unknown names, and argument structs with missing fields, get a
 * TApplicationException reply carrying the request's sequence id, after which the channel is
 * marked ready.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Dispatches incoming requests to the registered service methods by method name.
 */
public class ServiceProcessor<I> implements RequestHandler, ProtocolProcessor {

    protected final AppLogger LOG = AppLoggerFactory.getLogger(getClass().getName());

    final I target;

    final Map<String, ServiceMethod<I, ? extends ThriftStruct, ?>> functions;

    public ServiceProcessor(I theTarget, Map<String, ServiceMethod<I, ? extends ThriftStruct, ?>> theFunctions) {
        target = theTarget;
        functions = theFunctions;
    }

    /**
     * Return an unmodifiable view of the methods which this object implements.
     */
    public Map<String, ServiceMethod<I, ? extends ThriftStruct, ?>> getFunctions() {
        // The view is read-only but reflects later changes to the map passed to the constructor.
        return Collections.unmodifiableMap(functions);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(RpcServer.Channel channel) throws ProtocolException {
        Protocol iprot = channel.getInputProtocol();
        Protocol oprot = channel.getOutputProtocol();

        MessageHeader msg = iprot.readMessageBegin();
        // Lookup is by exact name; a missing key yields null and takes the error path.
        ServiceMethod fn = functions.get(msg.name);

        if (fn == null) {
            // 12 = struct
            ProtocolSkipper.skip(iprot, (byte) 12);
            iprot.readMessageEnd();
            TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
            // 3 = exception message
            oprot.writeMessageBegin(new MessageHeader(msg.name, (byte) 3, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            channel.responseReady();
        } else {
            ThriftStruct args = (ThriftStruct) fn.newArgs();

            try {
                args.read(iprot);
            } catch (MissingFieldException e) {
                iprot.readMessageEnd();

                TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                oprot.writeMessageBegin(new MessageHeader(msg.name, (byte) 3, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                channel.responseReady();
                return true;
            }
            iprot.readMessageEnd();
            // The handler is bound to this channel and sequence id, and no reply is written here
            // after a successful read.
            fn.handle(target, args, fn.getResultHandler(channel, msg.seqid));
        }
        // Returns true on success and on handled errors alike; exceptions other than
        // MissingFieldException propagate.
        return true;
    }

    @Override
    public boolean process(Protocol iprot, Protocol oprot) throws ProtocolException {
        // Always returns false without touching either protocol.
        return false;
    }
}
