package com.cyretra.essenzaapp;

import android.support.v7.app.ag;

public abstract class BaseActivity extends ag {

    /**
     * Gets the global application instance
     *
     * @return the Application instance
     */
    public EssenzaApplication getEssenzaApp() {
        // Valid only when the manifest declares EssenzaApplication as the application class.
        return (EssenzaApplication) getApplication();
    }
}
