/*
 * Turns a DeviceInfo into the device payload. The private constructor copies DeviceInfo getters
 * into fields annotated with payload keys. Then either the inherited parseToJSON serializes those
 * fields (toJson), or buildMap assembles a map under the same keys (toMap). buildMap always writes
 * the identity, version and device keys, even when they are null. It leaves out the advertising
 * id, the country and operator lists, the connection types and the permission collections when
 * these are empty.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import unnamed.RuntimeChecks;

public class DeviceInfoPayload extends JsonSerializable2 {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    @ConfigKey(key = "tz")
    private String timezone;

    @ConfigKey(key = "ts")
    private Long timestamp;

    @ConfigKey(key = "hour")
    private Integer hour;

    @ConfigKey(key = "app_package_name")
    private String appPackageName;

    @ConfigKey(key = "sdk_version")
    private String sdkVersion;

    @ConfigKey(key = "sdk_code")
    private Integer sdkCode;

    @ConfigKey(key = "sdk_code_version")
    private Integer sdkCodeVersion;

    @ConfigKey(key = "os")
    private String os;

    @ConfigKey(key = "os_version")
    private Integer osVersion;

    @ConfigKey(key = "model")
    private String model;

    @ConfigKey(key = "manufacturer")
    private String manufacturer;

    @ConfigKey(key = "device")
    private String device;

    @ConfigKey(key = "density_ratio")
    private Float densityRatio;

    @ConfigKey(key = "mad_id")
    private String madId;

    @ConfigKey(key = "google_aid")
    private String googleAid;

    @ConfigKey(key = "ad_tracking_enabled")
    private Boolean adTrackingEnabled;

    @ConfigKey(key = "ilm_id")
    private String ilmId;

    @ConfigKey(key = "app_id")
    private String appId;

    @ConfigKey(key = "sim_country_iso_list")
    private List<String> simCountryIsoList;

    @ConfigKey(key = "net_country_iso_list")
    private List<String> netCountryIsoList;

    @ConfigKey(key = "sim_operator_list")
    private List<String> simOperatorList;

    @ConfigKey(key = "net_operator_list")
    private List<String> netOperatorList;

    @ConfigKey(key = "con")
    private String connection;

    @ConfigKey(key = "mob_con_type")
    private String mobileConnectionType;

    @ConfigKey(key = "permissions")
    private List<String> permissions;

    @ConfigKey(key = "runtime_permissions")
    private Set<String> runtimePermissions;

    @ConfigKey(key = "privacy_consent")
    private String privacyConsent;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public DeviceInfoPayload() {
    }

    /**
     * This constructor is the only place that decides which DeviceInfo getter feeds each payload
     * key, so changing where a key's value comes from means editing the assignment here.
     */
    private DeviceInfoPayload(@NonNull DeviceInfo deviceInfo) {
        this.timezone = deviceInfo.getId();
        this.timestamp = deviceInfo.getTimestamp();
        this.hour = deviceInfo.getCount();
        this.appPackageName = deviceInfo.getName();
        this.sdkVersion = deviceInfo.getDescription();
        this.sdkCode = deviceInfo.getPriority();
        this.sdkCodeVersion = deviceInfo.getPriority();
        this.os = deviceInfo.getCategory();
        this.osVersion = deviceInfo.getScore();
        this.model = deviceInfo.getCity();
        this.manufacturer = deviceInfo.getRegion();
        this.device = deviceInfo.getCountry();
        this.densityRatio = deviceInfo.getRating();
        this.madId = deviceInfo.getLanguage();
        this.googleAid = deviceInfo.getCurrency();
        this.adTrackingEnabled = deviceInfo.getEnabled();
        this.ilmId = deviceInfo.getTag();
        this.appId = deviceInfo.getLabel();
        this.simCountryIsoList = deviceInfo.getInterests();
        this.netCountryIsoList = deviceInfo.getKeywords();
        this.simOperatorList = deviceInfo.getBrands();
        this.netOperatorList = deviceInfo.getCategories();
        this.connection = deviceInfo.getSource();
        this.mobileConnectionType = deviceInfo.getCampaign();
        this.permissions = deviceInfo.getPermissions();
        this.runtimePermissions = deviceInfo.getRuntimePermissions();
        this.privacyConsent = deviceInfo.getMedium();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////////

    public static JSONObject toJson(@NonNull DeviceInfo deviceInfo) throws StorageException {
        // The omission rules and the string os_version in buildMap apply only to toMap; toJson
        // relies solely on the inherited serializer over the annotated fields.
        return new DeviceInfoPayload(deviceInfo).parseToJSON();
    }

    public static Map<String, Serializable> toMap(@NonNull DeviceInfo deviceInfo) {
        // Each call builds a new payload and a new map, so the caller may change the returned map
        // without affecting later calls.
        return new DeviceInfoPayload(deviceInfo).buildMap();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contracts
    ///////////////////////////////////////////////////////////////////////////

    private Map<String, Serializable> buildMap() {
        // HashMap accepts null values, so each unconditional key appears with a null entry when
        // DeviceInfo had no value for it.
        HashMap<String, Serializable> map = new HashMap<>();
        map.put("tz", timezone);
        map.put("ts", timestamp);
        map.put("hour", hour);
        map.put("app_package_name", appPackageName);
        map.put("sdk_version", sdkVersion);
        map.put("sdk_code", sdkCode);
        map.put("sdk_code_version", sdkCodeVersion);
        map.put("os", os);
        // os_version is the only value converted to text: 28 becomes "28", and a null osVersion
        // becomes the four-character string "null" rather than a null entry.
        map.put("os_version", String.valueOf(osVersion));
        map.put("model", model);
        map.put("manufacturer", manufacturer);
        map.put("device", device);
        map.put("density_ratio", densityRatio);
        map.put("mad_id", madId);
        // Unlike mad_id just above, google_aid is left out entirely instead of being written as
        // null or empty.
        if (!RuntimeChecks.isNullOrEmpty(this.googleAid)) {
            // Include only if present
            map.put("google_aid", googleAid);
        }
        // ad_tracking_enabled, ilm_id, app_id and privacy_consent are unconditional like the keys
        // before google_aid, so a null Boolean or String shows up as a null entry.
        map.put("ad_tracking_enabled", adTrackingEnabled);
        map.put("ilm_id", ilmId);
        map.put("app_id", appId);
        map.put("privacy_consent", privacyConsent);
        // Each list is copied into a new ArrayList, so the map never shares a list object with
        // DeviceInfo, and changing one does not change the other. Example: a simCountryIsoList
        // that RuntimeChecks.isEmptyCollection reports as empty leaves the key absent rather than
        // mapped to an empty list.
        if (!RuntimeChecks.isEmptyCollection(simCountryIsoList)) {
            map.put("sim_country_iso_list", new ArrayList<>(simCountryIsoList));
        }
        if (!RuntimeChecks.isEmptyCollection(netCountryIsoList)) {
            map.put("net_country_iso_list", new ArrayList<>(netCountryIsoList));
        }
        if (!RuntimeChecks.isEmptyCollection(simOperatorList)) {
            map.put("sim_operator_list", new ArrayList<>(simOperatorList));
        }
        if (!RuntimeChecks.isEmptyCollection(netOperatorList)) {
            map.put("net_operator_list", new ArrayList<>(netOperatorList));
        }
        // con and mob_con_type follow the google_aid rule: each is present only with a non-empty
        // value, so the map has neither key when no connection type was collected.
        if (!RuntimeChecks.isNullOrEmpty(connection)) {
            map.put("con", connection);
        }
        if (!RuntimeChecks.isNullOrEmpty(mobileConnectionType)) {
            map.put("mob_con_type", mobileConnectionType);
        }
        // permissions keeps its list order and duplicates, while runtime_permissions is copied
        // into a HashSet, so the map's copy has no defined order.
        if (!RuntimeChecks.isEmptyCollection(permissions)) {
            map.put("permissions", new ArrayList<>(permissions));
        }
        if (!RuntimeChecks.isEmptyCollection(runtimePermissions)) {
            map.put("runtime_permissions", new HashSet<>(runtimePermissions));
        }
        return map;
    }
}
