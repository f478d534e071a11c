package com.cyretra.essenzaapp.bridge.actions.device;

import android.content.Intent;
import android.provider.ContactsContract;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;

import org.apache.cordova.CordovaArgs;

public class AddContactAction extends CordovaAction {

    /**
     * Opens the system contact insert screen with the name, phone, email and company that are
     * present.
     */
    @Override
    protected void runAction() {
        CordovaArgs args = getArgs();

        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        if (!args.isNull(0)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, args.optString(0));
        }

        if (!args.isNull(1)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, args.optString(1));
        }

        if (!args.isNull(2)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, args.optString(2));
        }

        if (!args.isNull(3)) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, args.optString(3));
        }

        getContext().startActivity(intent);
    }
}
