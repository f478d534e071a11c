/*
 * Base for activities that gives typed access to the application object and declares the barcode,
 * share, logout and device-refresh actions that each concrete activity must supply.
 */
package com.cyretra.essenzaapp;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Gets the global application instance
     *
     * @return the Application instance
     */
    public EssenzaApplication getEssenzaApp() {
        // The cast holds only while the manifest names EssenzaApplication as the application
        // class; otherwise it throws ClassCastException.
        return (EssenzaApplication) getApplication();
    }

    public abstract void scanBarcode();

    public abstract void share(String text, String photoUri);

    public abstract void logout();

    public abstract void refreshDevice();
}
