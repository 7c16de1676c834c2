/*
 * Stores a bounded list of exception records, plus an "active" status string and a "retry"
 * timestamp, in the private SharedPreferences file "exceptions". The exception records are JSON
 * strings with an optional "fatal" flag, kept as one preference string joined by ":::".
 * addException and removeExceptions each read the full list through getExceptions(true), change it
 * and write it back as a whole, which is why both are synchronized. Preferences are created lazily
 * from Appodeal.context. While that context is null, writes do nothing and reads return empty
 * lists or defaults.
 */
package com.appodeal.ads.utils.exceptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ExceptionStore {
    @VisibleForTesting
    final int splitLimit = 2;
    @VisibleForTesting
    final int maxExceptions = 10;

    private SharedPreferences preferences;

    /**
     * Puts the separator only between elements, so ["a","b"] gives "a:::b" and an empty collection
     * gives "".
     */
    static String join(Collection<String> strings, String separator) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s : strings) {
            sb.append(s);
            ++i;
            if (i < strings.size())
                sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * Removes at most one record, the first (oldest) one without "fatal": true. If every stored
     * record is fatal, the oldest is dropped only when the incoming one is fatal too; otherwise
     * the list is left as is. A parse error ends the scan with nothing removed.
     */
    private synchronized void evictOne(List<String> exceptions, String newException) {
        try {
            boolean removed = false;
            for (Iterator<String> i = exceptions.iterator(); i.hasNext() && !removed; ) {
                if (!new JSONObject(i.next()).optBoolean("fatal")) {
                    i.remove();
                    removed = true;
                }
            }
            if (!removed && new JSONObject(newException).optBoolean("fatal")) {
                exceptions.remove(0);
            }
        } catch (Exception ignored) {
        }
    }

    @VisibleForTesting
    SharedPreferences getPreferences() {
        // Stays null, and is retried on the next call, until Appodeal.context is set.
        if (preferences == null && Appodeal.context != null) {
            preferences = Appodeal.context.getSharedPreferences("exceptions",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    @VisibleForTesting
    List<String> split(String str, int limit, String separator) {
        Pattern pattern = Pattern.compile(separator, Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(str);
        int i0 = 0;
        ArrayList<String> list = new ArrayList<>(limit);
        while (match.find() && (list.size() < limit || limit == 0)) {
            list.add(str.subSequence(i0, match.start()).toString());
            i0 = match.end();
        }
        if ((limit == 0 || list.size() < limit) && i0 > 0) {
            list.add(str.subSequence(i0, str.length()).toString());
        }
        if (str.length() > 0 && list.size() == 0) {
            list.add(str);
        }
        return list;
    }

    public List<String> getExceptions(boolean fullWithFatal) {
        List<String> exceptionList;
        if (getPreferences() != null) {
            String exceptionString = getPreferences().getString("exceptions", "");
            if (exceptionString.length() == 0) {
                exceptionList = new ArrayList<>();
            } else {
                // true reads every record; false uses splitLimit.
                exceptionList = split(exceptionString, fullWithFatal ? 0 : splitLimit, ":::");
            }
        } else {
            exceptionList = new ArrayList<>();
        }
        return exceptionList;
    }

    public synchronized void addException(String e) {
        // Null or empty records are ignored.
        if (getPreferences() != null && e != null && e.length() > 0) {
            List<String> exceptionList = getExceptions(true);
            if (exceptionList.size() >= maxExceptions) {
                evictOne(exceptionList, e);
            }
            if (exceptionList.size() < maxExceptions) {
                exceptionList.add(e);
            }
            getPreferences().edit().putString("exceptions", join(exceptionList, ":::")).apply();
        }
    }

    @VisibleForTesting
    synchronized void removeExceptions(List<String> exceptions) {
        if (getPreferences() != null && exceptions != null && exceptions.size() > 0) {
            List<String> exceptionList = getExceptions(true);
            // removeAll matches by string equality; the preference is rewritten only if something
            // was actually removed.
            if (exceptionList.removeAll(exceptions)) {
                getPreferences().edit().putString("exceptions", join(exceptionList, ":::"))
                        .apply();
            }
        }
    }

    @VisibleForTesting
    void saveRetryTime(String time) {
        if (getPreferences() != null) {
            Date date = null;
            long t = 0;
            try {
                // First tries the date form "EEE, dd MMM yyyy HH:mm:ss z" in English and stores
                // that instant.
                date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                        Locale.ENGLISH).parse(time);
                t = date.getTime();
            } catch (Exception ignored) {
            }
            if (date == null) {
                // Otherwise the value is read as seconds from now, so "120" stores the current
                // time plus 120000 ms.
                t = System.currentTimeMillis() + Long.parseLong(time) * 1000;
            }
            if (t != 0) {
                getPreferences().edit().putLong("retry", t).apply();
            }
        }
    }

    public boolean hasNoExceptions() {
        return (getPreferences() == null || getPreferences().getString("exceptions", "").length()
                == 0);
    }

    public void setActive(String active) {
        if (getPreferences() != null) {
            getPreferences().edit().putString("active", active).apply();
        }
    }

    public boolean isActiveNotDefault() {
        return !getActive().equals(AdStatus.DEFAULT);
    }

    public boolean isActiveSpecial() {
        return getActive().equals(AdStatus.SPECIAL);
    }

    public void clear() {
        if (getPreferences() != null) {
            getPreferences().edit().remove("exceptions").apply();
            getPreferences().edit().remove("active").apply();
        }
    }

    public boolean canRetry() {
        // A missing "retry" defaults to the current time, so retrying is allowed until a future
        // time is saved.
        return (getPreferences() == null || getPreferences().getLong("retry",
                System.currentTimeMillis()) <= System.currentTimeMillis());
    }

    public String getActive() {
        try {
            if (getPreferences() != null) {
                return getPreferences().getString("active", AdStatus.DEFAULT);
            }
        } catch (Exception ignored) {
            // Any failure while reading "active" wipes both the exceptions and the status, and the
            // default is returned.
            clear();
        }
        return AdStatus.DEFAULT;
    }
}
