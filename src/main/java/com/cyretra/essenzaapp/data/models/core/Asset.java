package com.cyretra.essenzaapp.data.models.core;

import java.io.File;

/**
 * A shared file of the partner client. FileLocation is its path on the file server and
 * DirectoryOnDevice its folder under the assets directory; calculateFilePaths fills in the rest.
 */
public class Asset {
    private int ID;
    private int Version;
    private String FileLocation;
    private String FileNameOnDevice;
    private String DirectoryOnDevice;

    private transient String localDirectory;
    private transient String fullFileUrl;

    public int getID() {
        return ID;
    }

    public int getVersion() {
        return Version;
    }

    public String getFileNameOnDevice() {
        return FileNameOnDevice;
    }

    /**
     * The device file name, or the server file name when the payload gives none.
     */
    public String getFileNameToSave() {
        // Example: FileLocation "files/img/logo.png" with no FileNameOnDevice saves as "logo.png".
        return FileNameOnDevice != null && !FileNameOnDevice.isEmpty() ? FileNameOnDevice : new File(FileLocation).getName();
    }

    /**
     * Plain string joins with no separator added, so assetsDir "/x/assets/" and DirectoryOnDevice
     * "client" give "/x/assets/client".
     */
    public void calculateFilePaths(String assetsDir, String assetFileServerUrl) {
        // A null DirectoryOnDevice puts the file straight in assetsDir.
        localDirectory = assetsDir + (DirectoryOnDevice == null ? "" : DirectoryOnDevice);
        fullFileUrl = assetFileServerUrl + FileLocation;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }

    public String getFullFileUrl() {
        return fullFileUrl;
    }

    /**
     * Only valid after calculateFilePaths has set localDirectory.
     */
    public String getFullLocalFilePath() {
        return new File(localDirectory, getFileNameToSave()).getPath();
    }

    /**
     * Checks presence only, not whether the file matches Version.
     */
    public boolean doesFileExistOnDisk() {
        return new File(getFullLocalFilePath()).exists();
    }
}
