/*
 * Advances the walkthrough by one page, or closes it when tapped on the last page.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
    final WalkthroughDialogFragment dialog;

    NextButtonClickListener(WalkthroughDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int currentPosition = dialog.pager.getCurrentItem();
        int lastPosition = dialog.pager.getAdapter().getCount() - 1;

        // With three pages the last index is 2: a tap there dismisses, while a tap on page 0 or 1
        // moves the indicator, which moves the pager bound to it.
        if (currentPosition == lastPosition) {
            dialog.dismissWalkthrough();
        } else {
            dialog.pageIndicator.setCurrentItem(dialog.pager.getCurrentItem() + 1);
        }
    }
}
