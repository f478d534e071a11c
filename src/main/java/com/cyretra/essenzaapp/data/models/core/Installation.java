package com.cyretra.essenzaapp.data.models.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * A random id made on first use and kept in a file, so it stays the same for this install.
 */
public class Installation {
    private static String id;

    /**
     * Synchronized so that concurrent first calls cannot each write a different id.
     */
    public static synchronized String id(Context context) {
        if (id == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!file.exists()) {
                    FileUtils.writeStringToFile(file, UUID.randomUUID().toString(), Charset.forName("UTF-8"));
                }
                // Read back even after writing, so the cached id always equals the file's content.
                id = FileUtils.readFileToString(file, Charset.forName("UTF-8"));
            } catch (IOException e) {
                // The id stays null on failure, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return id;
    }
}
