/*
 * Refreshes the notification-history action view in a menu. It tints the badge and spinner from
 * the app's color settings, then shows either the spinner while the device record is refreshing or
 * the bell with an unread-count badge. It keeps no state, so each call reflects PayloadRepository
 * at that moment.
 */
package com.cyretra.essenzaapp.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.Logger;

import edu.linfield.traditions.R;

public class NotificationHistoryMenuHelper {

    public static void updateNotificationHistoryItem(Menu menu) {
        boolean isRefreshingDevice = PayloadRepository.isDeviceRefreshing();
        Logger.debug("NotificationHistoryActionbarUtility", "In initView: isRefreshingDevice: " + isRefreshingDevice);

        // Lookup view for data population
        View root = menu.findItem(R.id.action_notification_history).getActionView();
        ProgressBar spinner = (ProgressBar) root.findViewById(R.id.actionbar_notification_history_loading);
        View bellView = root.findViewById(R.id.actionbar_notification_history_icon);
        TextView badge = (TextView) root.findViewById(R.id.actionbar_notification_history_badge);
        View badgeLayout = root.findViewById(R.id.actionbar_notification_history_badge_container);

        // Tint the badge
        badgeLayout.setBackgroundColor(ColorUtility.getNewBadgeBackgroundColor());
        badge.setTextColor(ColorUtility.getNewBadgeForegroundColor());

        // Tint the activity indicator
        int tintColor = PayloadRepository.isPayloadReady()
                ? ColorUtility.getActivityIndicatorForegroundColor()
                : ColorUtility.getActivityIndicatorColor();
        // The spinner color depends on whether the payload has loaded; SRC_IN keeps the drawable's
        // shape and replaces its color with tintColor.
        Drawable spinnerDrawable = spinner.getIndeterminateDrawable();
        spinnerDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        // Determine which views to show
        if (isRefreshingDevice) {
            // During a refresh only the spinner is visible, and the badge stays hidden even if
            // unread notifications exist.
            spinner.setVisibility(View.VISIBLE);
            badgeLayout.setVisibility(View.GONE);
            bellView.setVisibility(View.GONE);
        } else {
            spinner.setVisibility(View.GONE);
            bellView.setVisibility(View.VISIBLE);

            int unreadCount = PayloadRepository.isPayloadReady()
                    ? PayloadRepository.getPayload().getDevice().getUnreadNotificationCount()
                    : 0;
            // Without a loaded payload the count is 0, so the badge hides; its text is still set,
            // for example to "0", while hidden.
            boolean showBadge = unreadCount > 0;
            badge.setText(Integer.toString(unreadCount));
            badgeLayout.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        }
    }
}
