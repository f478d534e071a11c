/*
 * Reports a device's unread notification count to the Devices endpoint by POST with device auth
 * headers, with both values carried in the query string.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;
import java.util.UUID;

public class SetDeviceUnreadNotificationCountRequest extends GsonRequest<String> {

    public SetDeviceUnreadNotificationCountRequest(UUID essenzaUniqueId, int unreadNotificationCount)
    {
        // The success listener is null, so the reply is parsed as a String and then dropped;
        // callers get no result.
        super(String.format("%sDevices/?essenzaUniqueId=%s&unreadNotificationCount=%s",
                BuildConfig.apiBaseUrl, essenzaUniqueId, unreadNotificationCount), String.class, null, null, null);
        Logger.debug("Acme.SetDeviceUnreadNotificationCountRequest",
                String.format("In SetDeviceUnreadNotificationCountRequest. Url: %s", getUrl()));
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return getDeviceAuthHeaders();
    }

}
