package com.mp.network;

/**
 * Supplies the API domain, user agent, and network timeout, retry, backoff and image cache
 * settings.
 */
public interface IServerConfig {
    public String getApiDomain();
    public String getUserAgent();
    public int getTimeOutMilliSecond();

    public int getMaxRetries();

    public int getImageCacheSize();

    public float getBackoffMult();
}
