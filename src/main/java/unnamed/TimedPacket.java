/*
 * Holds a datagram packet with a long timestamp supplied by the caller, both as public fields.
 */
package unnamed;

import java.net.DatagramPacket;

public class TimedPacket {

    public long timestamp;
    public DatagramPacket packet;

    public TimedPacket(long time, DatagramPacket packet) {
        this.timestamp = time;
        this.packet = packet;
    }

}
