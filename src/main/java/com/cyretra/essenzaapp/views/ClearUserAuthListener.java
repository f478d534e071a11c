/*
 * Click handler on the debug screen that casts the hosting activity's application to
 * EssenzaApplication and calls its resetUser with a null argument.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

import com.cyretra.essenzaapp.EssenzaApplication;

class ClearUserAuthListener implements View.OnClickListener {
    final DebugFragment fragment;

    ClearUserAuthListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((EssenzaApplication) (fragment.getActivity()).getApplication()).resetUser(null);
    }
}
