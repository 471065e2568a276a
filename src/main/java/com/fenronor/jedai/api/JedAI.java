/*
 * Provides the app-facing entry point as a process-wide singleton. Once setup has stored an
 * application context, the first start picks a backing JedAIApi implementation, and later start
 * and stop calls are forwarded to it. Call setup first: before that, getInstance returns null and
 * start throws IllegalStateException.
 */
package com.fenronor.jedai.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIConfig;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.legacy.JedAIApiLegacyWrapper;

public class JedAI implements JedAIApi
{
    private static Context mAppContext;
    private static JedAI sInstance;
    private JedAIApi mJedAIApi;

    @Nullable
    public static synchronized JedAI getInstance()
    {
        // Returning null instead of constructing keeps callers from getting an instance before
        // setup has run.
        if (mAppContext == null) {
            return null;
        }
        if (sInstance == null) {
            sInstance = new JedAI();
        }
        return sInstance;
    }

    private void init(@NonNull JedAIConfig config)
    {
        // start always passes forceNewSdk true, so on that path this is always false and the
        // thread-safe wrapper is chosen.
        boolean isLegacyExists = (Build.VERSION.SDK_INT <= 25 && !config.forceNewSdk && isLegacyExists());
        mJedAIApi = isLegacyExists ? new JedAIApiLegacyWrapper(mAppContext) : JedAIApiWrapperThreadSafe.getInstance(mAppContext);
    }

    private boolean isLegacyExists()
    {
        boolean result = false;
        try {
            // Class.forName only checks whether the legacy wrapper class can be loaded; any
            // Throwable counts as absent.
            Class.forName(JedAIApiLegacyWrapper.class.getName());
            result = true;
        } catch (Throwable ignored) {
            // the legacy class is not in the dependencies
        }

        return result;
    }

    public static void setup(Context appContext)
    {
        // A later call replaces the stored context, but a backend that was already chosen keeps
        // the context it was built with.
        mAppContext = appContext;
    }

    private void validate()
    {
        if (mAppContext == null) {
            throw new IllegalStateException("Setup function should be called before using the api");
        }
    }

    private JedAI()
    {
    }


    @Override
    public void start()
    {
        validate();
        JedAIConfig config = new JedAIConfig();
        config.forceNewSdk = true;
        // The backend is chosen only once; a stop before any start does nothing.
        if (mJedAIApi == null) {
            init(config);
        }

        mJedAIApi.start();
    }

    @Override
    public void stop()
    {
        if (mJedAIApi != null) {
            mJedAIApi.stop();
        }
    }
}
