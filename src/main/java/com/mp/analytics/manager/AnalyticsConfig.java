/*
 * Holds the settings one analytics session runs on: API domain, app key, account code and project
 * number, plus a ClientInfo that describes the device. The constructor reads a client id from
 * private shared preferences. On first run it makes and stores a new id, then fills the device
 * fields from Build. As an IServerConfig it also gives the network layer its user agent, timeout
 * and retry values. AnalyticsManager.setUp reads the context and account info from it to build its
 * network client and send the init request.
 */
package com.mp.analytics.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.mp.analytics.manager.model.AccountInfo;
import com.mp.analytics.manager.model.ClientInfo;
import com.mp.analytics.manager.model.DeviceType;
import com.mp.network.IServerConfig;

import java.nio.charset.Charset;
import java.util.UUID;

public class AnalyticsConfig implements IServerConfig {

    public static final String BODY_KEY = "Body";

    /**
     * Private preferences file and key under which the client id persists between app runs.
     */
    private static final String PREFS_NAME = "com.mp.analytics.manager";
    private static final String KEY_CLIENT_ID = "client_id";

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    static final int SHORT_TIMEOUT_MS = 15_000;
    static final int LONG_TIMEOUT_MS = 30_000;
    /**
     * Delay before AnalyticsManager sends a failed init request again, when retry is on.
     */
    static final int RETRY_DELAY_MS = 10_000;
    static final int MAX_BATCH_SIZE = 30;

    private Context context;
    private String appKey;
    private String apiDomain;
    private AccountInfo accountInfo;

    private final ClientInfo deviceInfo;

    /**
     * @param apiDomain API domain
     * @param appKey    application key
     * @param accCode   account code
     * @param projId    project ID
     */
    public AnalyticsConfig(@NonNull Context context, @NonNull String apiDomain, @NonNull String appKey, @NonNull String accCode, int projId) {
        this.context = context;
        this.apiDomain = apiDomain;
        this.appKey = appKey;
        setAccountInfo(new AccountInfo(accCode, projId));

        // Must exist before saveClientId below, which copies the id into deviceInfo.
        this.deviceInfo = new ClientInfo();
        String clientId = loadClientId();
        // loadClientId gives an empty string when nothing is stored, so the first run, or a blank
        // stored value, gets a new id: a random UUID string, Base64-encoded with NO_WRAP so it
        // holds no line break.
        if (clientId.trim().isEmpty()) {
            clientId = Base64.encodeToString(UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        }

        // Runs even for an id just loaded; this rewrites the same value and, more importantly,
        // puts the id into deviceInfo.
        saveClientId(clientId);

        deviceInfo.setUa(getUserAgent());
        deviceInfo.setOsName("android");
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        String deviceType = DeviceType.MOBILE.toString();
        deviceInfo.setDeviceType(deviceType);
        deviceInfo.setDeviceBrand(Build.BRAND);
        deviceInfo.setDeviceModel(Build.MODEL);
    }

    Context getContext() {
        return context;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public String getDomain() {
        return apiDomain;
    }

    /**
     * Null or blank ids are ignored, so a stored id is never overwritten with an empty one;
     * apply() writes to disk in the background.
     */
    public void saveClientId(String clientId) {
        if (clientId == null || clientId.trim().isEmpty())
            return;

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CLIENT_ID, clientId); // value to store
        editor.apply();

        if (deviceInfo != null) {
            deviceInfo.setClientId(clientId);
        }
    }

    /**
     * Returns the empty default when no id has been saved yet.
     */
    public String loadClientId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_CLIENT_ID, "");
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public ClientInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public String getUserAgent() {
        // Built as "MPAnalyticsClient/<VERSION_NAME> (<device type>; <model>; Android <release>)",
        // with VERSION_NAME "1.1" here; the constructor stores the same string in deviceInfo.
        return "MPAnalyticsClient/" + BuildConfig.VERSION_NAME + " (" + DeviceType.MOBILE.toString() + "; " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public int getTimeOutMilliSecond() {
        // 60 000 ms, or 60 seconds, for each network request; separate from the SHORT and LONG
        // timeout constants above.
        return 60000;
    }

    @Override
    public float getBackoffMult() {
        return 1.0f;
    }

    @Override
    public int getMaxRetries() {
        return 3;
    }

    @Override
    public String getApiDomain() {
        return apiDomain;
    }

    @Override
    public int getImageCacheSize() {
        return -1;
    }
}
