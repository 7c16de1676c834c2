package tides;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per install and kept in the "UserIdentity" preferences, which
 * PreferenceBackup backs up and restores; it is sent with every server request.
 */
public class UserIdentity {

    public static synchronized String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("UserIdentity", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", "");

        if (userId.equals("")) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("userId", userId).commit();
        }

        return userId;
    }
}
