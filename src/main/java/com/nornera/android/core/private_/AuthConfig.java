/*
 * Holds app credentials and the current access token with its lifetime and issue time, persisted
 * as a versioned config. setCredentials stores new credentials and clears the token, and
 * parseTokenResponse fills the token from an auth response; subclasses supply the endpoint that
 * issues tokens.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

import com.nornera.android.core.Sdk;

abstract public class AuthConfig extends VersionedConfig {

    private static final long SERIAL_VERSION = -8310323902235603016L;

    private static final String TAG = LogHelper.buildClassTag(AuthConfig.class);

    @JsonSerializable2.ConfigKey(key = "app_id")
    private String appId;

    @JsonSerializable2.ConfigKey(key = "app_secret")
    private String appSecret;

    @JsonSerializable2.ConfigKey(key = "access_token")
    private String accessToken = "";

    /**
     * Default token lifetime in milliseconds
     */
    private static final long DEFAULT_EXPIRES_IN_MILLIS = 7000000;

    @JsonSerializable2.ConfigKey(key = "expires_in")
    private long expiresIn = DEFAULT_EXPIRES_IN_MILLIS;

    /**
     * Set by parseTokenResponse to the wall-clock time of the response; unlike the fields above it
     * has no ConfigKey annotation.
     */
    private long tokenTime = 0;

    public AuthConfig(int version) {
        super(version);
    }

    public AuthConfig(Context context, int version, String appId, String appSecret) {
        super(version);
        setCredentials(context, appId, appSecret);
    }

    abstract public String getEndpoint();

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public boolean hasAccessToken() {
        return accessToken != null && !accessToken.isEmpty();
    }

    public void setCredentials(Context context, String appId, String appSecret) {
        // Both values must be non-null, otherwise nothing changes; a new pair also drops the old
        // token and restores the default lifetime before saving.
        if (appId != null && appSecret != null) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.accessToken = "";
            this.expiresIn = DEFAULT_EXPIRES_IN_MILLIS;
            this.tokenTime = 1;

            save(context);
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    private void resetExpiresIn() {
        // reset to default value
        this.expiresIn = DEFAULT_EXPIRES_IN_MILLIS;
    }

    public void setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
    }

    public boolean hasCredentials() {
        return appId != null && appSecret != null;
    }

    /**
     * Example: expires_in of 3600 is stored as 3,600,000 ms, while a response without it falls
     * back to the 7,000,000 ms default.
     */
    public void parseTokenResponse(JSONObject json) {
        try {
            if (json.has("access_token")) {
                this.accessToken = json.getString("access_token");
            }
            if (json.has("expires_in")) {
                // receive in seconds and saves in milliseconds
                this.expiresIn = json.getLong("expires_in") * 1000;
            } else {
                resetExpiresIn();
            }
            this.tokenTime = System.currentTimeMillis();
        } catch (JSONException e) {
            // Fields assigned before the failing read stay changed and tokenTime keeps its
            // previous value; the error is only logged, and only in strict mode.
            if (Sdk.isStrictMode()) {
                Log.w(TAG, "Authentication Error", e);
            }
        }
    }

    /**
     * @return the key of access token
     */
    public String getAccessTokenKey() {
        // Name of the token field, the same key that parseTokenResponse reads from responses.
        return "access_token";
    }

    @Override
    public synchronized boolean restore(Context context) {
        return super.restore(context);
    }

    @Override
    public boolean clear(Context context) {
        return super.clear(context);
    }

}
