package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
        // Module downloads still running would write into the next test's module list.
        EssenzaApplication app = (EssenzaApplication) RuntimeEnvironment.getApplication();
        // The result is ignored, so after 20 s the API is stopped anyway; without a payload there
        // is nothing to wait for.
        AppTestSupport.settle(() -> !PayloadRepository.isPayloadReady() || app.canDownload()
                && PayloadRepository.getPayload().getPartnerClient().getModules().stream()
                .allMatch(module -> ModuleRepository.hasModule(module.getModuleID())), 20000);
        // Each test starts its server on a new free port, so a stopped one is never reused.
        api.stop();
    }
}
