package com.cyretra.essenzaapp.request;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.data.models.core.DeviceAddRemoveRolesModel;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class DeviceAddRemoveRolesRequest extends GsonRequest<Device> {
    /**
     * Same URL for every call; which roles change travels only in the body.
     */
    private static final String url = String.format("%sDevices/", "https://api.backend.example/v1/");
    private DeviceAddRemoveRolesModel rolesModel;

    public DeviceAddRemoveRolesRequest(DeviceAddRemoveRolesModel rolesModel, x<Device> listener, w errorListener){

        super(url, Device.class, null, listener, errorListener);
        this.rolesModel = rolesModel;
        Logger.debug("Acme.DeviceAddRemoveRolesRequest", String.format("In DeviceAddRemoveRolesRequest. Url: %s", url));

    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public String p() {
        return "application/json";
    }

    @Override
    public Map<String, String> i() {
        return getDeviceAuthHeaders();
    }

    @Override
    public byte[] q() {
        // The model serialises itself, so the body shape follows its own toJsonString.
        String body = rolesModel.toJsonString();
        Logger.debug("Acme.DeviceAddRemoveRolesRequest", String.format("Body for DeviceAddRemoveRolesRequest: %s", body));
        return body.getBytes();
    }
}
