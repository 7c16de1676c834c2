package tides;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesStore {

    // name of the shared preference file
    public static String prefsName = "Favorites";
    // key of the favorites the user added by hand
    private static String manualKey = "FavoritesManual";
    // key of the flag set once the visit list is in the current format
    private static String migratedKey = "HAS_MIGRATED";

    /**
     * Adds the station to the manual favorites list under manualKey, which is separate from the
     * visit list stored under prefsName.
     */
    public static void addFavorite(Context context, String stationIdKey) {

        // get a list of the current favorites
        ArrayList<Favorite> list = loadManualFavorites(context);

        // The scan keeps the index of the last matching entry; duplicates are not expected since
        // additions only happen when no match is found.
        int index = -1;
        int count = 0;
        for(Favorite favorite : list) {
            if(favorite.getStationId().equals(stationIdKey)) {
                index = count;
            }
            count++;
        }

        // add it if it isn't a favorite yet
        if(index == -1) {
            // add it to the list
            Favorite favorite = new Favorite();
            favorite.setStationId(stationIdKey);
            favorite.setCount(1);
            // Timestamps are stored in whole seconds since the epoch, e.g. 1700000000123 ms
            // becomes 1700000000.
            favorite.setTimestamp(System.currentTimeMillis()/1000);
            list.add(favorite);

            // save the new list
            String json = new Gson().toJson(list, new TypeToken<ArrayList<Favorite>>(){}.getType());
            // Writes go through apply(), so the save is asynchronous and the backup below may
            // capture the values still in memory rather than on disk.
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(manualKey, json);
            editor.apply();
        }

        // backup preferences in case a restore is needed
        PreferenceBackup.backupPreferences(context);
    }

    // Method to record that this station was viewed
    public static void recordVisit(Context context, String stationIdKey) {

        // get a list of the current favorites
        ArrayList<Favorite> list = loadFavorites(context);

        // Same last-match scan as addFavorite, but over the visit list rather than the manual one.
        int index = -1;
        int count = 0;
        for(Favorite favorite : list) {
            if(favorite.getStationId().equals(stationIdKey)) {
                index = count;
            }
            count++;
        }

        // if the favorite already exists
        if(index > -1) {

            // update its timestamp and increase its count
            Favorite favorite = list.get(index);
            // A revisit refreshes the timestamp to now and increments the count, so a station seen
            // twice reads count 2.
            favorite.setTimestamp(System.currentTimeMillis()/1000);
            favorite.setCount(favorite.getCount()+1);
            list.set(index, favorite);
        } else {

            // create a new entry for favorite
            Favorite favorite = new Favorite();
            favorite.setStationId(stationIdKey);
            favorite.setCount(1);
            favorite.setTimestamp(System.currentTimeMillis()/1000);
            list.add(favorite);
        }

        // save the new list
        String json = new Gson().toJson(list, new TypeToken<ArrayList<Favorite>>(){}.getType());
        SharedPreferences preferences = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The visit list is stored under a key equal to the file name itself, not under manualKey.
        editor.putString(prefsName, json);
        editor.apply();

        // backup preferences in case a restore is needed
        PreferenceBackup.backupPreferences(context);
    }

    // Loads the list of visited stations, migrating the old map format if needed
    public static ArrayList<Favorite> loadFavorites(Context context) {

        // load list of favorites
        ArrayList<Favorite> list = new ArrayList<>();

        // see if the list already exists
        Gson gson = new Gson();
        // Until the migrated flag is set, any stored JSON is parsed as a station-id-to-count map;
        // a list-format value would fail to parse here.
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An empty string means nothing has been stored yet, which is treated as nothing to
        // migrate.
        String json = preferences.getString(prefsName, "");
        if (!json.equals("")) {

            // try to see if it's already been migrated so we don't try to again later
            boolean migrated = preferences.getBoolean(migratedKey, false);

            // check if need to migrate
            if(migrated == false) {

                // convert old to a 'fake' new list
                HashMap<String,Integer> oldList = gson.fromJson(json, new TypeToken<HashMap<String,Integer>>(){}.getType());
                // Migrated entries keep their count but get timestamp 0, so they sort or compare
                // as older than any real visit.
                for (Map.Entry<String, Integer> entry : oldList.entrySet()) {
                    Favorite favorite = new Favorite();
                    favorite.setStationId(entry.getKey());
                    favorite.setCount(entry.getValue());
                    // Zero marks an entry that came from the old map format and has no known visit
                    // time.
                    favorite.setTimestamp(0);
                    list.add(favorite);
                }

                // migrate favorites to the new format
                String newJson = new Gson().toJson(list, new TypeToken<ArrayList<Favorite>>(){}.getType());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(prefsName, newJson);
                editor.apply();

                // update migrated flag
                preferences.edit().putBoolean(migratedKey, true).commit();
            } else {

                // grab the new already migrated favorites list
                list = gson.fromJson(json, new TypeToken<ArrayList<Favorite>>(){}.getType());
            }
        } else {

            // nothing to migrate, so update migration flag
            preferences.edit().putBoolean(migratedKey, true).commit();
        }

        // Returns an empty list when nothing is stored; on the migration path it returns the
        // converted list built in memory.
        return list;
    }

    // Returns true if the station is a manual favorite
    public static boolean isFavorite(Context context, String stationIdKey) {

        // get a list of the current favorites
        ArrayList<Favorite> list = loadManualFavorites(context);

        // Linear scan over the manual list, so each call reads and parses the whole stored JSON.
        int index = -1;
        int count = 0;
        for(Favorite favorite : list) {
            if(favorite.getStationId().equals(stationIdKey)) {
                index = count;
            }
            count++;
        }

        // check index
        return index > -1 ? true : false;
    }

    // loads a list of the manual favorites by the user
    public static ArrayList<Favorite> loadManualFavorites(Context context) {
        // Stays empty when no manual favorites have been saved yet.
        ArrayList<Favorite> list = new ArrayList<>();

        // check for the manual key
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Reads only the manual list; visits recorded by recordVisit do not count here.
        String json = preferences.getString(manualKey, "");
        if (!json.equals("")) {
            // grab the stored list
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<Favorite>>(){}.getType());
        }

        return list;
    }

    // Method to remove an existing manual station entry by its key and save the updated list
    public static void removeFavorite(Context context, String stationIdKey) {

        // get a list of the current favorites
        ArrayList<Favorite> list = loadManualFavorites(context);

        // If the same id appeared more than once, only the last occurrence would be removed.
        int index = -1;
        int count = 0;
        for(Favorite favorite : list) {
            if(favorite.getStationId().equals(stationIdKey)) {
                index = count;
            }
            count++;
        }

        // If the index exists, then remove from the list
        if(index > -1) {
            // Removes by int index, not by object, because index is a primitive int.
            list.remove(index);

            // save the updated list
            String json = new Gson().toJson(list, new TypeToken<ArrayList<Favorite>>(){}.getType());
            SharedPreferences preferences = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(manualKey, json);
            editor.apply();
        }

        // backup preferences in case a restore is needed
        PreferenceBackup.backupPreferences(context);
    }
}
