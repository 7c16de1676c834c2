/*
 * Captures a snapshot of the device battery from the platform's battery-changed intent and turns
 * it into a map of strings and numbers for reporting. fromIntent runs five independent parse
 * steps. Each one writes to a BatteryInfoBuilder only when its extra is present and usable, and
 * build then copies the non-null builder values into the final object. Platform codes are
 * translated into this class's own constants 1 to 15, so 0 in any int field means the value was
 * not reported. toMap and toString translate those constants back into text, omitting or blanking
 * whatever stayed at 0.
 */
package com.nornera.android.location.private_;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.annotation.VisibleForTesting;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BatteryInfo
{

    /**
     * Holds one of the HEALTH_ constants, or 0 when the intent had no health extra or it was 0.
     */
    @VisibleForTesting
    int health;

    /**
     * Holds one of the PLUGGED_ constants, or 0 when the plugged extra was missing or 0.
     */
    @VisibleForTesting
    int plugged;

    /**
     * Holds one of the STATUS_ constants, or 0 when the intent had no status extra.
     */
    @VisibleForTesting
    int status;

    /**
     * Charge as a fraction of the scale, e.g. level 45 of scale 100 gives 0.45; stays 0 when the
     * computed fraction is not positive.
     */
    @VisibleForTesting
    float level;

    /**
     * Raw temperature extra, kept only when above 0; otherwise stays 0.
     */
    @VisibleForTesting
    int temperature;

    /**
     * Copies only the fields the builder set. A null builder field leaves the int or float at its
     * default 0, which toMap and toString treat as absent.
     */
    private BatteryInfo(BatteryInfoBuilder builder)
    {
        if (builder.health != null) health = builder.health;
        if (builder.plugged != null) plugged = builder.plugged;
        if (builder.status != null) status = builder.status;
        if (builder.level != null) level = builder.level;
        if (builder.temperature != null) temperature = builder.temperature;
    }

    /**
     * Always contains level and temperature, boxed as Float and Integer, even when they are 0. The
     * health, plugged_method and status keys appear only when the field holds a matching constant.
     * For example, an intent with plugged 0 leaves plugged at 0 and produces a map with no
     * plugged_method entry.
     */
    public Map<String, Serializable> toMap()
    {
        Map<String, Serializable> map = new HashMap<>();
        map.put("level", level);
        map.put("temperature", temperature);
        switch (health)
        {
            case HEALTH_COLD:
                map.put("health", "cold");
                break;
            case HEALTH_DEAD:
                map.put("health", "dead");
                break;
            case HEALTH_GOOD:
                map.put("health", "good");
                break;
            case HEALTH_OVERHEAT:
                map.put("health", "overheat");
                break;
            case HEALTH_OVER_VOLTAGE:
                map.put("health", "over_voltage");
                break;
            case HEALTH_UNKNOWN:
                map.put("health", "unknown");
                break;
            case HEALTH_UNSPECIFIED_FAILURE:
                map.put("health", "unspecified_failure");
                break;
        }
        switch (plugged)
        {
            case PLUGGED_AC:
                map.put("plugged_method", "ac");
                break;
            case PLUGGED_USB:
                map.put("plugged_method", "usb");
                break;
            case PLUGGED_WIRELESS:
                map.put("plugged_method", "wireless");
                break;
        }
        switch (status)
        {
            case STATUS_CHARGING:
                map.put("status", "charging");
                break;
            case STATUS_DISCHARGING:
                map.put("status", "discharging");
                break;
            case STATUS_FULL:
                map.put("status", "full");
                break;
            case STATUS_NOT_CHARGING:
                map.put("status", "not_charging");
                break;
            case STATUS_UNKNOWN:
                map.put("status", "unknown");
                break;
        }
        return map;
    }

    /**
     * The parse steps write disjoint builder fields, so their order does not change the result; an
     * intent with none of the extras still yields an object whose fields are all 0.
     */
    static BatteryInfo fromIntent(Intent intent)
    {
        BatteryInfoBuilder builder = new BatteryInfoBuilder();
        BatteryInfo.parseHealth(intent, builder);
        BatteryInfo.parsePlugged(intent, builder);
        BatteryInfo.parseStatus(intent, builder);
        BatteryInfo.parseLevel(intent, builder);
        BatteryInfo.parseTemperature(intent, builder);
        return builder.build();
    }

    private static void parseTemperature(Intent intent, BatteryInfoBuilder builder)
    {
        // Default 0 marks a missing extra. Since only values above 0 are stored, a reading of 0 or
        // below is indistinguishable from no reading.
        int value = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        if (value > 0)
        {
            builder.setTemperature(value);
        }
    }

    private static void parseLevel(Intent intent, BatteryInfoBuilder builder)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Divides as floats so the result is a fraction: level 30 and scale 200 give 0.15.
        float batteryPct = (float) level / (float) scale;
        // Only a positive fraction is stored; a level of 0 leaves the field at its default 0.
        if (batteryPct > 0) builder.setLevel(batteryPct);
    }

    private static void parseStatus(Intent intent, BatteryInfoBuilder builder)
    {
        // -1 marks a missing extra, and then status is skipped entirely. An unmapped value is
        // different: it is still stored, as STATUS_UNKNOWN.
        int value = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (value != -1)
        {
            // Values without their own mapping count as unknown
            int status = BatteryInfo.STATUS_UNKNOWN;
            switch (value)
            {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    status = BatteryInfo.STATUS_CHARGING;
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    status = BatteryInfo.STATUS_DISCHARGING;
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    status = BatteryInfo.STATUS_FULL;
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    status = BatteryInfo.STATUS_NOT_CHARGING;
                    break;
            }
            builder.setStatus(status);
        }
    }

    private static void parsePlugged(Intent intent, BatteryInfoBuilder builder)
    {
        // 0 is both the default for a missing extra and a reported value of 0, so in either case
        // plugged is left unset.
        int value = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (value != 0)
        {
            // Any other plug type counts as AC
            int plugged = BatteryInfo.PLUGGED_AC;
            switch (value)
            {
                case BatteryManager.BATTERY_PLUGGED_USB:
                    plugged = BatteryInfo.PLUGGED_USB;
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    plugged = BatteryInfo.PLUGGED_WIRELESS;
                    break;
            }
            builder.setPlugged(plugged);
        }
    }

    private static void parseHealth(Intent intent, BatteryInfoBuilder builder)
    {
        // A missing or zero health extra leaves health unset rather than mapping it to
        // HEALTH_UNKNOWN.
        int value = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        if (value != 0)
        {
            // Values without their own mapping count as unknown
            int health = BatteryInfo.HEALTH_UNKNOWN;
            switch (value)
            {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    health = BatteryInfo.HEALTH_COLD;
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    health = BatteryInfo.HEALTH_DEAD;
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    health = BatteryInfo.HEALTH_GOOD;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    health = BatteryInfo.HEALTH_OVERHEAT;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    health = BatteryInfo.HEALTH_OVER_VOLTAGE;
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    health = BatteryInfo.HEALTH_UNSPECIFIED_FAILURE;
                    break;
            }
            builder.setHealth(health);
        }
    }

    /**
     * Compares all five fields. Level uses Float.compare, which treats NaN as equal to itself and
     * tells -0.0 apart from 0.0.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatteryInfo that = (BatteryInfo) o;

        if (health != that.health) return false;
        if (plugged != that.plugged) return false;
        if (status != that.status) return false;
        if (Float.compare(that.level, level) != 0) return false;
        return temperature == that.temperature;

    }

    @Override
    public int hashCode()
    {
        int result = health;
        result = 31 * result + plugged;
        result = 31 * result + status;
        // Both 0.0 and -0.0 compare equal to +0.0f here and hash as 0. This stays consistent with
        // equals, because levels that Float.compare finds equal always produce the same hash.
        result = 31 * result + (level != +0.0f ? Float.floatToIntBits(level) : 0);
        result = 31 * result + temperature;
        return result;
    }

    /**
     * Uses boxed fields so that null marks a value the intent did not supply. Each setter returns
     * the builder for chaining, and a later call overwrites an earlier one.
     */
    public static class BatteryInfoBuilder
    {

        Integer health;

        Integer plugged;

        Integer status;

        Float level;

        Integer temperature;

        /**
         * Can be called repeatedly; each call creates a separate BatteryInfo from the builder's
         * current values.
         */
        public BatteryInfo build()
        {
            return new BatteryInfo(this);
        }

        public BatteryInfoBuilder setHealth(int health)
        {
            this.health = health;
            return this;
        }

        public BatteryInfoBuilder setPlugged(int plugged)
        {
            this.plugged = plugged;
            return this;
        }

        public BatteryInfoBuilder setStatus(int status)
        {
            this.status = status;
            return this;
        }

        public BatteryInfoBuilder setLevel(float level)
        {
            this.level = level;
            return this;
        }

        public BatteryInfoBuilder setTemperature(int temperature)
        {
            this.temperature = temperature;
            return this;
        }
    }

    /**
     * Unlike toMap, names the full constant labels and prints an empty string for any code that
     * stayed 0.
     */
    @Override
    public String toString()
    {
        return "BatteryInfo{" +
                "batteryHealth=" + healthString() +
                ", batteryPlugged=" + pluggedString() +
                ", batteryStatus=" + statusString() +
                ", level=" + level +
                ", temperature=" + temperature +
                '}';
    }

    /**
     * Returns an empty string when health is 0 or any value outside HEALTH_COLD to
     * HEALTH_UNSPECIFIED_FAILURE.
     */
    private String healthString()
    {
        String healthStr = "";
        if (health == HEALTH_COLD) healthStr = "BATTERY_HEALTH_COLD";
        else if (health == HEALTH_DEAD) healthStr = "BATTERY_HEALTH_DEAD";
        else if (health == HEALTH_GOOD) healthStr = "BATTERY_HEALTH_GOOD";
        else if (health == HEALTH_OVERHEAT) healthStr = "BATTERY_HEALTH_OVERHEAT";
        else if (health == HEALTH_OVER_VOLTAGE) healthStr = "BATTERY_HEALTH_OVER_VOLTAGE";
        else if (health == HEALTH_UNKNOWN) healthStr = "BATTERY_HEALTH_UNKNOWN";
        else if (health == HEALTH_UNSPECIFIED_FAILURE) healthStr = "BATTERY_HEALTH_UNSPECIFIED_FAILURE";
        return healthStr;
    }

    /**
     * Returns an empty string for 0 or any value other than the three PLUGGED_ constants.
     */
    private String pluggedString()
    {
        String pluggedStr = "";
        if (plugged == PLUGGED_AC) pluggedStr = "BATTERY_PLUGGED_AC";
        else if (plugged == PLUGGED_USB) pluggedStr = "BATTERY_PLUGGED_USB";
        else if (plugged == PLUGGED_WIRELESS) pluggedStr = "BATTERY_PLUGGED_WIRELESS";
        return pluggedStr;
    }

    /**
     * Returns an empty string for 0 or any value outside the five STATUS_ constants.
     */
    private String statusString()
    {
        String statusStr = "";
        if (status == STATUS_CHARGING) statusStr = "BATTERY_STATUS_CHARGING";
        else if (status == STATUS_DISCHARGING) statusStr = "BATTERY_STATUS_DISCHARGING";
        else if (status == STATUS_FULL) statusStr = "BATTERY_STATUS_FULL";
        else if (status == STATUS_NOT_CHARGING) statusStr = "BATTERY_STATUS_NOT_CHARGING";
        else if (status == STATUS_UNKNOWN) statusStr = "BATTERY_STATUS_UNKNOWN";
        return statusStr;
    }

    /**
     * Health uses 1 to 7, plug type 8 to 10 and status 11 to 15. The codes are distinct and
     * non-zero, so 0 always means not reported and a code from one group never matches a case of
     * another.
     */
    public static final int HEALTH_COLD = 1;
    public static final int HEALTH_DEAD = 2;
    public static final int HEALTH_GOOD = 3;
    public static final int HEALTH_OVERHEAT = 4;
    public static final int HEALTH_OVER_VOLTAGE = 5;
    public static final int HEALTH_UNKNOWN = 6;
    public static final int HEALTH_UNSPECIFIED_FAILURE = 7;

    public static final int PLUGGED_AC = 8;
    public static final int PLUGGED_USB = 9;
    public static final int PLUGGED_WIRELESS = 10;

    public static final int STATUS_CHARGING = 11;
    public static final int STATUS_DISCHARGING = 12;
    public static final int STATUS_FULL = 13;
    public static final int STATUS_NOT_CHARGING = 14;
    public static final int STATUS_UNKNOWN = 15;
}
