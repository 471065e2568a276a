/*
 * Supplies environment-dependent server settings to the network and analytics layers. An
 * Environment2 value, production by default, picks index 0, 1 or 2 from parallel domain and app id
 * arrays. Keys are decoded from integer matrices on first request and then kept in static caches.
 * setEnvironment switches the environment and re-initializes the analytics manager with the
 * matching domain, app id and secondary key, while retry, timeout and user agent values come from
 * fixed numbers and DeviceUtils.
 */
package com.privizo.encoderm.lib.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.mp.analytics.manager.AnalyticsCallback;
import com.mp.analytics.manager.AnalyticsConfig;
import com.mp.analytics.manager.AnalyticsManager;
import com.mp.codec.MatrixKeyDecoder;
import com.mp.network.IServerConfig;
import com.mp.player2.EPlayerType;
import com.mp.utils.DeviceUtils;
import com.mp.utils.Logger2;

/**
 * Remember to call setEnvironment() to change the configuration
 */
public class ServerConfig implements IServerConfig {

    public static final String TAG = ServerConfig.class.getCanonicalName();
    /**
     * Decoded keys, cached after first use
     */
    private static String cachedKeyOne;
    /**
     * Both caches are static, so they are shared by every ServerConfig instance and keep whatever
     * the first call decoded, regardless of a later environment change.
     */
    private static String cachedKeyTwo;

    /**
     * Until setEnvironment is called, every domain getter returns its index 0 entry.
     */
    private Environment2 environment = Environment2.PRODUCTION;
    private Context context;

    /**
     * Index order in this and the other arrays must match the switches below: 0 production, 1 UAT,
     * 2 development.
     */
    private String[] apiDomains = new String[] {
            "https://event-api.service.example",
            "https://event-api-uat.service.example",
            "https://event-api-dev.service.example" };

    private String[] webDomains = new String[] {
            "http://www.service.example",
            "http://www.service.example",
            "http://www.service.example" };

    private String[] analyticsDomains = new String[] {
            "http://analytics-api.provider.example",
            "http://analytics-api-uat.provider.example",
            "http://analytics-api-dev.provider.example" };

    private String[] appIds = new String[] {
            "YOUR_APP_ID",
            "YOUR_UAT_APP_ID",
            "YOUR_DEV_APP_ID"
    };

    public ServerConfig(Context context) {
        this.context = context;
    }

    /**
     * Any failure of the decoder (a null or malformed matrix) is logged and gives "". Callers
     * cache that result like any other key.
     */
    private String decode(@NonNull final int[][] encodedKeys) {
        try {
            return MatrixKeyDecoder.decode(encodedKeys);
        } catch (RuntimeException e) {
            Logger2.error(TAG, e.getMessage() == null ? e.toString() : e.getMessage());
            return "";
        }
    }

    /**
     * Return primary key, decoded on first use
     *
     * @return String - Decoded key
     */
    public String getPrimaryKey() {
        if (cachedKeyOne != null) return cachedKeyOne;
        String key;
        // Every environment falls through to default, so the primary key is always decoded from
        // encodedKeysPrimary.
        switch (environment) {
            case PRODUCTION:
            default:
                key = decode(encodedKeysPrimary);
                break;
        }
        cachedKeyOne = key;
        return key;
    }

    /**
     * Return secondary key, decoded on first use
     *
     * @return String - Decoded secondary key
     */
    public String getSecondaryKey() {
        if (cachedKeyTwo != null) return cachedKeyTwo;
        // Only DEVELOPMENT swaps in its own matrix; PRODUCTION and UAT both decode
        // encodedKeysProduction.
        int[][] keys = encodedKeysProduction;
        switch (environment) {
            case DEVELOPMENT:
                keys = encodedKeysDevelopment;
                break;
        }
        String key = decode(keys);
        cachedKeyTwo = key;
        return key;
    }

    public void setEnvironment(Environment2 environment) {
        // The environment is set first so that getAnalyticsDomain and getAppId read the new value;
        // for UAT the config gets analyticsDomains[1] and appIds[1]. getSecondaryKey may return a
        // key cached under an earlier environment. Each call initializes the analytics manager
        // again, and both callbacks only log.
        this.environment = environment;
        AnalyticsConfig config = new AnalyticsConfig(context, getAnalyticsDomain(),
                getSecondaryKey(), getAppId(), 1);

        AnalyticsManager.getInstance().initialize(config, new AnalyticsCallback() {
            @Override
            public void onResult(int callbackEnum) {
                Logger2.debug(TAG, "init analytics manager success");
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger2.error(TAG, "init analytics manager failed: " + errorCode + "; " + message);
            }
        });
    }

    /**
     * Maps the environment to appIds by the same index scheme as the domain getters.
     */
    public String getAppId() {
        switch (environment) {
            case PRODUCTION:
                return appIds[0];
            case UAT:
                return appIds[1];
            case DEVELOPMENT:
                return appIds[2];
            default:
                return analyticsDomains[0];
        }
    }

    public String getAnalyticsDomain() {
        switch (environment) {
            case PRODUCTION:
                return analyticsDomains[0];
            case UAT:
                return analyticsDomains[1];
            case DEVELOPMENT:
                return analyticsDomains[2];
            default:
                return analyticsDomains[0];
        }
    }

    public String getWebDomain() {
        switch (environment) {
            case PRODUCTION:
                return webDomains[0];
            case UAT:
                return webDomains[1];
            case DEVELOPMENT:
                return webDomains[2];
            default:
                return webDomains[0];
        }
    }

    /**
     * Fixed for every environment; AppManager.init passes this to setPlayerType.
     */
    public EPlayerType getPlayerType() {
        return EPlayerType.ePLAYER_WVPLAYER;
    }


    /**
     * Three retries, a backoff multiplier of 1 and the 60000 ms (60 s) timeout below are the same
     * for every environment.
     */
    @Override
    public int getMaxRetries() {
        return 3;
    }

    @Override
    public float getBackoffMult() {
        return 1f;
    }

    @Override
    public String getUserAgent() {
        // Any exception from DeviceUtils or the concatenation leaves the empty string. A result
        // looks like pkg/1.0 (source; Brand Model; Android 9), built from the package, version
        // name, install source, brand, model and OS release.
        String userAgent = "";
        try {
            userAgent = DeviceUtils.getPackageName() + "/" + DeviceUtils.getVersionName()
                    + " (" + DeviceUtils.getInstallationSource() + "; " + DeviceUtils.getDeviceBrand()
                    + " " + DeviceUtils.getDeviceModel() + "; "
                    + "Android " + Build.VERSION.RELEASE + ")";
        } catch (Exception ignored) {
        }

        return userAgent;
    }

    @Override
    public int getTimeOutMilliSecond() {
        return 60000;
    }

    @Override
    public int getImageCacheSize() {
        return -1;
    }

    @Override
    public String getApiDomain() {
        // Base URL for API calls, indexed like the other domain arrays; index 0 when the
        // environment is production or unmatched.
        switch (environment) {
            case PRODUCTION:
                return apiDomains[0];
            case UAT:
                return apiDomains[1];
            case DEVELOPMENT:
                return apiDomains[2];
            default:
                return apiDomains[0];
        }
    }

    /**
     * Input matrices for decode; getPrimaryKey and getSecondaryKey choose among them. As instance
     * fields they are set during construction, before any getter can run.
     */
    private final int[][] encodedKeysPrimary = new int[][] {
            {0}
    };

    private final int[][] encodedKeysProduction = new int[][] {
            {0}
    };

    private final int[][] encodedKeysDevelopment = new int[][] {
            {0}
    };
}
