/*
 * Request body naming roles to add to and remove from the install identified by a UUID, plus a
 * flag about notification channels. A plain Gson turns it into JSON under the exact field names.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

public class DeviceAddRemoveRolesModel {
    /**
     * AddRoles is private while the other three fields are public, so those three can also be set
     * directly, bypassing the setters.
     */
    private List<String> AddRoles;
    public List<String> RemoveRoles;
    public UUID EssenzaUniqueId;
    public boolean UpdateNotificationChannels;

    public List<String> getAddRoles() {
        return AddRoles;
    }

    public void setAddRoles(List<String> addRoles) {
        AddRoles = addRoles;
    }

    public List<String> getRemoveRoles() {
        return RemoveRoles;
    }

    public void setRemoveRoles(List<String> removeRoles) {
        RemoveRoles = removeRoles;
    }

    public UUID getEssenzaUniqueId() {
        return EssenzaUniqueId;
    }

    public void setEssenzaUniqueId(UUID essenzaUniqueId) {
        EssenzaUniqueId = essenzaUniqueId;
    }

    public boolean isUpdateNotificationChannels() {
        return UpdateNotificationChannels;
    }

    public void setUpdateNotificationChannels(boolean updateNotificationChannels) {
        UpdateNotificationChannels = updateNotificationChannels;
    }

    public String toJsonString()
    {
        Gson gson = new Gson();
        // A default Gson skips null fields, so an unset role list is left out of the JSON rather
        // than sent as an empty array.
        return gson.toJson(this);
    }
}
