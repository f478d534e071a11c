/*
 * Mutable record of one module on the device: its id, whether it can run, the path it runs from
 * and the version now downloaded. getId unboxes the Integer id, so calling it before setId throws
 * a NullPointerException. The downloaded version stays null until it is set.
 */
package com.cyretra.essenzaapp.data.models.modules;

/**
 * Download state of a module on this device, kept by ModuleRepository.
 */
public class Module {
    private Integer id;
    private boolean runnable;
    private String runnablePath;
    private Integer versionCurrentlyDownloaded;

    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isRunnable() {
        return runnable;
    }

    public void setRunnable(boolean runnable) {
        this.runnable = runnable;
    }

    public String getRunnablePath() {
        return runnablePath;
    }

    public void setRunnablePath(String runnablePath) {
        this.runnablePath = runnablePath;
    }

    public Integer getVersionCurrentlyDownloaded() {
        return versionCurrentlyDownloaded;
    }

    public void setVersionCurrentlyDownloaded(Integer versionCurrentlyDownloaded) {
        this.versionCurrentlyDownloaded = versionCurrentlyDownloaded;
    }
}
