/*
 * Wraps a runnable so that any Exception it throws is logged instead of reaching the executor;
 * throwables that are not Exceptions still propagate.
 */
package com.d.a.c;

class w implements Runnable {

    final v b;
    final Runnable a;

    w(v executor, Runnable task) {
        this.b = executor;
        this.a = task;
    }

    @Override
    public void run() {
        try {
            a.run();
        } catch (Exception e) {
            c.a.a.a.f.h().e("CrashlyticsCore", "Failed to execute task.", e);
        }
    }
}
