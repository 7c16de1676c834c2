/*
 * Turns a server JSON response into a set of geofences plus a delay before the next request.
 * fromJSON reads the optional "micro" array and the optional "macro" object, passes each entry to
 * parseGeofence as type 1 or type 2, and requires a "sleep" value. Any failure is reported to the
 * core error reporter and rethrown as one GeofenceException. parseGeofence fills a
 * SimpleGeofence.Builder and derives transition bit masks from the type and the listed visit
 * types. getAllGeofences flattens the result into one list, with the micro geofences first and the
 * macro geofence last.
 */
package com.nornera.android.location.geofencing;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.CoreException;
import com.nornera.android.location.exception.GeofenceException;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class GeofencesServerModel
{
    private static final String logTag = LogHelper.buildClassTag(GeofencesServerModel.class);

    /**
     * Null when the response has no "micro" key; otherwise holds one entry per array element, in
     * array order.
     */
    public List<SimpleGeofence> microGeofences;
    /**
     * Null when the response has no "macro" key.
     */
    public SimpleGeofence macroGeofence;
    /**
     * Taken unchanged from the required "sleep" key.
     */
    public long sleep;

    @VisibleForTesting
    public GeofencesServerModel(List<SimpleGeofence> microGeofences, SimpleGeofence macroGeofence, long sleep)
    {
        this.microGeofences = microGeofences;
        this.macroGeofence = macroGeofence;
        this.sleep = sleep;
    }

    @Nullable
    public static GeofencesServerModel fromJSON(@NonNull JSONObject body) throws GeofenceException
    {
        try
        {
            List<SimpleGeofence> microGeofences = null;
            SimpleGeofence macroGeofence = null;

            // A missing "micro" key leaves the list null rather than empty; getAllGeofences and
            // toString both handle that null.
            if (body.has("micro"))
            {
                JSONArray micro = body.getJSONArray("micro");
                if (micro != null)
                {
                    microGeofences = new ArrayList<>();
                    SimpleGeofence item;

                    for (int i = 0; i < micro.length(); i++)
                    {
                        // Type 1: micro geofence
                        item = parseGeofence(1, micro.getJSONObject(i));
                        microGeofences.add(item);
                    }
                }
            }

            if (body.has("macro"))
            {
                // Type 2: macro geofence
                macroGeofence = parseGeofence(2, body.getJSONObject("macro"));
            }

            // getLong throws when "sleep" is missing, so the whole response fails even if every
            // geofence parsed.
            long nextRequestDelay = body.getLong("sleep");

            return new GeofencesServerModel(microGeofences, macroGeofence, nextRequestDelay);
        }
        catch (Throwable e)
        {
            // Catching Throwable covers JSON errors and runtime errors from the builder alike.
            // Both are reported and surfaced as one GeofenceException, so a caller never receives
            // a partially built model.
            ComponentsAccessor.getCoreComponents().reportError(logTag, e, LocationModules.GEOFENCING);
            throw new GeofenceException("Geofence Serialization has failed: " + CoreException.describe(e), e);
        }
    }

    /**
     * Requires "lat", "lng", "radius" and "ttl", plus "category" and "visit_types" for type 1.
     * Every other key is optional and falls back to a default.
     */
    private static SimpleGeofence parseGeofence(int geofenceType, JSONObject body) throws JSONException
    {
        SimpleGeofence.Builder builder = new SimpleGeofence.Builder();

        builder.type = geofenceType;

        // Parse the visit types of micro geofences; macro geofences use fixed transitions
        JSONArray triggerTypes = body.optJSONArray("visit_types");
        // All three masks start at zero, so only the visit types actually listed set bits.
        builder.enterEvents = 0;
        builder.initialTriggerEvents = 0;
        builder.triggeringEvents = 0;

        // Bits are enter 1, exit 2 and dwell 4, matching the codes GeofenceEventHandler switches
        // on. For example, ["enter","exit"] gives initialTriggerEvents 1|2 = 3 and enterEvents 1,
        // while ["dwell"] gives initialTriggerEvents 4 and enterEvents 1|4 = 5. Unknown strings
        // match no case and are ignored.
        if (geofenceType == 1)
        {
            builder.initialTriggerEvents = 0;
            for (int i = 0; i < triggerTypes.length(); i++)
            {
                switch (triggerTypes.getString(i))
                {
                    case "dwell":

                        builder.initialTriggerEvents = builder.initialTriggerEvents | 4;
                        builder.enterEvents = builder.enterEvents | 1;
                        builder.enterEvents = builder.enterEvents | 4;
                        break;

                    case "exit":

                        builder.initialTriggerEvents = builder.initialTriggerEvents | 2;
                        break;

                    case "enter":

                        builder.initialTriggerEvents = builder.initialTriggerEvents | 1;
                        builder.enterEvents = builder.enterEvents | 1;
                        break;
                }
            }

            // The triggering transitions are the same as the initial ones
            builder.triggeringEvents = builder.initialTriggerEvents;
        }
        else
        {
            // Macro geofences always use the same masks: triggering enter|exit = 3, initial exit
            // only = 2, and enterEvents 3.
            builder.triggeringEvents = 3;
            builder.initialTriggerEvents = 2;
            builder.enterEvents = 3;
        }

        builder.loiteringDelay = body.optInt("visit_dwell_time", SimpleGeofence.DEFAULT_LOITERING_DELAY);

        // The fallback id is generated on every call, even when "id" is present, because the
        // argument is evaluated before optString runs.
        String id = body.optString("id", SimpleGeofence.generateUniqueId());

        builder.geofenceId = id;

        // Only micro geofences carry a category, and getString throws if a micro entry lacks one.
        String category = geofenceType == 1 ? body.getString("category") : null;

        builder.category = category;

        double latitude = body.getDouble("lat"),
                longitude = body.getDouble("lng"),
                radius = body.getDouble("radius");

        builder.latitude = latitude;
        builder.longitude = longitude;
        builder.radius = radius;

        long ttl = body.getLong("ttl");
        // The relative ttl becomes an absolute time on the elapsedRealtime clock (milliseconds
        // since boot). For example, a ttl of 60000 read at elapsedRealtime 1000000 gives an
        // expiration of 1060000.
        ttl = SystemClock.elapsedRealtime() + ttl;

        builder.expirationDate = ttl;
        // optLong returns 0 when a poll rate key is absent.
        builder.inQuickPollRate = body.optLong("in_poll_rate");
        builder.outQuickPollRate = body.optLong("out_poll_rate");

        // Always non-null; the list stays empty when "indoor_ids" is absent.
        List<String> indoorIds = new ArrayList<>();
        JSONArray indoorIdsJson = body.optJSONArray("indoor_ids");

        if (indoorIdsJson != null)
        {
            for (int i = 0; i < indoorIdsJson.length(); i++)
            {
                String indoorId = indoorIdsJson.getString(i);
                indoorIds.add(indoorId);
            }
        }

        builder.indoorIds = indoorIds;

        builder.sendVisitGeofence = body.optBoolean("register_visit", false);
        // A missing "visit_url" yields null, not an empty string.
        builder.visitGeofenceUrl = body.optString("visit_url", null);
        builder.responseDelay = body.optInt("response_delay",
                SimpleGeofence.DEFAULT_GEOFENCE_RESPONSIVENESS_DELAY);

        return builder.build();
    }

    /**
     * Builds a new list on every call, so callers may change it without touching this model. A
     * null or empty micro list is skipped.
     */
    ArrayList<SimpleGeofence> getAllGeofences()
    {
        ArrayList<SimpleGeofence> list = new ArrayList<>();

        if (!RuntimeChecks.isEmptyCollection(microGeofences))
        {
            list.addAll(microGeofences);
        }

        if (macroGeofence != null)
        {
            list.add(macroGeofence);
        }

        return list;
    }

    @Override
    public String toString()
    {
        // Null parts are omitted. When only the macro geofence is set, the text after the brace
        // starts with ", macroGeofence=".
        final StringBuilder sb = new StringBuilder("GeofencesServerModel{");
        sb.append(microGeofences != null ? "microGeofences=" + microGeofences : "");
        sb.append(macroGeofence != null ? ", macroGeofence=" + macroGeofence : "");
        sb.append(", sleep=").append(sleep);
        sb.append('}');
        return sb.toString();
    }
}
