/*
 * Pairs a UUID with an Apid string for JSON output. get fills only the UUID, so Apid stays null
 * and is omitted from the JSON unless it is set afterwards.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

public class NotificationIdentifierPayload {
    private UUID EssenzaUniqueId;
    private String Apid;

    public UUID getEssenzaUniqueId() {
        return EssenzaUniqueId;
    }

    public void setEssenzaUniqueId(UUID essenzaUniqueId) {
        EssenzaUniqueId = essenzaUniqueId;
    }

    public String getApid() {
        return Apid;
    }

    public void setApid(String apid) {
        Apid = apid;
    }

    public String toJsonString()
    {
        // A builder with no options gives the same output as new Gson(): nulls are skipped and the
        // UUID is written as its string form.
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public static NotificationIdentifierPayload get(UUID essenzaUniqueId)
    {
        NotificationIdentifierPayload update = new NotificationIdentifierPayload();
        update.setEssenzaUniqueId(essenzaUniqueId);
        return update;
    }

}
