/*
 * Singleton that remembers the host app's package name and reports fixed name, version and
 * build-date strings.
 */
package unnamed;

import android.content.Context;

public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();
    private String packageName;

    public static SdkInfo getInstance()
    {
        return INSTANCE;
    }

    public void init(Context context)
    {
        // Only the first init stores the package name, and later calls are ignored.
        // getPackageName2 returns null before any init.
        if (packageName == null)
        {
            Context appContext = context.getApplicationContext();
            packageName = appContext.getPackageName();
        }
    }

    public String getPackageName2()
    {
        return packageName;
    }

    public String getVersion()
    {
        return "3.6.7";
    }

    public String getBuildDate()
    {
        return "29-Jun-17";
    }

    public String getSdkName()
    {
        return "adcolony";
    }

}
