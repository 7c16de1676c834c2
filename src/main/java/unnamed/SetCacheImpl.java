/*
 * Collects a string set through DeviceInfo3 once per instance, saves it in a namespaced preference
 * store and reports its age and whether it changed. fetchSet collects the set, saves it with
 * saveSet, stamps the time and returns a SetSerializer-encoded copy. saveSet encrypts with
 * EncryptedSetSerializer, falls back to SetSerializer encoding, and records a version marker.
 * loadStoredSet reads that marker to pick the matching decoder, and hasChanged compares the
 * decoded set with the collected one. The first collected set is memoized in cachedSet, so later
 * calls reuse it whatever flags they pass.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;

import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Set;

public class SetCacheImpl implements SetCache
{

    /*
        Constants
     */

    @SuppressWarnings("unused")
    private static final String TAG = LogHelper.buildClassTag(SetCache.class);

    /*
        Keys
     */

    private static final String PREFS_NAME = "rdekg1aun5ayM7a5tgafDmr4evsaU";

    private static final String KEY_SET = "1sae$mdaaNde&gda2kgc6a4Pddnell9lka7thsgnsI";

    private static final String KEY_TIMESTAMP = "p3mra5t6sgehmjictkdoaiuorl3pyu8tdsharld";

    private static final String KEY_VERSION = "ac4rgty56p6d6ytreyhnbab9l4esd";

    /*
        Versions
     */

    private static final int VERSION_ENCRYPTED = 1;

    /**
     * Stored under KEY_VERSION; loadStoredSet treats a missing marker as VERSION_ENCRYPTED.
     */
    private static final int VERSION_PLAIN = 2;

    /*
        Fields
     */

    private Set<String> cachedSet;

    public SetCacheImpl(Context context)
    {
        // prefs and fetchFresh read the context from ContextHolder, not from this instance.
        ContextHolder.setContext(context);
    }

    /*
        Store and load
     */

    @Nullable
    public synchronized CachedStringSet fetchSetDefault()
    {
        return fetchSet(true, false);
    }

    @Override
    @Nullable
    public synchronized CachedStringSet fetchSet(final boolean fetchInstalled, final boolean force)
    {
        Set<String> newSet = fetchFresh(fetchInstalled, force);

        CachedStringSet result = null;

        // When collection yields null, nothing is saved, the timestamp is left unchanged and the
        // method returns null.
        if (newSet != null)
        {
            // Save the fetched set to storage
            saveSet(newSet);

            // The timestamp changes only on a successful fetch, and isStale measures from it.
            this.saveTimestamp(System.currentTimeMillis());

            HashSet<String> set = new HashSet<>();
            // The caller receives an encoded copy, not the collected set.
            SetSerializer.encode(newSet, set);

            result = new CachedStringSet(set);
        }

        return result;
    }

    @Override
    public boolean isStale(long maxAgeMillis)
    {
        // With nothing ever saved the timestamp reads 0, so the set counts as stale. Example:
        // saved two hours ago with maxAgeMillis 3600000 gives true.
        return (System.currentTimeMillis() - getTimestamp() >= maxAgeMillis);
    }

    @Override
    public boolean hasChanged(boolean fetchInstalled, boolean force)
    {
        // Once fetchFresh has cached a set, the flags have no effect, and this compares the stored
        // set with that cached set.
        return !NullSafeEquals.areEqual(loadStoredSet(), fetchFresh(fetchInstalled, force));
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    long getTimestamp()
    {
        PreferenceStore.PreferencesEditor prefs = this.prefs();

        return prefs.getLong(KEY_TIMESTAMP, 0);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void saveTimestamp(long timestamp)
    {
        PreferenceStore.PreferencesEditor prefs = this.prefs();

        prefs.putLong(KEY_TIMESTAMP, timestamp).apply();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    Set<String> loadStoredSet()
    {
        // Load stored set

        Set<String> set = null;

        PreferenceStore.PreferencesEditor prefs = prefs();

        Set<String> loadedSet = prefs.getStringSet(KEY_SET, null);

        if (loadedSet != null)
        {
            set = new HashSet<>();

            // Data with no version marker is treated as encrypted.
            int version = prefs.getInt(KEY_VERSION, VERSION_ENCRYPTED);

            switch (version)
            {
                case VERSION_ENCRYPTED:
                    try
                    {
                        // If decryption throws, the set holds whatever was decoded before the
                        // failure.
                        EncryptedSetSerializer.decrypt(loadedSet, set);
                    }
                    catch (GeneralSecurityException e)
                    {
                        // Ignored: the set is returned as far as it was decrypted.
                    }
                    break;
                case VERSION_PLAIN:
                    SetSerializer.decode(loadedSet, set);
                    break;
                // An unknown version returns an empty set rather than null.
                default:
            }

        }

        // Null only when no set is stored at all.
        return set;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void saveSet(Set<String> serializedSet)
    {
        // Store serialized set

        int version;

        Set<String> result = new HashSet<>();
        try
        {
            // Any exception during encryption falls back to plain encoding. The version records
            // which encoding was used, so loadStoredSet can pick the matching decoder.
            EncryptedSetSerializer.encrypt(serializedSet, result);
            version = VERSION_ENCRYPTED;
        }
        catch (Exception e)
        {
            SetSerializer.encode(serializedSet, result);
            version = VERSION_PLAIN;
        }

        PreferenceStore.PreferencesEditor prefs = prefs();

        // The set and its version marker are written in one edit, so they change together.
        prefs.putStringSet(KEY_SET, result).putInt(KEY_VERSION, version).apply();
    }

    /**
     * Fetches the set once and keeps it for later calls.
     *
     * @return the fetched set.
     */
    private Set<String> fetchFresh(final boolean fetchInstalled, final boolean force)
    {
        // A null from collectSet is not cached, so the next call tries again.
        if (cachedSet == null)
        {
            cachedSet = DeviceInfo3.collectSet(ContextHolder.getContext(), fetchInstalled, force);
        }

        return cachedSet;
    }

    private PreferenceStore.PreferencesEditor prefs()
    {
        return PreferenceStore.open(ContextHolder.getContext()).namespace(PREFS_NAME);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void clearStorage()
    {
        prefs().clear();
    }

}
