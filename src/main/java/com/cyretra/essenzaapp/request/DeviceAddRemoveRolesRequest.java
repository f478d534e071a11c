/*
 * Posts a DeviceAddRemoveRolesModel as JSON to the Devices endpoint with device auth headers and
 * parses the reply as a Device. The model is kept from construction and is serialised only when
 * Volley asks for the body.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.data.models.core.DeviceAddRemoveRolesModel;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class DeviceAddRemoveRolesRequest extends GsonRequest<Device> {
    private static String url() {
        return String.format("%sDevices/", BuildConfig.apiBaseUrl);
    }
    private DeviceAddRemoveRolesModel rolesModel;

    public DeviceAddRemoveRolesRequest(DeviceAddRemoveRolesModel rolesModel, Response.Listener<Device> listener, Response.ErrorListener errorListener){

        // Headers are null here, but getHeaders below replaces them with Basic auth built from
        // PayloadRepository's current payload.
        super(url(), Device.class, null, listener, errorListener);
        this.rolesModel = rolesModel;
        Logger.debug("Acme.DeviceAddRemoveRolesRequest", String.format("In DeviceAddRemoveRolesRequest. Url: %s", url()));

    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        return getDeviceAuthHeaders();
    }

    @Override
    public byte[] getBody() {
        // Uses the model's own JSON form; a null rolesModel fails here rather than at
        // construction.
        String body = rolesModel.toJsonString();
        Logger.debug("Acme.DeviceAddRemoveRolesRequest", String.format("Body for DeviceAddRemoveRolesRequest: %s", body));
        return body.getBytes();
    }
}
