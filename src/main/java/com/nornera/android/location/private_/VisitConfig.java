/*
 * Maps visit-detection request settings between JSON and LocationRequest2. ConfigKey-bound fields
 * are filled by parseFromJSON in the JSON constructor or copied from a LocationRequest2 in the
 * model constructor, and toModel rebuilds the request through its builder. Meaningful times are
 * held here as a list of TimeOfDay but in the model as a set of MeaningfulTime, so both directions
 * convert them element by element.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.StorageException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class VisitConfig extends JsonSerializable2
{
    // Boxed, so it can hold null, and both the model constructor and toModel carry that null
    // through unchanged instead of turning it into false.
    @ConfigKey(key = "tg_enabled")
    private Boolean tgEnabled;

    @ConfigKey(key = "pa_enabled")
    private boolean paEnabled;

    @ConfigKey(key = "dwell_time")
    private long dwellTime;

    @ConfigKey(key = "transit_radius")
    private double transitRadius;

    @ConfigKey(key = "transit_max_radius")
    private double transitMaxRadius;

    @ConfigKey(key = "radius")
    private int radius;

    @ConfigKey(key = "max_radius")
    private int maxRadius;

    @ConfigKey(key = "latency")
    private long latency;

    @ConfigKey(key = "max_latency")
    private long maxLatency;

    @ConfigKey(key = "max_runs")
    private int maxRuns;

    @ConfigKey(key = "exp_threshold")
    private int expThreshold;

    @ConfigKey(key = "transit_backoff")
    private int transitBackoff;

    // Also boxed, so a missing delay stays null on its way to and from the model rather than
    // becoming 0.
    @ConfigKey(key = "responsiveness_delay")
    private Integer responsivenessDelay;

    @ConfigKey(key = "meaningful_times")
    private List<TimeOfDay> meaningfulTimes;

    public VisitConfig()
    {
    }

    public VisitConfig(JSONObject json) throws StorageException
    {
        this();
        parseFromJSON(json);
    }

    public VisitConfig(LocationRequest2 model)
    {
        this.tgEnabled = model.getTgEnabled();
        this.paEnabled = model.isPaEnabled();
        this.dwellTime = model.getDwellTime();
        this.transitRadius = model.getTransitRadius();
        this.transitMaxRadius = model.getTransitMaxRadius();
        this.radius = model.getRadius();
        this.maxRadius = model.getMaxRadius();
        this.latency = model.getLatency();
        this.maxLatency = model.getMaxLatency();
        this.maxRuns = model.getMaxRuns();
        this.expThreshold = model.getExpThreshold();
        this.transitBackoff = model.getTransitBackoff();
        this.responsivenessDelay = model.getResponsivenessDelay();

        // A null collection of times stays null here instead of becoming an empty list, so the
        // difference between no times and an empty set survives the conversion.
        if(model.getMeaningfulTimes() != null)
        {
            this.meaningfulTimes = new ArrayList<>();
            for (MeaningfulTime mt : model.getMeaningfulTimes())
            {
                meaningfulTimes.add(new TimeOfDay(mt));
            }
        }
    }

    public LocationRequest2 toModel()
    {
        // Converting the list to a HashSet merges entries whose MeaningfulTime values are equal
        // under MeaningfulTime's equality, for example two entries at 8:30 become one, and list
        // order is lost. A null list stays null.
        Set<MeaningfulTime> meaningfulTimeSet = null;
        if (meaningfulTimes != null)
        {
            meaningfulTimeSet = new HashSet<>();
            for (TimeOfDay mt : meaningfulTimes)
            {
                meaningfulTimeSet.add(mt.toModel());
            }
        }

        return new LocationRequest2.LocationRequestBuilder()
                .setTgEnabled(tgEnabled)
                .setPaEnabled(paEnabled)
                .setDwellTime(dwellTime)
                .setTransitRadius(transitRadius)
                .setTransitMaxRadius(transitMaxRadius)
                .setRadius(radius)
                .setMaxRadius(maxRadius)
                .setLatency(latency)
                .setMaxLatency(maxLatency)
                .setMaxRuns(maxRuns)
                .setExpThreshold(expThreshold)
                .setTransitBackoff(transitBackoff)
                .setResponsivenessDelay(responsivenessDelay)
                .setMeaningfulTimes(meaningfulTimeSet)
                .build();
    }
}
