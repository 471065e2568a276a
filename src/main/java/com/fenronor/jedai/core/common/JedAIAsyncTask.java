/*
 * Runs doInBackground on an executor and hands its result to onPostExecute on the main thread. The
 * constructor wraps a Worker, which calls doInBackground, in a ResultFuture. executeOnExecutor
 * marks the task RUNNING and submits that future. When the future completes, done() posts a
 * Finisher to the main-thread Handler. The Finisher skips onPostExecute if the cancelled flag is
 * set, then marks the task FINISHED.
 */
package com.fenronor.jedai.core.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.core.internal.CharPermuter;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task run on an executor whose result is delivered to onPostExecute on the main thread.
 */
public abstract class JedAIAsyncTask {
    /**
     * Shared pool from AsyncTask, so tasks run concurrently with other users of that pool.
     */
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Built from the main Looper, so every Finisher runs on the main thread, whatever thread
     * completed the future.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Written by the caller's thread in executeOnExecutor and by the main thread in Finisher. It
     * is volatile so each thread sees the latest value.
     */
    public volatile Status status = Status.PENDING;
    /**
     * Read only on the main thread when the result arrives. It must be set before the Finisher
     * runs for onPostExecute to be skipped.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final FutureTask future;

    public JedAIAsyncTask() {
        future = new ResultFuture(this, new Worker(this));
    }

    /**
     * The params are ignored. A FutureTask runs its callable at most once, so executing the same
     * task again does not call doInBackground again.
     */
    public final JedAIAsyncTask executeOnExecutor(Executor executor, Void... params) {
        status = Status.RUNNING;
        executor.execute(future);
        return this;
    }

    /**
     * Runs on an executor thread; its return value becomes the result that is passed to
     * onPostExecute.
     */
    public abstract Object doInBackground();

    /**
     * Called on the main thread with the result, or with null when the future was cancelled.
     */
    public void onPostExecute(Object result) {
    }

    /**
     * Posts the result to the main thread, where the task finishes.
     */
    static Object access$3000(JedAIAsyncTask task, Object result) {
        MAIN_HANDLER.post(new Finisher(task, result));
        // The returned value is the result passed in, and done() does not use it.
        return result;
    }

    /**
     * Adapts the task to Callable so that FutureTask can call doInBackground.
     */
    static final class Worker implements Callable {
        private final JedAIAsyncTask task;

        Worker(JedAIAsyncTask task) {
            this.task = task;
        }

        @Override
        public Object call() {
            return task.doInBackground();
        }
    }

    /**
     * Carries the result to the main thread.
     */
    static final class Finisher implements Runnable {
        private final JedAIAsyncTask task;
        private final Object result;

        Finisher(JedAIAsyncTask task, Object result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            if (!task.cancelled.get()) {
                task.onPostExecute(result);
            }
            // Set even when onPostExecute is skipped, so a cancelled task still ends FINISHED.
            task.status = Status.FINISHED;
        }
    }

    /**
     * Links the future's completion back to the owning task through done().
     */
    static final class ResultFuture extends FutureTask {
        private static int branchState = 1;
        private static long cipherKey = -5619521129259688031L;
        private static int branchCounter;
        private JedAIAsyncTask task;

        ResultFuture(JedAIAsyncTask jedAIAsyncTask, Callable callable) {
            super(callable);
            this.task = jedAIAsyncTask;
        }

        /**
         * Decodes an obfuscated string: the first four characters of the permuted
         * input act as a rolling key for the remaining characters.
         */
        private static String decode(String encoded) {
            int state = branchCounter + 17;
            branchState = state % 128;
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            char[] decoded = CharPermuter.permute(cipherKey, input);
            for (int i = 4; i < decoded.length; i++) {
                int step = branchState + 65;
                branchCounter = step % 128;
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }

        /**
         * FutureTask calls this once the future completes: normally, by an exception, or by
         * cancellation.
         */
        @Override
        protected final void done() {
            int state = branchCounter + 9;
            branchState = state % 128;
            try {
                if (state % 2 != 0) {
                    JedAIAsyncTask.access$3000(this.task, get());
                } else {
                    JedAIAsyncTask.access$3000(this.task, get());
                    int unused = 36 / 0;
                }
            } catch (InterruptedException e) {
                // An interrupted get() posts nothing, so onPostExecute never runs and status stays
                // RUNNING.
                return;
            } catch (ExecutionException e2) {
                // An exception thrown by doInBackground is rethrown from done() as a
                // RuntimeException with the original cause. Nothing is posted, so status stays
                // RUNNING.
                throw new RuntimeException(decode("").intern(), e2.getCause());
            } catch (CancellationException e3) {
                // A cancelled future still posts a Finisher, with a null result, so status reaches
                // FINISHED.
                JedAIAsyncTask.access$3000(this.task, null);
                return;
            }
            int next = branchState + 119;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
    }
}
