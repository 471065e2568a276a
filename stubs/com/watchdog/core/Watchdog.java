// Stand-in for the watchdog library's Watchdog (a main-thread hang detector), written from its
// caller: a daemon thread of its own posts a tick to the main looper and, when the tick is still
// waiting in the main queue after the timeout, tells the listener once for that stall.
package com.watchdog.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Watchdog extends Thread {

    public interface Listener {
        void onError(WatchdogError error);
    }

    private static final long TIMEOUT_MS = 20000;
    private static final int TICK = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public Watchdog() {
        super("Watchdog");
        setDaemon(true);
    }

    public Watchdog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            Tick tick = new Tick();
            Message message = Message.obtain(mainHandler, tick);
            message.what = TICK;
            message.obj = tick;
            mainHandler.sendMessage(message);
            boolean reported = false;
            try {
                sleep(TIMEOUT_MS);
                // A tick dropped from the queue (the looper quit or was cleared) is no stall.
                while (!tick.answered && mainHandler.hasMessages(TICK, tick)) {
                    if (!reported && listener != null) {
                        listener.onError(new WatchdogError(Looper.getMainLooper().getThread(), TIMEOUT_MS));
                    }
                    reported = true;
                    sleep(TIMEOUT_MS);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static class Tick implements Runnable {
        volatile boolean answered;

        @Override
        public void run() {
            answered = true;
        }
    }
}
