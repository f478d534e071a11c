package com.cyretra.essenzaapp.bridge.actions.info;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class GetEssenzaUniqueIdAction extends CordovaAction {

    @Override
    protected void runAction() {
        // Returned as plain text, not JSON.
        setResult(PayloadRepository.getUniqueId());
    }
}
