/*
 * Runs the core backend on a dedicated background HandlerThread. The constructor starts that
 * thread, builds two dependency components around a Handler on its looper, and injects a lazily
 * created SdkLifecycle. start and stop only post StartTask or StopTask and return at once, so
 * lifecycle calls run one at a time on that thread in the order they were made. Each task catches
 * any Throwable and passes it to the crash reporter at ERROR severity, so it never escapes the
 * thread.
 */
package com.fenronor.jedai.core.api;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.AppComponent;
import com.fenronor.jedai.core.internal.CoreApi;
import com.fenronor.jedai.core.internal.CoreComponent;
import com.fenronor.jedai.core.internal.CrashHandler2;
import com.fenronor.jedai.core.internal.JedAiComponent;
import com.fenronor.jedai.core.internal.JedAiLogger;
import com.fenronor.jedai.core.internal.NetworkSource;
import com.fenronor.jedai.core.internal.SdkLifecycle;
import com.fenronor.jedai.core.internal.TrackingMarker;
import com.fenronor.jedai.core.internal.UploadScheduler;

import javax.inject.Inject;
import javax.inject.Singleton;

public class JedAIApiWrapperThreadSafe implements CoreApi
{

    /**
     * Every assignment takes a remainder mod 128 of a small non-negative sum, so this stays in
     * 0..127; stateCounter is kept the same way.
     */
    static int stateIndex;
    private static JedAIApiWrapperThreadSafe sInstance;
    static int stateCounter = 1;
    /**
     * Mixed into each character by unscramble; only its low 16 bits survive the cast to char.
     */
    private static long decodeKey = -3529462215369729070L;

    /**
     * Started in the constructor and never quit by the code here, so it lives as long as the
     * singleton.
     */
    private final HandlerThread handlerThread;
    public final Handler handler;
    final CrashHandler2 crashReporter;

    @Inject public Lazy<SdkLifecycle> provider;

    private JedAIApiWrapperThreadSafe(Context context)
    {
        JedAiLogger.startLogging(context);

        handlerThread = new HandlerThread(unscramble("").intern());
        handlerThread.start();
        // The looper is also published to the static StartTask.looper, so code outside this
        // instance can reach the same thread.
        Looper looper = StartTask.looper = handlerThread.getLooper();
        handler = new Handler(looper);

        AppComponent postApiApp = CoreComponent
            .builder()
            .bindContext(context)
            .bindMainHandler(handler)
            .build();

        // Kept as a final field so a task can still report an error when resolving SdkLifecycle
        // itself fails.
        crashReporter = postApiApp.getAnalytics();

        // The second component takes the first one as a module and fills the @Inject provider
        // field; this finishes before getInstance returns, so provider is set before any task can
        // be posted.
        JedAiComponent
            .builder()
            .withContext(context)
            .withHandler(handler)
            .withModule(postApiApp)
            .build()
            .inject(this);
    }

    /**
     * synchronized makes sure only one instance is created; the context is used only on the first
     * successful call, and later contexts are ignored.
     */
    public static synchronized JedAIApiWrapperThreadSafe getInstance(Context context)
    {
        int next = stateCounter + 55;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int zero = 29 / 0;
        }
        if (sInstance == null) {
            sInstance = new JedAIApiWrapperThreadSafe(context);
        }
        JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe = sInstance;
        int after = stateCounter + 1;
        stateIndex = after % 128;
        int parity = after % 2;
        return jedAIApiWrapperThreadSafe;
    }

    // Decodes an obfuscated string: each char is XORed with its position times the first char and the key.
    private static String unscramble(String s)
    {
        // The first character serves as the per-string key and is not copied to the output, so an
        // n-character input yields n-1 characters; input index 1 is mixed with key*1, index 2 with
        // key*2, and so on.
        char[] chars = null;
        if (s != null) {
            int next = stateIndex + 3;
            stateCounter = next % 128;
            chars = s.toCharArray();
            if (next % 2 == 0) {
                Object[] nothing = null;
                int length = nothing.length;
            }
        }
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            // By operator precedence this is chars[index] ^ (index * key) ^ decodeKey; the cast to
            // char keeps the low 16 bits.
            result[index - 1] = (char) (chars[index] ^ index * key ^ decodeKey);
            index++;
            int step = stateCounter + 85;
            stateIndex = step % 128;
            int parity = step % 2;
        }
        return new String(result);
    }

    // Gives the posted tasks access to the crash reporter.
    static CrashHandler2 access$2900(JedAIApiWrapperThreadSafe wrapper)
    {
        // Only the final crashReporter field decides the result; the counter updates around it do
        // not affect it.
        int next = stateIndex + 41;
        stateCounter = next % 128;
        int parity = next % 2;
        CrashHandler2 reporter = wrapper.crashReporter;
        int after = stateIndex + 83;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return reporter;
    }

    @Override public void start()
    {
        // Returns before anything runs; SdkLifecycle.start runs later on the handler thread, and
        // its failures are reported there instead of being thrown to the caller.
        handler.post(new StartTask(this));
        int i = (stateIndex + 109) % 128;
        stateCounter = i;
        if (i % 2 == 0) {
            int zero = 42 / 0;
        }
    }

    @Override public void stop()
    {
        // Queued behind any pending StartTask, so a start followed by a stop runs in that order.
        handler.post(new StopTask(this));
        int i = (stateIndex + 95) % 128;
        stateCounter = i;
        if (i % 2 == 0) {
            ((JedAIApiWrapperThreadSafe) null).superHashCode();
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    /**
     * Posted by start; calls start on the SdkLifecycle.
     */
    public static final class StartTask implements Runnable
    {

        /**
         * Assigned by the wrapper constructor to the handler thread's looper.
         */
        public static Looper looper;
        private JedAIApiWrapperThreadSafe service;


        public StartTask()
        {
        }

        StartTask(JedAIApiWrapperThreadSafe service)
        {

            this.service = service;
        }

        @Override public final void run()
        {
            try {
                // dagger.Lazy builds SdkLifecycle on the first get and returns the same object
                // afterwards.
                this.service.provider.get().start();
            } catch(Throwable ex) {
                // Catching Throwable keeps an error in one task from ending the handler thread and
                // dropping the tasks queued after it.
                JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
            }
        }
    }

    /**
     * Follows the same pattern as StartTask, but calls activate on the lifecycle.
     */
    public static final class ActivateTask implements Runnable
    {


        private JedAIApiWrapperThreadSafe service;


        public ActivateTask(JedAIApiWrapperThreadSafe service)
        {

            this.service = service;
        }

        @Override public final void run()
        {

            try {
                this.service.provider.get().activate();
            } catch(Throwable ex) {
                JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
            }
        }
    }

    /**
     * Besides being the stop task, this class is a Dagger module whose extractMarker binds
     * TrackingMarker.
     */
    @Module
    public static final class StopTask implements Runnable
    {


        private JedAIApiWrapperThreadSafe service;


        public StopTask()
        {
        }

        StopTask(JedAIApiWrapperThreadSafe service)
        {

            this.service = service;
        }

        @Override public final void run()
        {

            try {
                this.service.provider.get().stop();
            } catch(Throwable ex) {
                JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
            }
        }

        @Provides
        @Singleton
        public final TrackingMarker extractMarker(UploadScheduler scheduler)
        {
            return scheduler;
        }
    }

    /**
     * Reads a stored boolean preference. Only when it is true does the task start a timer, remove
     * a config entry and stop the logger, in that order.
     */
    public static final class WatchdogTask implements Runnable
    {


        private JedAIApiWrapperThreadSafe service;


        public WatchdogTask(JedAIApiWrapperThreadSafe service)
        {

            this.service = service;
        }

        @Override public final void run()
        {
            try {
                final SdkLifecycle sdkLifecycle = this.service.provider.get();

                // A missing preference reads as false, so the task returns early without touching
                // config or the logger.
                boolean authorized = sdkLifecycle.settings.prefs.getBoolean(NetworkSource.decode((byte) 29, 10, "").intern(), false);
                if (!authorized) {
                    SdkLifecycle.decodeString(false, new int[] {}, "").intern();
                    return;
                }

                sdkLifecycle.config.startTimer(SdkLifecycle.decodeString(false, new int[] {}, "").intern());
                sdkLifecycle.config.remove(SdkLifecycle.decodeString(true, new int[] {}, "").intern());

                sdkLifecycle.logger.stop();
            } catch(Throwable ex) {
                // Any failure in the preference read, the config calls or logger.stop is reported
                // here, and the steps after the failing one are skipped.
                JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
            }
        }
    }
}
