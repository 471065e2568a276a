package com.fenronor.jedai.legacy;

import android.content.Context;

import com.fenronor.jedai.common.JedAIApi;

/**
 * Stand-in for the wrapper of the legacy SDK, which is not part of this project.
 * JedAI names it, but start() always takes the new SDK (forceNewSdk), so it is never built.
 */
public class JedAIApiLegacyWrapper implements JedAIApi
{
    private final Context mContext;

    public JedAIApiLegacyWrapper(Context context)
    {
        mContext = context;
    }

    @Override
    public void start()
    {
        throw new UnsupportedOperationException("the legacy SDK is not included");
    }

    @Override
    public void stop()
    {
        throw new UnsupportedOperationException("the legacy SDK is not included");
    }
}
