/*
 * Is a Dagger module of singletons: a HandlerThread, a Handler on that thread's looper, the
 * LocationManager and SensorManager, and a LocationRegistrar. The thread name and the service
 * names are rebuilt by decodeString, each from its own slice of one shared char table.
 * createHandler starts the thread it is given, so the thread runs only once a Handler is first
 * requested. Singleton scoping keeps start() from being called twice, which would throw
 * IllegalThreadStateException.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Module
public final class SensorLocationProvider {
    private static long xorKey = -1645594615201511040L;
    private static int flowState;
    private static int flowSeed = 1;
    private static char[] encodedChars = {};

    // Rebuilds a string from the encoded table, starting at the given offset.
    private static String decodeString(int length, char mask, int offset) {
        char[] chars = new char[length];
        int step = flowState + 23;
        flowSeed = step % 128;
        int parity = step % 2;
        int index = 0;
        while ((index < length ? 16 : 42) != 42) {
            int loopStep = flowSeed + 103;
            flowState = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each char is the table char XOR index * xorKey XOR mask, cut to its low 16 bits, so
            // index 0 uses only the mask. offset + length must stay within encodedChars.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ mask);
            index++;
            int nextStep = flowState + 71;
            flowSeed = nextStep % 128;
            if (nextStep % 2 == 0) {}
        }
        return new String(chars);
    }

    @Provides
    @Singleton
    public final HandlerThread createHandlerThread() {
        // The thread name is 13 chars read from table offset 14 with mask 0; the thread is created
        // here but not started.
        HandlerThread handlerThread = new HandlerThread(decodeString(13, '\0', 14).intern());
        int step = flowState + 91;
        flowSeed = step % 128;
        int parity = step % 2;
        return handlerThread;
    }

    @Named("manager")
    @Provides
    @Singleton
    public final Handler createHandler(HandlerThread handlerThread) {
        // getLooper returns null for a thread that was never started, so start() must come before
        // the Handler is built.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        int step = flowSeed + 33;
        flowState = step % 128;
        int parity = step % 2;
        return handler;
    }

    @Singleton
    @Provides
    public final LocationManager getLocationManager(Context context) {
        int step = flowState + 91;
        flowSeed = step % 128;
        // The service name is read from offset 0 with mask 0, and its length is 8 or 58 depending
        // on the parity of step.
        LocationManager locationManager = (LocationManager) context.getSystemService(decodeString((step % 2 == 0 ? 86 : 6) != 86 ? 8
                : 58, '\0', 0).intern());
        int nextStep = flowSeed + 73;
        flowState = nextStep % 128;
        int parity = nextStep % 2;
        return locationManager;
    }

    @Singleton
    @Provides
    public final LocationRegistrar unwrap(LocationListenerRegistry prov) {
        int step = flowSeed + 113;
        flowState = step % 128;
        int parity = step % 2;
        int nextStep = flowState + 113;
        flowSeed = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
            int length = ((Object[]) null).length;
        }
        return prov;
    }

    @Singleton
    @Provides
    public final SensorManager getSensorManager(Context context) {
        int step = flowSeed + 75;
        flowState = step % 128;
        int length;
        int offset;
        if ((step % 2 != 0 ? 41 : 59) != 59) {
            length = 120;
            offset = 35;
        } else {
            length = 6;
            offset = 8;
        }
        // The table slice is either 6 chars from offset 8 or 120 chars from offset 35, chosen by
        // the parity of step, and it is unmasked with 0x4658.
        return (SensorManager) context.getSystemService(decodeString(length, '\u4658', offset).intern());
    }
}
