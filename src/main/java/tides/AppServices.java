package tides;

import android.content.Context;

/**
 * Starts the outside services at app start. The pro build links no ad, analytics or consent
 * service, so there is nothing to start and initialize never throws.
 */
public class AppServices {

    private static AppServices instance;

    public static synchronized AppServices getInstance(Context context) {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    public void initialize(Context context) {
    }
}
