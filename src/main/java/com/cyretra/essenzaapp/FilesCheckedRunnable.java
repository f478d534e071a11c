package com.cyretra.essenzaapp;

/**
 * Runs once the download flags have been checked again, so the screens show the new state.
 */
class FilesCheckedRunnable implements Runnable {

    final MainActivity activity;

    FilesCheckedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onFilesChecked();
    }
}
