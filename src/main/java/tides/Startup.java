package tides;

/**
 * Prepares what the upgrade screen needs. The pro build has nothing to prepare; calling it again
 * does nothing either.
 */
public class Startup {

    public static void init() {
    }
}
