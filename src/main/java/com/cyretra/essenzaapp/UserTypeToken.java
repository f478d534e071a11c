package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.models.core.User;
import com.google.a.c.a_2;

/*package*/ class UserTypeToken extends a_2<User> {
    /**
     * Exists only to carry the User generic type for JSON reading.
     */
    final EssenzaApplication app;
    UserTypeToken(EssenzaApplication app) {
        this.app = app;
    }
}
