package com.fenronor.jedai.core.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task run on an executor whose result is delivered to onPostExecute on the main thread.
 */
public abstract class JedAIAsyncTask {
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final FutureTask future;

    public JedAIAsyncTask() {
        future = new JedAIAsyncTask$2(this, new Worker(this));
    }

    public final JedAIAsyncTask executeOnExecutor(Executor executor, Void... params) {
        status = Status.RUNNING;
        executor.execute(future);
        return this;
    }

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }

    /**
     * Posts the result to the main thread, where the task finishes.
     */
    static Object access$3000(JedAIAsyncTask task, Object result) {
        MAIN_HANDLER.post(new Finisher(task, result));
        return result;
    }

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
            task.status = Status.FINISHED;
        }
    }
}
