/*
 * Adds and removes the current user's roles in one call, from two JSON string arrays plus an
 * optional flag to skip updating roles on the server. Both arrays are converted to lists, and the
 * removal list drops Everyone and empty names. The application's updateRoles is then given a
 * RolesUpdatedCallback, which sets the result when it runs.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddRemoveUserRolesAction extends SessionAction {

    @Override
    protected void runAction() {

        if (getArgs().isNull(0) && getArgs().isNull(1)) {
            Logger.error("AddRemoveUserRolesAction", "args[0] (rolesToAdd) and args[1] (rolesToRemove) are both null! Exiting...");
        } else {
            updateUserRoles();
        }
    }


    private void updateUserRoles() {

        List<String> rolesToAdd = null;
        List<String> rolesToRemove = null;

        // optJSONArray gives null both for a null argument and for one that is not an array, so a
        // string here counts as absent.
        JSONArray rolesToAddJson = getArgs().optJSONArray(0);
        JSONArray rolesToRemoveJson = getArgs().optJSONArray(1);
        boolean skipUpdatingServerRoles = false;

        // Defaults to false when the flag is absent or null.
        if (!getArgs().isNull(2)) {
            skipUpdatingServerRoles = getArgs().optBoolean(2);
        }

        // parse rolesToAdd and rolesToRemove into java lists and log roles
        try {
            Logger.debug("AddRemoveUserRolesAction", String.format("rolesToAddJson: %s", rolesToAddJson != null ? rolesToAddJson.join(",") : "null!"));
            Logger.debug("AddRemoveUserRolesAction", String.format("rolesToRemoveJson: %s", rolesToRemoveJson != null ? rolesToRemoveJson.join(",") : "null!"));
            Logger.debug("AddRemoveUserRolesAction", String.format("skipUpdatingServerRoles: %s", skipUpdatingServerRoles));

            rolesToAdd = parseRoles(rolesToAddJson);
            // Only removals are filtered, so an add list may still hold Everyone or empty names.
            rolesToRemove = filterRoles(parseRoles(rolesToRemoveJson));

        } catch (JSONException e) {
            Logger.error("AddRemoveUserRolesAction", "Error reading JSON in addRemoveRoles.", e);
            return;
        }

        // Catches arguments that passed the first check but are not arrays, such as a plain string
        // in both positions.
        if (rolesToAdd == null && rolesToRemove == null) {
            Logger.error("AddRemoveUserRolesAction", "rolesToAdd and rolesToRemove are both null! Exiting...");
            return;
        }

        getApplication().updateRoles(rolesToAdd, rolesToRemove, skipUpdatingServerRoles, new RolesUpdatedCallback(this, skipUpdatingServerRoles));
    }

    /**
     * Returns null for null input; otherwise returns a new list without Everyone in any letter
     * case and without empty names, so for example [everyone, admin, ""] yields [admin].
     */
    private List<String> filterRoles(List<String> rolesToRemove) {

        List<String> finalRolesToRemove = rolesToRemove;

        // if rolesToRemove is null, return it. If it's not, iterate over all roles and only add those that aren't "Everyone"
        //  or empty to the final list
        if (rolesToRemove != null) {
            finalRolesToRemove = new ArrayList<>();

            for (String role : rolesToRemove) {
                if (!role.equalsIgnoreCase("Everyone") && !role.isEmpty()) {
                    finalRolesToRemove.add(role);
                }
            }
        }

        return finalRolesToRemove;
    }

    /**
     * getString can throw JSONException, which makes updateUserRoles log the error and return
     * without updating any roles.
     */
    private List<String> parseRoles(JSONArray rolesJsonArray) throws JSONException {

        List<String> roles = null;

        // parse json arrays into String lists that we will pass into the update roles function.
        if (rolesJsonArray == null) {
            roles = null;
        } else {
            roles = new ArrayList<>();

            for (int i = 0; i < rolesJsonArray.length(); i++) {
                roles.add(rolesJsonArray.getString(i));
            }
        }

        return roles;
    }
}
