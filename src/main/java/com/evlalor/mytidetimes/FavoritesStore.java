/*
 * Keeps two favourites lists as Gson JSON in the "Favorites" preferences file: usage-ranked ones
 * under "Favorites" and manually added ones under "FavoritesManual". The usage list used to be
 * stored as a name-to-count map. loadFavorites converts that map into a list the first time it is
 * read, sets HAS_MIGRATED, and from then on parses the list format. Every write method loads the
 * current list, finds an entry by exact name, changes the list and writes all of it back with
 * apply().
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesStore {
    /**
     * Name of the preferences file and also the key of the usage list inside it.
     */
    private static String FAVORITES_PREFS = "Favorites";
    private static String MANUAL_FAVORITES_KEY = "FavoritesManual";
    private static String MIGRATED_KEY = "HAS_MIGRATED";

    public static ArrayList<Favorite> loadFavorites(final Context c) {
        ArrayList<Favorite> favList = new ArrayList<>();

        SharedPreferences prefs = c.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);

        // When the key is absent, the method ends with an empty list and only sets the migration
        // flag.
        String jsonMap = prefs.getString(FAVORITES_PREFS, "");

        if (!jsonMap.equals("")) {
            // Migrate the old name -> count map to the list format
            boolean migrated = prefs.getBoolean(MIGRATED_KEY, false);
            if (!migrated) {
                Gson gson = new Gson();
                HashMap<String, Integer> favMap = gson.fromJson(jsonMap, new TypeToken<HashMap<String, Integer>>() {
                }.getType());

                for (Map.Entry<String, Integer> entry : favMap.entrySet()) {
                    Favorite fav = new Favorite();
                    fav.setName(entry.getKey());
                    fav.setCount(entry.getValue());
                    fav.setTimestamp(0);

                    favList.add(fav);
                }

                String jsonFavs = new Gson().toJson(favList, new TypeToken<ArrayList<Favorite>>() {
                }.getType());

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(FAVORITES_PREFS, jsonFavs);

                // Two separate edits: the list is written with apply() and the flag with a
                // blocking commit(). Once the flag is true, the next call parses the stored text
                // as a list.
                editor.apply();

                prefs.edit()
                 .putBoolean(MIGRATED_KEY, true)
                 .commit();
            } else {
                Gson gson = new Gson();
                favList = gson.fromJson(jsonMap,
                                        new TypeToken<ArrayList<Favorite>>() {
                                        }.getType());
            }
        } else {
            // With nothing stored there is nothing to migrate. Setting the flag means the list
            // later written by recordFavoriteUse is never mistaken for an old map.
            prefs.edit()
             .putBoolean(MIGRATED_KEY, true)
             .commit();
        }
        return favList;
    }

    /**
     * The manual list has no old format and is always parsed as a list; an absent key gives an
     * empty list.
     */
    public static ArrayList<Favorite> loadManualFavorites(final Context c) {
        ArrayList<Favorite> favList = new ArrayList<>();

        SharedPreferences prefs = c.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);

        String jsonMap = prefs.getString(MANUAL_FAVORITES_KEY, "");

        if (!jsonMap.equals("")) {
            Gson gson = new Gson();
            favList = gson.fromJson(jsonMap,
                                    new TypeToken<ArrayList<Favorite>>() {
                                    }.getType());
        }

        return favList;
    }

    /**
     * Loading first runs the migration if it is still pending. A known name gets its count raised
     * by one and its timestamp set to the current time in whole seconds (for example 5,250 ms
     * becomes 5). An unknown name is appended with count 1.
     */
    public static void recordFavoriteUse(final Context c, String location) {
        ArrayList<Favorite> favList = loadFavorites(c);

        int idx = -1;
        int count = 0;

        // Find the index of the matching favorite
        for (Favorite f : favList) {
            // The scan continues past a match, so if names repeat, the last matching index is the
            // one updated.
            if (f.getName().equals(location)) {
                idx = count;
            }
            count++;
        }

        if (idx > -1) {
            Favorite f = favList.get(idx);
            f.setTimestamp(System.currentTimeMillis() / 1_000L);
            f.setCount(f.getCount() + 1);
            favList.set(idx, f);
        } else {
            Favorite newF = new Favorite();
            newF.setName(location);
            newF.setCount(1);
            newF.setTimestamp(System.currentTimeMillis() / 1_000L);

            favList.add(newF);
        }

        String jsonFavs = new Gson().toJson(favList, new TypeToken<ArrayList<Favorite>>() {
        }.getType());

        SharedPreferences prefs = c.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FAVORITES_PREFS, jsonFavs);

        editor.apply();
    }

    /**
     * Adds only when the name is absent, so adding twice keeps one entry and writes nothing the
     * second time. The count starts at 1 and is never raised here.
     */
    public static void addManualFavorite(final Context c, String location) {
        ArrayList<Favorite> favList = loadManualFavorites(c);
        int idx = -1;
        int count = 0;

        // Find the index of the matching favorite
        for (Favorite f : favList) {
            if (f.getName().equals(location)) {
                idx = count;
            }
            count++;
        }

        if (idx == -1) {
            Favorite newF = new Favorite();
            newF.setName(location);
            newF.setCount(1);
            newF.setTimestamp(System.currentTimeMillis() / 1_000L);

            favList.add(newF);

            String jsonFavs = new Gson().toJson(favList, new TypeToken<ArrayList<Favorite>>() {
            }.getType());

            SharedPreferences prefs = c.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(MANUAL_FAVORITES_KEY, jsonFavs);

            editor.apply();
        }
    }

    /**
     * Removes the last entry with that name; when none matches, nothing is written.
     */
    public static void removeManualFavorite(final Context c, String location) {
        ArrayList<Favorite> favList = loadManualFavorites(c);
        int idx = -1;
        int count = 0;

        // Find the index of the matching favorite
        for (Favorite f : favList) {
            if (f.getName().equals(location)) {
                idx = count;
            }
            count++;
        }

        if (idx > -1) {
            favList.remove(idx);
            String jsonFavs = new Gson().toJson(favList, new TypeToken<ArrayList<Favorite>>() {
            }.getType());

            SharedPreferences prefs = c.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(MANUAL_FAVORITES_KEY, jsonFavs);

            editor.apply();
        }
    }

    /**
     * True when any entry's name equals location exactly, case included.
     */
    public static boolean isManualFavorite(final Context c, String location) {
        boolean found = false;
        ArrayList<Favorite> favList = loadManualFavorites(c);
        int idx = -1;
        int count = 0;

        // Find the index of the matching favorite
        for (Favorite f : favList) {
            if (f.getName().equals(location)) {
                idx = count;
            }
            count++;
        }

        if (idx > -1) {
            found = true;
        }

        return found;
    }
}
