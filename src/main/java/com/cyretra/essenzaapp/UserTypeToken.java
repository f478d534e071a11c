/*
 * Gson type token for reading the persisted user back from its stored JSON.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.models.core.User;
import com.google.gson.reflect.TypeToken;

/*package*/ class UserTypeToken extends TypeToken<User> {
    final EssenzaApplication app;
    UserTypeToken(EssenzaApplication app) {
        this.app = app;
    }
}
