/*
 * Declares the callback that serves one request arriving on a channel.
 */
package unnamed;

public interface RequestHandler {
    /**
     * Handle a new client request
     *
     * @param channel the client channel
     */
    boolean handle(RpcServer.Channel channel) throws ProtocolException;

}
