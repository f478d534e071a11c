/*
 * Manages a marker file named a under the location returned by b.a(): it can create the file,
 * check that it exists and delete it. The File is rebuilt on each call, so every check reads the
 * current disk state.
 */
package com.d.a.c;

import java.io.File;
import java.io.IOException;

class y {

    private final String a;
    private final c.a.a.a.a.f.a_2 b;

    public y(String markerName, c.a.a.a.a.f.a_2 fileStoreImpl) {
        this.a = markerName;
        this.b = fileStoreImpl;
    }

    public boolean a() {
        boolean created = false;
        try {
            // createNewFile returns false if the marker already exists. An IOException is logged
            // and also reported as false.
            created = d().createNewFile();
        } catch (IOException e) {
            c.a.a.a.f.h().e("CrashlyticsCore", "Error creating marker: " + this.a, e);
        }
        return created;
    }

    public boolean b() {
        return d().exists();
    }

    public boolean c() {
        // Returns false when the marker was absent or could not be removed.
        return d().delete();
    }

    private File d() {
        return new File(this.b.a(), this.a);
    }
}
