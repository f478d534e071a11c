/*
 * Applies brand colors to the activity's support action bar and the drawer's status bar, sets the
 * recents task color on API 21 and up, and installs menu icons tinted with the brand bar
 * foreground color. The activity sits in a static field that setActivity must fill before
 * setActionbarColors or initCustomMenuItems do anything. MenuItemClickListener also reads that
 * field to forward clicks on custom action views. setActionbarColors ends by calling
 * initCustomMenuItems, so once the payload is ready one call refreshes both the colors and the
 * icons.
 */
package com.cyretra.essenzaapp.util;

import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.cyretra.essenzaapp.BaseActivity;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

import edu.linfield.traditions.R;

public class ActionbarUtility {

    /**
     * Package-visible so MenuItemClickListener can dispatch through it; it keeps the last activity
     * passed to setActivity until replaced.
     */
    static BaseActivity activity;

    public static void setActivity(BaseActivity mainActivity) {

        activity = mainActivity;
    }


    public static void setActionbarColors(Menu mainMenu, DrawerLayout drawerLayout) {

        if(activity == null) {

            Logger.verbose("ActionbarUtility", "setActionbarColors called with activity null! Call init first!");
            return;
        }


        if(mainMenu == null) {

            Logger.error("ActionbarUtility", "setActionbarColors called with mainMenu null! Must pass this in!");
            return;
        }

        if(drawerLayout == null) {

            Logger.error("ActionbarUtility", "setActionbarColors called with drawerLayout null! Must pass this in!");
            return;
        }

        if (!PayloadRepository.isPayloadReady()) {
            Logger.verbose("ActionbarUtility", "setActionbarColors called with payload not ready!");
            return;
        }


        // Alpha is forced to opaque so a translucent configured color still paints a solid bar,
        // for example 0x80FF0000 becomes 0xFFFF0000.
        int brandBarBackgroundColor = ColorUtility.stripAlpha(ColorUtility.getBrandBarBackgroundColor());

        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(brandBarBackgroundColor));

        // The status bar gets the same hue at 80% of its HSV value, a darker shade of the bar.
        drawerLayout.setStatusBarBackgroundColor(ColorUtility.adjustBrightness(brandBarBackgroundColor, 0.8f));

        // TaskDescription exists only from API 21, so older devices skip the recents label, icon
        // and color.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(
                    activity.getResources().getString(R.string.app_name),
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_launcher),
                    brandBarBackgroundColor);


            activity.setTaskDescription(taskDesc);
        }

        initCustomMenuItems(mainMenu);
    }

    /**
     * Unlike setActionbarColors this has no null or payload checks, so drawerLayout must be
     * non-null.
     */
    public static void setStatusBarColor(DrawerLayout drawerLayout) {

        drawerLayout.setStatusBarBackgroundColor(ColorUtility.adjustBrightness(ColorUtility.getStatusBarColor(), 0.8f));

    }

    public static void initCustomMenuItems(Menu mainMenu) {

        if(activity == null) {

            Logger.verbose("ActionbarUtility", "initCustomMenuItems called with activity null! Call init first!");
            return;
        }

        if(mainMenu == null) {

            Logger.error("ActionbarUtility", "initCustomMenuItems called with mainMenu null! Must pass this in!");
            return;
        }

        if (!PayloadRepository.isPayloadReady()) {
            Logger.verbose("ActionbarUtility", "initCustomMenuItems called with payload not ready!");
            return;
        }

        //  Tint the share icon with the brand bar foreground color defined in the appColors
        Drawable shareIcon = android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.abc_ic_menu_share_mtrl_alpha);
        // Wrapping lets setTint work through the support library on every API level; the wrapped
        // drawable replaces the reference so the tinted one is what goes on the menu item.
        shareIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(shareIcon);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(shareIcon, ColorUtility.getBrandBarForegroundColor());


        // findItem returns null when the menu has no item with this id, so the menu must have been
        // inflated with action_share present.
        mainMenu.findItem(R.id.action_share).setIcon(shareIcon);

        // This item uses a custom action view instead of setIcon, so its bell icon goes into an
        // ImageView inside that view.
        setMenuItemIcon(mainMenu.findItem(R.id.action_notification_history), Iconify.IconValue.fa_bell_o, R.id.actionbar_notification_history_icon);
    }

    private static void setMenuItemIcon(MenuItem menuItem, Iconify.IconValue iconValue, int menuItemResourceId) {

        // The item must have an action view that contains an ImageView with menuItemResourceId.
        View layoutInflated = MenuItemCompat.getActionView(menuItem);
        ImageView actionNotificationIcon = (ImageView) layoutInflated.findViewById(menuItemResourceId);
        actionNotificationIcon.setImageDrawable(createMenuIcon(iconValue));
        // A custom action view does not route taps to the menu by itself, so this listener passes
        // them to the activity's onOptionsItemSelected as if the item had been chosen.
        layoutInflated.setOnClickListener(new MenuItemClickListener(menuItem));
    }

    private static Drawable createMenuIcon(Iconify.IconValue iconValue) {

        // Builds an Iconify font icon in the brand bar foreground color, sized for the action bar.
        return new IconDrawable(
                activity,iconValue
        ).color(ColorUtility.getBrandBarForegroundColor())
                .actionBarSize();
    }


}
