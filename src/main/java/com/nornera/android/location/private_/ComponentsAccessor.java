/*
 * Gives static access to the one LocationComponents instance registered under a fixed key in
 * DependencyProvider. Every getter looks the instance up again on each call and forwards to the
 * matching getter, either on it directly or on its CoreComponents. If a NullPointerException
 * occurs along that chain, for example because the lookup yields null before setComponents has
 * run, the getter returns a stub proxy of the requested type from ProxyFactory. Callers therefore
 * always get an object back, though it is a stub until registration has happened.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.ConsentState;
import com.nornera.android.core.private_.CoreComponents;
import com.nornera.android.core.private_.DependencyProvider;
import com.nornera.android.core.private_.JobScheduler2;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.LocationApi;
import com.nornera.android.location.geofencing.GeofenceManager;

import unnamed.ErrorReporter;
import unnamed.LogHelper;
import unnamed.PermissionHelper;
import unnamed.ProxyFactory;

/**
 * A multiton that holds public access to the SDK's internal classes.
 */
public class ComponentsAccessor
{

    /**
     * Passed to every stub proxy so that calls on a stub can be attributed to this class.
     */
    private static final String logTag = LogHelper.buildClassTag(ComponentsAccessor.class);

    /**
     * Registers under the same key that getSdkComponents reads. Until this runs, every getter
     * below returns a stub proxy.
     */
    public static void setComponents(LocationComponents components)
    {
        DependencyProvider.register("LA8RBAKDSD:PAGFMDLQE34", components);
    }

    /**
     * The five core getters go through getCoreComponentsOrThrow. A null lookup result and a null
     * CoreComponents both end in a NullPointerException here and both yield a stub.
     */
    public static ErrorReporter getCoreComponents()
    {
        try
        {
            return getCoreComponentsOrThrow().getApiClient();
        }
        catch (NullPointerException e)
        {
            return fallback(ErrorReporter.class);
        }
    }

    public static PermissionHelper getNetworkInfo()
    {
        try
        {
            return getCoreComponentsOrThrow().getEventTracker();
        }
        catch (NullPointerException e)
        {
            return fallback(PermissionHelper.class);
        }
    }

    public static TimeProvider getDeviceInfo()
    {
        try
        {
            return getCoreComponentsOrThrow().getStorage();
        }
        catch (NullPointerException e)
        {
            return fallback(TimeProvider.class);
        }
    }

    public static JobScheduler2 getDataInfo()
    {
        try
        {
            return getCoreComponentsOrThrow().getJobScheduler();
        }
        catch (NullPointerException e)
        {
            return fallback(JobScheduler2.class);
        }
    }

    public static ConsentState getCellInfo()
    {
        try
        {
            return getCoreComponentsOrThrow().getConsent();
        }
        catch (NullPointerException e)
        {
            return fallback(ConsentState.class);
        }
    }

    /**
     * The SDK-level getters dereference the looked-up LocationComponents directly. If that getter
     * itself returns null, the null is passed through; only a thrown NullPointerException triggers
     * the stub.
     */
    public static Initializable getScreenTracker()
    {
        try
        {
            return getSdkComponents().getScreenTracker();
        }
        catch (NullPointerException e)
        {
            return fallback(Initializable.class);
        }
    }

    public static VisitsListener getTrackingComponents()
    {
        try
        {
            return getSdkComponents().getTrackingComponents();
        }
        catch (NullPointerException e)
        {
            return fallback(VisitsListener.class);
        }
    }

    public static LocationConfig3 getSdkSettings()
    {
        try
        {
            return getSdkComponents().getSdkSettings();
        }
        catch (NullPointerException e)
        {
            return fallback(LocationConfig3.class);
        }
    }

    public static WifiProvider getWeatherComponents()
    {
        try
        {
            return getSdkComponents().getWeatherComponents();
        }
        catch (NullPointerException e)
        {
            return fallback(WifiProvider.class);
        }
    }

    public static LocationApi getLocationComponents()
    {
        try
        {
            return getSdkComponents().getLocationComponents();
        }
        catch (NullPointerException e)
        {
            return fallback(LocationApi.class);
        }
    }

    public static GeofenceManager getGeofenceComponents()
    {
        try
        {
            return getSdkComponents().getGeofenceComponents();
        }
        catch (NullPointerException e)
        {
            return fallback(GeofenceManager.class);
        }
    }

    public static LocationScheduler2 getScheduler()
    {
        try
        {
            return getSdkComponents().getScheduler();
        }
        catch (NullPointerException e)
        {
            return fallback(LocationScheduler2.class);
        }
    }

    public static Scheduler getReceiverComponents()
    {
        try
        {
            return getSdkComponents().getReceiverComponents();
        }
        catch (NullPointerException e)
        {
            return fallback(Scheduler.class);
        }
    }

    public static CollectionStatusManager getPermissionHandler()
    {
        try
        {
            return getSdkComponents().getPermissionHandler();
        }
        catch (NullPointerException e)
        {
            return fallback(CollectionStatusManager.class);
        }
    }


    /**
     * The registry is read on every call and nothing is cached, so an instance registered after
     * this class loads is still found.
     */
    private static LocationComponents getSdkComponents()
    {
        return (LocationComponents) DependencyProvider.get("LA8RBAKDSD:PAGFMDLQE34");
    }

    /**
     * The throws clause records that callers depend on the NullPointerException produced when the
     * lookup is null.
     */
    private static CoreComponents getCoreComponentsOrThrow() throws NullPointerException
    {
        return getSdkComponents().getCoreComponents();
    }

    /**
     * Builds a stub implementing the given type, tagged with this class's log tag and a message
     * saying the SDK must be initiated first.
     */
    private static <T> T fallback(Class<T> clazz)
    {
        return ProxyFactory.createStubProxy(clazz, logTag, "The SDK must be initiated before calling " +
                        "this method.");
    }
}
