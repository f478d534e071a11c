package com.cyretra.essenzaapp.data.models.core;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user's roles rules that the role bridge calls and the module checks rest on.
 */
public class UserTest {

    @Test
    public void rolesStringReadBackGivesTheSameRoles() {
        User saved = new User();
        saved.setRoleList(Arrays.asList("Everyone", "Student"));

        User reloaded = new User();
        reloaded.setRoles(saved.getRolesString());
        // Adding a role the user already has must not add it a second time, and reading the roles
        // string back must keep their order.
        reloaded.addRole("Student");

        assertEquals(Arrays.asList("Everyone", "Student"), reloaded.getRoleList());
        // Only the first argument names roles here; the other two are null.
        assertTrue(reloaded.isInRoles(new String[]{"Student"}, null, null));
    }
}
