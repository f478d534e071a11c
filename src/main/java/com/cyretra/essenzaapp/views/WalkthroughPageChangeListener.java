/*
 * Keeps the walkthrough buttons in step with the pager: selecting the last page hides Next and
 * gives Exit the primary colors, and any other page shows Next again. Scroll events are ignored.
 */
package com.cyretra.essenzaapp.views;

import android.support.v4.view.ViewPager;

class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {
    final WalkthroughDialogFragment dialog;

    WalkthroughPageChangeListener(WalkthroughDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // With four pages the last index is 3, so only position 3 hides Next.
        int lastPosition = dialog.pager.getAdapter().getCount() - 1;

        if (position == lastPosition) {
            dialog.hideNextButton();
        } else {
            dialog.showNextButton();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing.
    }
}
