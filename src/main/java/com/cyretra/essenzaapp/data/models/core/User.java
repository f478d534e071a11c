/*
 * Models a user with an id, a name, a concurrent map of extra string data and roles kept in two
 * forms: a comma-separated roles string and a roleList parsed from it. ensureRoleListPopulated
 * builds the list from the string on demand. addRole, removeRole and setRoleList write the string
 * back through updateRolesString, so the two forms stay in step. isInRoles checks the list
 * case-insensitively against excluded, required and at-least-one role arrays.
 */
package com.cyretra.essenzaapp.data.models.core;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class User {
    private String id;
    private String name;
    private ConcurrentHashMap<String, String> data;
    private String roles;
    private CopyOnWriteArrayList<String> roleList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates an empty map on the first call, so this never returns null and writes made to the
     * returned map land in this user.
     */
    public ConcurrentHashMap<String, String> getData() {
        ensureDataExists();
        return data;
    }

    private void ensureDataExists() {
        if (data == null) {
            data = new ConcurrentHashMap<>();
        }
    }

    public void setData(ConcurrentHashMap<String, String> data) {
        this.data = data;
    }

    /**
     * A null or empty value removes the key instead of storing it, e.g. setData("k", "") deletes
     * "k". Storing a null is not an option, because ConcurrentHashMap rejects null values.
     */
    public void setData(String key, String value) {
        ensureDataExists();
        if (value == null || value.isEmpty()) {
            if (data.containsKey(key)) {
                data.remove(key);
            }
        } else {
            data.put(key, value);
        }
    }

    /**
     * A role already present is not added again, so this path creates no duplicates. The contains
     * check is case-sensitive, unlike isInRole.
     */
    public void addRole(String role) {
        ensureRoleListPopulated();
        if (roleList == null) roleList = new CopyOnWriteArrayList<String>();
        if (!roleList.contains(role)) {
            roleList.add(role);
            updateRolesString();
        }
    }

    public void removeRole(String role) {
        ensureRoleListPopulated();
        if (roleList != null) {
            if (roleList.contains(role)) {
                roleList.remove(role);
                updateRolesString();
            }
        }
    }

    /**
     * Additions run before removals, so a role named in both lists ends up removed.
     */
    public void addRemoveUserRoles(List<String> rolesToAdd, List<String> rolesToRemove)
    {
        if(rolesToAdd != null)
        {
            for (String roleToAdd : rolesToAdd) {
                addRole(roleToAdd);
            }
        }
        if(rolesToRemove != null)
        {
            for (String role : rolesToRemove) {
                removeRole(role);
            }
        }
    }

    public String getRolesString(){
        ensureRoleListPopulated();
        if(roleList == null) return null;
        // The list's toString gives "[a, b]", so the result is "a, b" with a space after each
        // comma; ensureRoleListPopulated splits on the comma and the spaces after it.
        return roleList.toString()
                .replace("[","")
                .replace("]","");
    }

    /**
     * Clearing roleList forces a reparse of the new string. A null string becomes "", which splits
     * into a list holding one empty role.
     */
    public void setRoles(String roles) {
        if (roles == null) roles = "";
        this.roles = roles;
        this.roleList = null;
        ensureRoleListPopulated();
    }

    public void ensureRoleListPopulated() {
        if (roleList == null) {
            if (roles == null) {
                roleList = new CopyOnWriteArrayList<>();
            } else {
                // Splits on a comma plus any whitespace after it, e.g. "admin, staff,guest" gives
                // [admin, staff, guest]. Spaces before a comma stay in the role name.
                roleList = new CopyOnWriteArrayList<>(Arrays.asList(roles.split(",\\s*")));
            }
        }
    }

    /**
     * Returns the live list without populating it first, so it can be null if no other role method
     * or setter has run yet.
     */
    public List<String> getRoleList() {
        return roleList;
    }

    /**
     * A null argument is ignored rather than clearing the roles. Otherwise the list is copied, so
     * later changes to the caller's list do not reach this user.
     */
    public void setRoleList(List<String> roleList) {
        if(roleList != null)
        {
            this.roleList = new CopyOnWriteArrayList<>(roleList);
            updateRolesString();
        }
    }

    public String[] getRolesArray()
    {
        ensureRoleListPopulated();
        if(roleList == null) return null;
         // The zero-length array only fixes the element type; toArray allocates an array of the
         // right size.
         String[] stockArr = new String[0];
        //get String array of rolelist and return
        return roleList.toArray(stockArr);
    }

    private void updateRolesString()
    {
        this.roles = getRolesString();
    }

    /**
     * Exclusions are checked first, so a user holding any excluded role is rejected even if it
     * also holds a required one. One match in authorizeRoles is enough, and that array must not be
     * null because it is looped over unchecked. Example: roles [Admin], authorize [admin], exclude
     * [guest] gives true.
     */
    public boolean isInRoles(String[] authorizeRoles, String[] excludeAuthorizeRoles, String[] authorizeAtLeastOneRoles) {
        if(excludeAuthorizeRoles != null)
        {
            for (String exclRole : excludeAuthorizeRoles) {
                if(isInRole(exclRole))
                {
                    return false;
                }
            }
        }

        for (String reqRole : authorizeRoles) {
            if(isInRole(reqRole))
            {
                return true;
            }
        }

        if(authorizeAtLeastOneRoles != null)
        {

            for (String atleastRole : authorizeAtLeastOneRoles) {
                if(isInRole(atleastRole))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isInRole(String requestedRole) {
        ensureRoleListPopulated();
        if (roleList == null) return false;

        for (String userRole : roleList) {
            // Ignoring case means a stored "Admin" matches a requested "admin".
            if (userRole.equalsIgnoreCase(requestedRole)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a new User with every field null; the data map and role list are created on first
     * use by the methods above.
     */
    public static User getDefaultUser()
    {
        User newUser = new User();
        return newUser;
    }
}
