/*
 * Copies bundled assets into the app's files directory and reads assets as text. Assets from the
 * toSystemAssets folder go to files/assets/system/, skipped when the marker file is already there.
 * Assets from walkthrough go to files/tutorial/ whenever that directory is missing or empty. Both
 * walk the asset tree with copyFileOrDir, which recurses into folder listings and calls copyFile
 * on leaves. Errors are logged, not thrown.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class SystemAssetFileUtility {

    public static void copySystemAssetsAsync(Context context) {
        Thread systemAssetCopyTask = new Thread(new SystemAssetCopyTask(context));
        systemAssetCopyTask.start();
    }

    /**
     * Runs on the caller's thread and uses the same has-files check, so it copies nothing if the
     * tutorial directory already has files.
     */
    public static void forceCopyTutorialFiles(Context context) {

        Logger.verbose("SystemAssetFileUtility", "In forceCopyTutorialFilesToDisk.");

        ensureTutorialFilesCopied(context);
    }

    /**
     * Returns the asset's text, decoded with the default charset and with lines joined by single
     * newlines. CRLF becomes LF and a trailing newline is dropped. Returns null if the asset
     * cannot be opened or read.
     */
    public static String readAssetFile(Context context, String fileName) {

        BufferedReader reader = null;

        try {

            StringBuilder sb = new StringBuilder();

            InputStream is = context.getAssets().open(fileName);

            reader = new BufferedReader(new InputStreamReader(is));

            String line;
            boolean isFirst = true;

            while ((line = reader.readLine()) != null) {

                // The separator goes before every line except the first, so "a\nb\n" comes back as
                // "a\nb".
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append('\n');
                }

                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            Logger.error("SystemAssetFileUtility", "Error opening asset " + fileName);
        } finally {

            // reader stays null if opening the asset threw; closing the reader also closes the
            // asset stream beneath it.
            if (reader != null) {

                try {

                    reader.close();
                } catch (IOException e) {

                    Logger.error("SystemAssetFileUtility", "Error closing asset " + fileName);
                }
            }
        }

        // Reached only after an IOException, because a successful read returns inside the try.
        return null;
    }

    static void ensureSystemAssetsCopied(Context context) {

        // getPath has no trailing slash, so the appended literal starts with one.
        String systemAssetPath = FileUtility.getFilesDirectory(context).getPath() + "/assets/system/";

        File assetVersionFile = new File(systemAssetPath, "DiskAssetsAlreadyCopied-v2.0.0");

        if (assetVersionFile.exists()) {

            Logger.debug("SystemAssetFileUtility", "System assets have already been copied (file was found) so exiting ensureSystemAssetsAreCopiedToDisk.");

        } else {

            Logger.debug("SystemAssetFileUtility", "Disk assets have NOT been copied (file was not found) so calling copyFileOrDir now.");
            // An empty relativePath starts the walk at the root of the source asset folder.
            copyFileOrDir("", systemAssetPath, "toSystemAssets", context.getAssets());
        }
    }

    static void ensureTutorialFilesCopied(Context context) {

        String systemTutorialPath = FileUtility.getFilesDirectory(context).getPath() + "/tutorial/";

        // False both for a missing directory and for an empty one, so either case triggers a copy.
        boolean directoryHasFiles = FileUtility.directoryHasFiles(systemTutorialPath);

        if (directoryHasFiles) {

            Logger.debug("SystemAssetFileUtility", "Tutorial file dir already has files. Exiting ensureTutorialFilesAreCopiedToDisk.");

        } else {

            Logger.debug("SystemAssetFileUtility", "Tutorial file dir is missing or empty. Copying tutorial assets now.");
            copyFileOrDir("", systemTutorialPath, "walkthrough", context.getAssets());
        }
    }

    private static void copyFileOrDir(String relativePath, String destinationPath, String sourcePath, AssetManager amngr) {

        Logger.debug("SystemAssetFileUtility", String.format("In copyFileOrDir, %s, %s, %s", relativePath, destinationPath, sourcePath));

        try {

            // At the root this lists "walkthrough" with no trailing slash; for relativePath "img"
            // it lists "walkthrough/img". AssetManager.list returns an empty array for a file.
            String[] assets = amngr.list(sourcePath + (relativePath.isEmpty() ? "" : "/") + relativePath);

            // An empty listing is treated as a file. An empty asset folder also lands here, and
            // its open in copyFile then fails and is logged.
            if (assets.length == 0) {

                copyFile(relativePath, destinationPath, sourcePath, amngr);

            } else {

                // "/" is added only below the root, so top-level entries stay bare names such as
                // "a" rather than "/a".
                String path = relativePath + (relativePath.isEmpty() ? "" : "/");

                for (int i = 0; i < assets.length; ++i) {
                    // Only relativePath grows as the walk goes down; the destination and source
                    // roots stay fixed.
                    copyFileOrDir(path + assets[i], destinationPath, sourcePath, amngr);
                }
            }
        } catch (IOException ex) {

            Logger.error("SystemAssetFileUtility", "I/O Exception in copyFileOrDir", ex);
        }
    }

    private static void copyFile(String relativePath, String destinationPath, String sourcePath, AssetManager amngr) {

        Logger.debug("SystemAssetFileUtility", "In copyFile, " + relativePath);

        // The asset layout is mirrored under destinationPath, so "img/a.png" under files/tutorial/
        // lands at files/tutorial/img/a.png.
        final File destinationFile = new File(destinationPath, relativePath);

        // Parent directories are made first, because FileOutputStream does not create them.
        FileUtility.ensureDirectoryExists(destinationFile.getParent());

        Logger.debug("SystemAssetFileUtility", String.format("Copying asset file to the system assets folder. File: %s", relativePath));

        try {

            InputStream in = amngr.open(sourcePath + "/" + relativePath);
            // Each stream closes in its own finally, so the input is closed even when opening the
            // output throws.
            try {
                OutputStream out = new FileOutputStream(destinationFile);
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int nbytes;
                    // read returns -1 at end of stream; only nbytes are written, because the last
                    // read usually fills the buffer only partly.
                    while ((nbytes = in.read(buf)) != -1) {
                        out.write(buf, 0, nbytes);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {

            // A failure is only logged. An existing destination file is overwritten, and a file
            // partly written before an error stays on disk.
            Logger.error("SystemAssetFileUtility", "Exception in copyFile", e);
        }
    }


}
