/*
 * Delivers a module processing result to the application: a failure goes to handleError with its
 * message and throwable, while a success calls notifyAssetsReady.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.config.ModuleProcessResult;

class ModuleResultCallback implements Runnable {

    final ModuleProcessResult result;
    final ModuleProcessingTask task;

    ModuleResultCallback(ModuleProcessingTask task, ModuleProcessResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            task.listener.application.handleError(result.getMessage(), result.getThrowable());
        } else {
            task.listener.application.notifyAssetsReady();
        }
    }
}
