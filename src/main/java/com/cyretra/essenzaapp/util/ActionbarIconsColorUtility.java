/*
 * Tints a Toolbar with the brand bar foreground color. Direct ImageButton children get a MULTIPLY
 * color filter on their drawable. Compound drawables of ActionMenuItemView items inside any
 * ActionMenuView are filtered later through posted MenuItemColorFilterTask runnables. Title and
 * subtitle text take the same color. It returns early when the toolbar is null or the payload is
 * not ready.
 */
package com.cyretra.essenzaapp.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class ActionbarIconsColorUtility {

    public static void colorizeToolbar(Toolbar mToolbar) {

        if(mToolbar == null) {

            Logger.error("ActionbarIconsColorUtility", "colorizeToolbar called with toolbarView null! Must pass this in!");
            return;
        }

        if(!PayloadRepository.isPayloadReady()) {

            Logger.verbose("ActionbarIconsColorUtility", "colorizeToolbar called with payload not ready!");
            return;
        }

        int toolbarIconsColor = ColorUtility.getBrandBarForegroundColor();
        // MULTIPLY multiplies each icon pixel by the brand color, so a white icon becomes exactly
        // that color and transparent areas stay transparent.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);

        for(int i = 0; i < mToolbar.getChildCount(); i++) {
            final View v = mToolbar.getChildAt(i);

            //Step 1 : Changing the color of back button (or open drawer button).
            if(v instanceof ImageButton) {
                //Action Bar back button
                ((ImageButton)v).getDrawable().setColorFilter(colorFilter);
            }

            if(v instanceof ActionMenuView) {

                for(int j = 0; j < ((ActionMenuView)v).getChildCount(); j++) {

                    //Step 2: Changing the color of any ActionMenuViews - icons that are not back button, nor text, nor overflow menu icon.
                    //Colorize the ActionMenuViews, too
                    final View innerView = ((ActionMenuView)v).getChildAt(j);

                    if(innerView instanceof ActionMenuItemView) {

                        // getCompoundDrawables returns four slots (left, top, right, bottom), and
                        // empty slots are null and skipped.
                        int drawablesCount = ((ActionMenuItemView)innerView).getCompoundDrawables().length;
                        for(int k = 0; k < drawablesCount; k++) {
                            if(((ActionMenuItemView)innerView).getCompoundDrawables()[k] != null) {

                                // The filter is applied on the view's message queue, after pending
                                // work, by a task that reads slot k of the compound drawables
                                // again when it runs.
                                Runnable colorizingTask = new MenuItemColorFilterTask(innerView, k, colorFilter);
                                innerView.post(colorizingTask);
                            }
                        }
                    }
                }
            }


            // These run inside the child loop, so they are set once per child, and never if the
            // toolbar has no children.
            mToolbar.setTitleTextColor(toolbarIconsColor);
            mToolbar.setSubtitleTextColor(toolbarIconsColor);
        }
    }
}
