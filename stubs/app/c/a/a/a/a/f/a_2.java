/*
 * Stand-in for the crash reporter's file store (not served by a registry) under the name the code
 * uses: a folder in the app's files folder.
 */
package c.a.a.a.a.f;

import android.content.Context;

import java.io.File;

public class a_2 {
    private final File directory;

    public a_2(Context context) {
        directory = new File(context.getFilesDir(), ".crash-reporter");
        directory.mkdirs();
    }

    /** The store's folder. */
    public File a() {
        return directory;
    }
}
