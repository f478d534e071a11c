package com.cyretra.essenzaapp;

import org.junit.After;
import org.junit.Before;

import standin.api.ApiStandIn;

/**
 * Each test starts like a new process with the API stand-in running on 127.0.0.1 and the app's API
 * setting pointed at it.
 */
public abstract class AppTestCase {
    protected ApiStandIn api;

    @Before
    public void startProcessAndApi() throws Exception {
        AppTestSupport.freshProcess();
        api = AppTestSupport.startApi();
    }

    @After
    public void stopApi() {
        api.stop();
    }
}
