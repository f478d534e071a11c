/*
 * Callable wrapper that returns the inner task's result. If the task throws an Exception, it logs
 * it and returns null, so a Future built from it completes normally.
 */
package com.d.a.c;

import java.util.concurrent.Callable;

class x implements Callable {

    final v b;
    final Callable a;

    x(v executor, Callable task){
        this.b = executor;
        this.a = task;
    }
    
    @Override
    public Object call() {
        Object result = null;
        try {
            result = a.call();
        } catch (Exception e) {
            c.a.a.a.f.h().e("CrashlyticsCore", "Failed to execute task.", e);
        }
        
        return result;
    }
    
}
