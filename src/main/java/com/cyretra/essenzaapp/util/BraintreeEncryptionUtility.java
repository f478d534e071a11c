/*
 * Lazily builds one shared client from the client-side encryption key in the payload's app
 * settings, and encrypt delegates to it. The key is read only on the first call, which needs the
 * payload present; later payload changes do not affect the cached client.
 */
package com.cyretra.essenzaapp.util;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class BraintreeEncryptionUtility {


    private static com.c.a.b_2 br;

    public static com.c.a.b_2 getBraintreeClient() {

        if (br == null) {

            br = new com.c.a.b_2(PayloadRepository.getPayload().getAppSettings().getBraintreeClientSideEncryptionKey());
        }

        return br;
    }

    public static String encrypt(String data) {

        return getBraintreeClient().a(data);
    }
}
