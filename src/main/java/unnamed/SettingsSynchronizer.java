/*
 * Wipes stored settings, cache and index whenever the recorded version differs from the one
 * supplied at construction, then records the new version.
 */
package unnamed;

public class SettingsSynchronizer {

    private final SettingsStorage settings;
    private final CacheStorage cache;
    private final IndexStorage index;
    private final String version;

    public SettingsSynchronizer(SettingsStorage settings, CacheStorage cache,
                                IndexStorage index, String version) {
        this.settings = settings;
        this.cache = cache;
        this.index = index;
        this.version = version;
    }

    /**
     * Synchronize the stored version with the given version,
     * clearing data if they are not the same.
     */
    public void apply() {
        String lastVersion = settings.getVersion();
        if (!lastVersion.equals(version)) {
            settings.clear();
            cache.clear();
            index.clear();
            // The version is recorded last, so if any clear throws, the old version stays and the
            // next apply attempts the wipe again.
            settings.setVersion(version);
        }
    }
}
