/*
 * Small file helpers over java.io.File and the app's private files directory.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

import java.io.File;

public class FileUtility {

    public static void ensureDirectoryExists(String path) {

        File dir = new File(path);
        if (!dir.isDirectory())
            dir.mkdirs();
    }

    public static boolean directoryHasFiles(String path) {

        File dir = new File(path);

        // listFiles returns null on an I/O error, which counts here as no files; a directory that
        // holds only subdirectories still counts as having files.
        return (dir.exists() && dir.isDirectory() && dir.listFiles() != null && dir.listFiles().length > 0);
    }

    public static File getFilesDirectory(Context context) {

        return context.getFilesDir();
    }
}
