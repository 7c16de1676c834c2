/*
 * Collects, as string constants, the parameter keys for device, app, network, location, consent
 * and user ids. Fields in an interface are implicitly public, static and final, so any class can
 * read them, or implement the interface and use them unqualified.
 */
package com.my.target;

public interface ParamKeys {

    String ANDROID_ID = "android_id";
    String DEVICE = "device";
    String CONNECTION = "connection";
    String EMAIL = "email";
    String OS = "os";
    String MANUFACTURE = "manufacture";
    String OS_VERSION = "osver";
    /**
     * HEIGHT and WIDTH map to the one-letter keys "h" and "w".
     */
    String HEIGHT = "h";
    String APP = "app";
    String APP_VERSION = "appver";
    String APP_BUILD = "appbuild";
    String LANG = "lang";
    String LOCATION = "location";
    /**
     * KEY_G and KEY_A also map to single-letter keys, and should be used as they stand.
     */
    String KEY_G = "g";
    String KEY_A = "a";
    String APP_LANG = "app_lang";
    String TIMEZONE = "timezone";
    String SIM_LOCATION = "sim_loc";
    String EU_NAME = "euname";
    String DPI = "dpi";
    String DENSITY = "density";
    String OPERATOR_ID = "operator_id";
    String OPERATOR_NAME = "operator_name";
    String SIM_OPERATOR_ID = "sim_operator_id";
    String WIDTH = "w";
    String WIFI = "wifi";
    String CELL = "cell";
    String FORMATS = "formats";
    String LOCATION_PROVIDER = "location_provider";
    String ADMAN_VERSION = "adman_ver";
    String EXB = "exb";
    String CONNECTION_TYPE = "connection_type";
    /**
     * Keys such as "osver", "appver" and "adman_ver" are abbreviated, so the constant names do not
     * always match their values.
     */
    String PRELOAD_VIDEO = "preloadvideo";
    String COUNT = "count";
    String USER_CONSENT = "user_consent";
    String USER_AGE_RESTRICTED = "user_age_restricted";
    String MRGS_DEVICE_ID = "mrgs_device_id";
    String MRGS_USER_ID = "mrgs_user_id";
    String MRGS_APP_ID = "mrgs_app_id";
    String ICQ_ID = "icq_id";
    String OK_ID = "ok_id";
    String VK_ID = "vk_id";
    String ADVERTISING_ID = "advertising_id";
    String ADVERTISING_TRACKING_ENABLED = "advertising_tracking_enabled";
}
