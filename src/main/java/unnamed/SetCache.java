package unnamed;

/**
 * A string set kept in preferences together with the time it was stored.
 *
 */
public interface SetCache
{

    /**
     * Fetches the set, stores it and returns an encoded copy of it, or null if no set was fetched.
     */
    CachedStringSet fetchSet(final boolean fetchInstalled, final boolean force);

    /**
     * @param maxAgeMillis the max age in millis for determining staleness.
     * @return True iff the stored set is at least maxAgeMillis old.
     */
    boolean isStale(long maxAgeMillis);

    /**
     * @return True iff there is a diff between fresh and stored sets.
     */
    boolean hasChanged(final boolean fetchInstalled, final boolean force);

}
