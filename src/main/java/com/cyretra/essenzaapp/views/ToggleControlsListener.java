/*
 * Click handler that shows or hides the debug controls container. A GONE view becomes VISIBLE, and
 * any other visibility, including INVISIBLE, becomes GONE.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class ToggleControlsListener implements View.OnClickListener {
    final DebugFragment debugFragment;
    final View controlsView;

    ToggleControlsListener(DebugFragment debugFragment, View controlsView) {
        this.debugFragment = debugFragment;
        this.controlsView = controlsView;
    }

    @Override
    public void onClick(View view) {
        controlsView.setVisibility(controlsView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
