package com.cyretra.essenzaapp.views;

import android.support.v4.view.dv;

class WalkthroughPageChangeListener implements dv {
    final WalkthroughDialogFragment dialog;

    WalkthroughPageChangeListener(WalkthroughDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(int position) {
        // On the last page, hides next so exit is the only action; on any other page, shows it
        // again.
        int lastPosition = dialog.pager.getAdapter().getCount() - 1;

        if (position == lastPosition) {
            dialog.hideNextButton();
        } else {
            dialog.showNextButton();
        }
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
        // Do nothing.
    }

    @Override
    public void b(int state) {
        // Do nothing.
    }
}
