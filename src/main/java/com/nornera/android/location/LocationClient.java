/*
 * Implements LocationApi by building ApiRequest objects and handing them to RequestExecutor with
 * the caller's callback. Each request defines how its body and headers are built and how the
 * response bytes are parsed, and reports its finished data to the tracking components. Every
 * request takes its tracking flag from the current SDK config. Builder supplies the context, an
 * optional network Cache, the error logger and the device data collector. Construction stores the
 * context in ContextHolder, which every request reads while it is being built. findAddress runs
 * synchronously and checks a static address cache before reverse geocoding.
 */
package com.nornera.android.location;

import android.content.Context;
import android.location.Address;
import android.support.annotation.Nullable;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.ApiRequest;
import com.nornera.android.core.private_.BaseResult;
import com.nornera.android.core.private_.Cache;
import com.nornera.android.core.private_.ConfigData;
import com.nornera.android.core.private_.ConnectivityUtils;
import com.nornera.android.core.private_.CoreException;
import com.nornera.android.core.private_.ErrorContext;
import com.nornera.android.core.private_.EventDispatcher;
import com.nornera.android.core.private_.ExceptionHandlerRegistry;
import com.nornera.android.core.private_.FormRequest;
import com.nornera.android.core.private_.NoConnectivityError;
import com.nornera.android.core.private_.RequestExecutor;
import com.nornera.android.core.private_.RequestHandle;
import com.nornera.android.core.private_.ResponseParsers;
import com.nornera.android.core.private_.ResultCallback;
import com.nornera.android.core.private_.SdkConfig;
import com.nornera.android.core.private_.Task;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;
import com.nornera.android.location.exception.LocationException;
import com.nornera.android.location.exception.VisitResultException;
import com.nornera.android.location.geofencing.GeofenceRequest;
import com.nornera.android.location.geofencing.GeofencesServerModel;
import com.nornera.android.location.models.SerializableAddress;
import com.nornera.android.location.private_.AddressCache;
import com.nornera.android.location.private_.AddressResolver;
import com.nornera.android.location.private_.ApiEndpoints;
import com.nornera.android.location.private_.AuthenticationManager;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.DeviceDataCollector;
import com.nornera.android.location.private_.DeviceInfo;
import com.nornera.android.location.private_.DeviceInfoPayload;
import com.nornera.android.location.private_.LocationEventDispatcher;
import com.nornera.android.location.private_.LocationModules;
import com.nornera.android.location.private_.Permissions;
import com.nornera.android.location.private_.UserDemographicsJson;
import com.nornera.android.location.private_.VisitEvent;
import com.nornera.android.location.private_.VisitEventData;
import com.nornera.android.location.private_.VisitEventSerializer;
import com.nornera.android.location.private_.VisitResult;
import com.nornera.android.location.private_.VisitsResultParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.UserProfile;
import unnamed.ValueHolder;

/**
 * Class that handles all API requests.
 */
public class LocationClient implements LocationApi
{
    private static final String tag = LogHelper.buildClassTag(LocationClient.class);

    /**
     * Holds LocationException's error handler. It is passed to the URL, config and geofence
     * requests, while the visit requests use the BaseResult constructor without it.
     */
    private final ExceptionHandlerRegistry handler;
    /**
     * Null when the builder was given no network; applyHeaders checks for that.
     */
    private final Cache networkChecker;
    private final DeviceDataCollector deviceInfo;
    /**
     * Dispatcher bound to the core module and this class's tag, handed to the Cache when headers
     * are applied.
     */
    private final EventDispatcher requestQueue;

    /**
     * Static, so all LocationClient instances share one cache. Each construction replaces it with
     * a new AddressCache.
     */
    private static AddressCache addressCache;

    private LocationClient(Builder builder)
    {
        // Set first because the request and geocoding paths read the context from ContextHolder
        // rather than from this object.
        ContextHolder.setContext(builder.context);

        handler = new ExceptionHandlerRegistry();
        handler.addHandler(LocationException.ERROR_HANDLER);

        addressCache = new AddressCache();

        networkChecker = builder.network;
        deviceInfo = builder.deviceInfo;
        requestQueue = new LocationEventDispatcher(builder.logger, LocationModules.CORE, tag);
    }

    @Override
    @Nullable
    public SerializableAddress findAddress(double lat, double lon)
    {
        // For example, a first lookup misses the cache, so the point is reverse geocoded, wrapped
        // and cached. A later lookup near the same point returns the cached address without
        // geocoding. If geocoding yields null, nothing is cached and null is returned, so the next
        // call tries again.
        SerializableAddress address;
        address = addressCache.getAddressNear(lat, lon);

        if (address == null)
        {
            Address addr = AddressResolver.reverseGeocode(ContextHolder.getContext(), lat, lon);
            if (addr != null)
            {
                address = new SerializableAddress(addr);
                addressCache.cacheAddress(address, lat, lon);
            }
        }

        return address;
    }

    /**
     * Posts one visit to the notify endpoint. The null and registration checks run inside
     * buildRequest, so they fail when RequestExecutor builds the request, not when sendVisit is
     * called.
     */
    @Override
    public void sendVisit(final VisitEvent visit, ResultCallback<VisitResult> components)
    {
        ApiRequest<VisitResult> task = new BaseResult<VisitResult>()
        {
            @Override
            public VisitResult parseResponse(byte[] response) throws Throwable
            {
                try
                {
                    JSONObject json = ResponseParsers.JSON.parse(response);

                    // A null parse result comes back as a null VisitResult rather than an error.
                    // Only a JSONException becomes a VisitResultException.
                    if (json != null)
                    {

                        return new VisitEventData().parseEvent(json);
                    }
                    else
                    {
                        return null;
                    }
                }
                catch (JSONException e)
                {
                    throw new VisitResultException("Invalid JSON received", e);
                }
            }

            @Override
            public ErrorContext buildRequest() throws Throwable
            {
                RuntimeChecks.checkNotNull(visit, "Visit Event");

                RuntimeChecks.requireRegistered(AuthenticationManager.getInstance(ContextHolder.getContext()));

                ErrorContext context = new ErrorContext(ContextHolder.getContext(), ApiEndpoints.getNotifyEndpoint());
                context.addHeader("Content-Type", "application/json");
                // The body combines data from the device collector with the serialized visit.
                context.setBody(VisitEventSerializer.serializeVisit(deviceInfo, visit));

                applyHeaders(context);

                return context;
            }

            @Override
            public void onFinished(ConfigData configData)
            {
                deliverResult(configData);
            }
        };
        // The tracking flag is read once, when the request object is created.
        task.setTrackingEnabled(isVisitTrackingEnabled());


        RequestExecutor.execute(task, components);
    }

    /**
     * Same flow as sendVisit for a collection: posted to the bulk notify endpoint and parsed into
     * a set of results.
     */
    @Override
    public void sendVisits(final Collection<VisitEvent> visits, ResultCallback<Set<VisitResult>> components)
    {
        ApiRequest<Set<VisitResult>> task = new BaseResult<Set<VisitResult>>()
        {
            @Override
            public Set<VisitResult> parseResponse(byte[] response) throws Throwable
            {
                try
                {
                    JSONObject json = ResponseParsers.JSON.parse(response);

                    if (json != null)
                    {

                        return new VisitsResultParser().parseVisits(json);
                    }
                    else
                    {
                        return null;
                    }
                }
                catch (JSONException e)
                {
                    throw new VisitResultException("Invalid JSON received", e);
                }
            }

            @Override
            public ErrorContext buildRequest() throws Throwable
            {
                // Only the collection itself is null-checked; its elements go to the serializer as
                // they are.
                RuntimeChecks.checkNotNull((Object) visits, "Visit Event");

                RuntimeChecks.requireRegistered(AuthenticationManager.getInstance(ContextHolder.getContext()));

                ErrorContext context = new ErrorContext(ContextHolder.getContext(), ApiEndpoints.getNotifyBulkEndpoint());
                context.addHeader("Content-Type", "application/json");
                context.setBody(VisitEventSerializer.serializeVisits(deviceInfo, visits));

                applyHeaders(context);

                return context;
            }

            @Override
            public void onFinished(ConfigData configData)
            {
                deliverResult(configData);
            }
        };
        task.setTrackingEnabled(isVisitTrackingEnabled());

        RequestExecutor.execute(task, components);
    }

    /**
     * Starts one request per URL and merges their outcomes into a single callback call, made when
     * the pending counter, which starts at the URL count, reaches zero.
     */
    @Override
    public List<RequestHandle> registerUrls(Collection<String> urls, final ResultCallback<Void> components)
    {
        // For example, three URLs where the second fails: pending goes 3, 2, 1, 0. The last
        // success finds the stored error and calls onError, so the callback fires once, with the
        // error. If the final decrement comes from a failure, that failure is reported.
        final AtomicInteger pending = new AtomicInteger(urls.size());
        final ValueHolder<CoreException> errors = new ValueHolder<CoreException>();
        List<RequestHandle> handles = new ArrayList<RequestHandle>();

        // When offline, no requests are made: a background task reports NoConnectivityError to the
        // callback and an empty handle list is returned.
        if (!ConnectivityUtils.isConnected(ContextHolder.getContext()))
        {
            Task.builder()
                    .executeOn(ThreadPools.getBackgroundPool()) //Dedicate the request to a BG Thread
                    .withTask(new ThrowingRunnable()
                    {
                        @Override
                        public void run()
                        {
                            if (components != null)
                            {
                                components.onError(new NoConnectivityError());
                            }
                        }
                    })
                    .submit();
            handles = new ArrayList<RequestHandle>();
        }
        else
        {
            if (urls.isEmpty() && components != null)
            {
                Task.builder()
                        .executeOn(ThreadPools.getBackgroundPool())
                        .withTask(new ThrowingRunnable()
                        {
                            @Override
                            public void run()
                            {
                                components.onSuccess(null);
                            }
                        })
                        .submit();
            }
            for (final String url : urls)
            {
                ApiRequest<Void> task = new ApiRequest<Void>(handler)
                {
                    @Override
                    public Void parseResponse(byte[] response) throws Throwable
                    {
                        return null;
                    }

                    @Override
                    public ErrorContext buildRequest() throws Throwable
                    {
                        // The URL itself is the full request address; no endpoint is prefixed.
                        RuntimeChecks.checkNotNull((Object) url, "Register url");
                        ErrorContext context = new ErrorContext(ContextHolder.getContext(), url);
                        applyHeaders(context);
                        return context;
                    }

                    @Override
                    public void onFinished(ConfigData configData)
                    {
                        deliverResult(configData);
                    }
                };
                task.setTrackingEnabled(isVisitTrackingEnabled());

                // Each request's handle is collected in the order the URLs are iterated.
                handles.add(RequestHandle.of(RequestExecutor.execute(task, new ResultCallback<Void>()
                {
                    @Override
                    public void onSuccess(Void value)
                    {
                        // With a null callback the counter is never decremented, since no merged
                        // result is owed.
                        if (components != null && pending.decrementAndGet() == 0)
                        {
                            CoreException error = errors.get();
                            if (error == null)
                            {
                                components.onSuccess(null);
                            }
                            else
                            {
                                components.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onError(CoreException error)
                    {
                        if (components != null)
                        {
                            // Only the most recent error is kept; an earlier one is overwritten.
                            errors.set(error);
                            if (pending.decrementAndGet() == 0)
                            {
                                components.onError(error);
                            }
                        }
                    }
                })));
            }
        }

        return handles;
    }

    /**
     * Requests configuration and passes the raw response bytes to the caller unparsed.
     */
    @Override
    public void fetchConfig(ResultCallback<byte[]> components)
    {
        BaseResult<byte[]> task = new BaseResult<byte[]>(handler)
        {
            @Override
            public byte[] parseResponse(byte[] response) throws Throwable
            {
                return response;
            }

            @Override
            public ErrorContext buildRequest() throws Throwable
            {
                // Device info and demographics are collected when the request is built, so they
                // reflect the state at send time.
                DeviceInfo info = deviceInfo.collect();
                UserProfile demographics = deviceInfo.getDemographics();

                ErrorContext context = new ErrorContext(ContextHolder.getContext(), ApiEndpoints.getConfigEndpoint());
                context.addHeader("Content-Type", "application/json");
                JSONObject jsonObject = DeviceInfoPayload.toJson(info);
                JSONObject userJson = UserDemographicsJson.toJson(demographics);
                // The demographics JSON and the device info JSON are merged by copyAll, and
                // jsonObject is what becomes the body.
                JsonUtils.copyAll(userJson, jsonObject);
                context.setBody(jsonObject);
                applyHeaders(context);
                return context;
            }

            @Override
            public void onFinished(ConfigData configData) throws Throwable
            {
                deliverResult(configData);
            }
        };
        task.setTrackingEnabled(isVisitTrackingEnabled());

        RequestExecutor.execute(task, components);
    }

    /**
     * Builds a form request instead of a JSON body. The GeofenceRequest contributes its own params
     * from the device data, then app_id is added from the authentication manager.
     */
    @Override
    public void requestGeofences(final GeofenceRequest request, ResultCallback<GeofencesServerModel> components)
    {
        BaseResult<GeofencesServerModel> task = new BaseResult<GeofencesServerModel>(handler)
        {
            @Override
            public GeofencesServerModel parseResponse(byte[] response) throws Throwable
            {
                JSONObject json = ResponseParsers.JSON.parse(response);
                // The parsed JSON goes straight to GeofencesServerModel.fromJSON; this request has
                // no JSONException wrapping like the visit requests.
                return GeofencesServerModel.fromJSON(json);
            }

            @Override
            public ErrorContext buildRequest() throws Throwable
            {
                // Registration is checked before any parameters are assembled.
                Permissions.ensureRegistered(ContextHolder.getContext());

                FormRequest context = new FormRequest(ContextHolder.getContext(), ApiEndpoints.getGeofencesEndpoint());
                context.addParams(request.buildParams(ContextHolder.getContext(), deviceInfo));
                context.addParam("app_id", AuthenticationManager.getAuthenticationId(ContextHolder.getContext()));

                applyHeaders(context);
                return context;
            }

            @Override
            public void onFinished(ConfigData configData)
            {
                deliverResult(configData);
            }

        };
        task.setTrackingEnabled(isVisitTrackingEnabled());

        RequestExecutor.execute(task, components);
    }

    /**
     * Shared by every request type, so each finished request's data is reported to the tracking
     * components.
     */
    private void deliverResult(ConfigData configData)
    {
        ComponentsAccessor.getTrackingComponents().trackRequest(configData);
    }

    /**
     * Extra headers are applied only when a Cache was supplied and reports itself enabled.
     * Otherwise the request keeps just the headers set before this call.
     */
    private void applyHeaders(ErrorContext context)
    {
        if (networkChecker != null && networkChecker.isEnabled())
        {
            networkChecker.apply(context, requestQueue);
        }
    }

    /**
     * Fields left unset stay null and are passed on as they are. The constructor gives the context
     * to ContextHolder, and deviceInfo is used when bodies are built.
     */
    public static class Builder
    {
        private Context context;
        private Cache network;
        private ErrorReporter logger;
        private DeviceDataCollector deviceInfo;

        public Builder setContext(Context context)
        {
            this.context = context;
            return this;
        }

        public Builder setNetwork(Cache network)
        {
            this.network = network;
            return this;
        }

        public Builder setLogger(ErrorReporter logger)
        {
            this.logger = logger;
            return this;
        }

        public Builder setDeviceInfo(DeviceDataCollector deviceInfo)
        {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public LocationClient build()
        {
            return new LocationClient(this);
        }
    }


    /**
     * Falls back to SdkConfig.DEFAULT_TRACKING_ENABLED while no config has been loaded.
     */
    private boolean isVisitTrackingEnabled()
    {
        SdkConfig config = ComponentsAccessor.getSdkSettings().getConfig();
        return config != null ? config.isTrackingEnabled() : SdkConfig.DEFAULT_TRACKING_ENABLED;
    }
}
