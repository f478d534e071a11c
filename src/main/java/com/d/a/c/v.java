/*
 * Runs work on a supplied executor service and logs failures instead of throwing them. The
 * callable method blocks for the result, waiting at most four seconds on the main thread. The
 * runnable and non-blocking callable variants wrap the task in w or x so that task exceptions are
 * logged. All three return null when the executor rejects the task.
 */
package com.d.a.c;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

class v {

    private final ExecutorService a;
    
    public v(ExecutorService executorService){
        a = executorService;
    }

    <T> T a(Callable<T> callable) {
        // Stays null on rejection, timeout, interruption or a task exception, so callers must
        // accept null.
        T result = null;
        try {
            // On the main thread the wait is limited to 4 seconds
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // A task that takes six seconds on the main thread ends in a TimeoutException
                // caught below; null is returned while the task may keep running.
                result = a.submit(callable).get(4L, TimeUnit.SECONDS);
            } else {
                // Off the main thread the wait has no limit.
                result = a.submit(callable).get();
            }
        } catch (RejectedExecutionException rejected) {
            c.a.a.a.f.h().a("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
        } catch (Exception e) {
            c.a.a.a.f.h().e("CrashlyticsCore", "Failed to execute task.", e);
        }

        return result;
    }

    Future<?> a(Runnable runnable) {
        Future<?> result = null;
        try {
            // Because w catches Exceptions, the returned Future completes normally even when the
            // task fails.
            result = a.submit(new w(this, runnable));
        } catch (RejectedExecutionException rejected) {
            c.a.a.a.f.h().a("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
        }

        return result;
    }

    <T> Future<T> b(Callable<T> callable) {
        Future<T> result = null;
        try {
            // Through x, a failing task yields null from the Future instead of an
            // ExecutionException.
            result = a.submit(new x(this, callable));
        } catch (RejectedExecutionException rejected) {
            c.a.a.a.f.h().a("CrashlyticsCore", "Executor is shut down because we're handling a fatal crash.");
        }
        return result;
    }
}
