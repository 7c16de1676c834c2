/*
 * Estimates throughput by reading TrafficStats byte counters, sleeping for duration milliseconds,
 * then dividing each byte difference by the elapsed seconds; the flag selects all interfaces or
 * mobile only.
 */
package unnamed;

import android.net.TrafficStats;

public class ThroughputMeter {

    public static SpeedReading measureThroughput(boolean downloadTotal, int duration) {

        long downloadBegin = downloadTotal ? TrafficStats.getTotalRxBytes() : TrafficStats.getMobileRxBytes();
        long uploadBegin = downloadTotal ? TrafficStats.getTotalTxBytes() : TrafficStats.getMobileTxBytes();

        long start = System.currentTimeMillis();
        try {
            // An interrupted sleep just ends early; the rate still uses the elapsed time actually
            // measured.
            Thread.sleep(duration);
        } catch (Exception e) {

        }
        long end = System.currentTimeMillis();
        double time = (end - start);

        long downloadEnd = downloadTotal ? TrafficStats.getTotalRxBytes(): TrafficStats.getMobileRxBytes();

        // Example: 500000 received bytes over 2000 ms gives 500000 / 2.0 = 250000 bytes per
        // second; a zero elapsed time gives Infinity, or NaN when no bytes moved.
        double downloadSpeed = (((downloadEnd - downloadBegin) / (time / 1000.0)));

        long uploadEnd = downloadTotal ? TrafficStats.getTotalTxBytes() : TrafficStats.getMobileTxBytes();

        double uploadSpeed = (((uploadEnd - uploadBegin) / (time / 1000.0)));

        return new SpeedResult(downloadSpeed, uploadSpeed);


    }
}
