/*
 * Copies shared preference files into Java-serialized map files in the app cache directory and
 * restores them from those files. backupPreferences saves five sets: the default preferences
 * (named "" and written as default.file), VisitedLocations, MyTideTimes, the favorites file and
 * UserIdentity. Each set is written on its own thread, so the call returns before the files exist.
 * FavoritesStore calls the backup after each change to favorites or visits.
 * restorePreferencesIfEmpty counts the keys in only three of those files and, when the total is
 * zero, restores all five. Every error is printed and swallowed, so callers never see a failure.
 */
package tides;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

// This class contains methods for backing up and restoring shared preferences
public class PreferenceBackup {

    // Method for restoring preferences if none are found
    public static void restorePreferencesIfEmpty(Context context) {
        try
        {
            // count the current preferences
            SharedPreferences preferences = context.getSharedPreferences(FavoritesStore.prefsName, Context.MODE_PRIVATE);
            // getAll().size() counts the keys; the counts for the three files are added together.
            int preferenceLength = preferences.getAll().size();
            preferences = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);
            preferenceLength += preferences.getAll().size();
            preferences = context.getSharedPreferences("MyTideTimes", Context.MODE_PRIVATE);
            preferenceLength += preferences.getAll().size();

            // see if empty
            if (preferenceLength == 0) {
                // Reached only when all three files together hold no keys; a single key in any of
                // them stops every restore, including UserIdentity and the default preferences.
                System.err.println("Preferences - Invalid preferences found.");

                // restore our valid preferences
                restorePreferences(context, "");
                // Each restore runs on its own, so a missing backup for one file prints a message
                // and the rest still go ahead.
                restorePreferences(context,"VisitedLocations");
                restorePreferences(context,"MyTideTimes");
                restorePreferences(context,FavoritesStore.prefsName);
                restorePreferences(context,"UserIdentity");

                System.err.println("Preferences - Invalid preferences restored.");
            }
        }
        catch (Exception exceptionRestoring)
        {
            exceptionRestoring.printStackTrace();
        }
    }

    // Method that restores shared preferences from their backup file
    public static void restorePreferences(Context context, String filename) {
        // Declared outside the try so the finally block can close it on every path.
        ObjectInputStream input = null;

        try
        {
            // check if file exists
            String path = "";
            // An empty name stands for the default preferences and default.file; any other name
            // maps to "<name>.file" in the cache directory.
            if (filename.equals("")) {
                path = context.getCacheDir().getAbsolutePath() + File.separator + "default.file";
                if (!(new File(path).exists())) {
                    System.err.println("No preference backup found.");
                    // Returning here still runs the finally block, where input is null and nothing
                    // is closed.
                    return;
                }

                // load the preferences from the backup file
                input = openBackup(path);
                SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // clear() on an editor is applied before its puts, so keys missing from the backup
                // are removed and are not merged in.
                preferences.clear();

                // If the file does not hold a map, the cast fails, the catch prints it, and apply
                // is never reached, so the current preferences stay as they are.
                Map<String, ?> prefsMap = (Map<String, ?>) input.readObject();
                for (Map.Entry<String, ?> restoredPref : prefsMap.entrySet())
                {
                    Object value = restoredPref.getValue();
                    String key = restoredPref.getKey();

                    // Only booleans, floats, ints, longs and strings are copied back; a value of
                    // any other type, such as a string set, is left out of the restore.
                    if (value instanceof Boolean) {
                        preferences.putBoolean(key, ((Boolean) value).booleanValue());                    }
                    else if (value instanceof Float)
                        preferences.putFloat(key, ((Float) value).floatValue());
                    else if (value instanceof Integer)
                        preferences.putInt(key, ((Integer) value).intValue());
                    else if (value instanceof Long)
                        preferences.putLong(key, ((Long) value).longValue());
                    else if (value instanceof String) {
                        preferences.putString(key, ((String) value));
                    }
                }

                // Saves in the background; the restored values can be read in this process right
                // away.
                preferences.apply();
            }
            else {
                path = context.getCacheDir().getAbsolutePath() + File.separator + filename + ".file";
                if (!(new File(path).exists())) {
                    System.err.println("No preference backup found.");
                    return;
                }

                // load the preferences from the backup file
                input = openBackup(path);
                SharedPreferences.Editor preferences = context.getSharedPreferences(filename,Context.MODE_PRIVATE).edit();
                // Same clear-then-put order as the default branch, applied to the named file.
                preferences.clear();

                Map<String, ?> prefsMap = (Map<String, ?>) input.readObject();
                for (Map.Entry<String, ?> restoredPref : prefsMap.entrySet())
                {
                    Object value = restoredPref.getValue();
                    String key = restoredPref.getKey();

                    if (value instanceof Boolean) {
                        preferences.putBoolean(key, ((Boolean) value).booleanValue());                    }
                    else if (value instanceof Float)
                        preferences.putFloat(key, ((Float) value).floatValue());
                    else if (value instanceof Integer)
                        preferences.putInt(key, ((Integer) value).intValue());
                    else if (value instanceof Long)
                        preferences.putLong(key, ((Long) value).longValue());
                    else if (value instanceof String) {
                        preferences.putString(key, ((String) value));
                    }
                }

                preferences.apply();
            }
        }
        catch (Exception exceptionRestoring)
        {
            exceptionRestoring.printStackTrace();
        }
        finally
        {
            try
            {
                // input is null when no backup file existed or openBackup threw before returning a
                // stream.
                if (input != null) {
                    input.close();
                }
            }
            catch (Exception exceptionClosingReader)
            {
                exceptionClosingReader.printStackTrace();
            }
        }
    }

    // Opens a backup file for reading; the file is closed again when its header cannot be read.
    private static ObjectInputStream openBackup(String path) throws Exception {
        FileInputStream fileInput = new FileInputStream(path);
        try {
            // The ObjectInputStream constructor reads the stream header, so an empty or damaged
            // file fails here, and the file handle is closed before the error is thrown again.
            return new ObjectInputStream(fileInput);
        } catch (Exception exceptionOpening) {
            fileInput.close();
            throw exceptionOpening;
        }
    }

    // Method that backs up shared preferences
    public static void backupPreferences(Context context) {
        try
        {
            System.err.println("Preferences - Backing up valid preferences.");

            // Each call starts its own writer thread, so all five writes may still be running when
            // this method returns.
            backupPreferencesFile(context,"");
            backupPreferencesFile(context,"VisitedLocations");
            backupPreferencesFile(context,"MyTideTimes");
            backupPreferencesFile(context,FavoritesStore.prefsName);
            backupPreferencesFile(context,"UserIdentity");

            System.err.println("Preferences - Backing up valid preferences complete.");
        }
        catch (Exception exceptionSaving)
        {
            exceptionSaving.printStackTrace();
        }
    }

    // writes one preferences file's values to its backup file on a background thread
    public static void backupPreferencesFile(final Context context, final String filename)
    {
        try
        {
            final String path;
            SharedPreferences preferences;

            if (filename.equals("")) {
                path = context.getCacheDir().getAbsolutePath() + File.separator + "default.file";
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            else {
                path = context.getCacheDir().getAbsolutePath() + File.separator + filename + ".file";
                preferences = context.getSharedPreferences(filename,Context.MODE_PRIVATE);
            }

            // The map is read on the calling thread before the writer thread starts.
            final Object prefs = preferences.getAll();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // Opening the stream truncates any earlier backup at this path.
                        FileOutputStream fileOutput = new FileOutputStream(path);
                        try {
                            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutput);
                            // The map must be serializable for writeObject; a failure is printed and the partial file removed.
                            objectOutputStream.writeObject(prefs);
                            objectOutputStream.flush();
                            // Closing the object stream also closes the underlying file stream.
                            objectOutputStream.close();
                        } catch (Exception exceptionWriting) {
                            fileOutput.close();
                            // Because opening already truncated the file, a failed write leaves no
                            // backup at all for this set, and not a cut-off one that restore would
                            // try to read.
                            new File(path).delete();
                            throw exceptionWriting;
                        }
                    }
                    catch (Exception exceptionSaving)
                    {
                        exceptionSaving.printStackTrace();
                    }
                }
            }).start();
        }
        catch (Exception exceptionSaving)
        {
            exceptionSaving.printStackTrace();
        }
    }
}
