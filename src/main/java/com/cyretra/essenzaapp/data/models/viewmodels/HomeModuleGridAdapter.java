/*
 * Binds module navigation items to tiles in the home grid. Each tile shows a spinner until
 * ModuleRepository reports its module runnable. After that it shows the icon, the name and a new
 * badge for modules the application has not recorded as visited. Once PayloadRepository reports
 * the payload ready, tile, text and badge colors are built as normal/pressed pairs from per-module
 * strings or ColorUtility defaults. The adapter registers with EventBus when constructed and
 * redraws whenever a DataChangedEvent arrives.
 */
package com.cyretra.essenzaapp.data.models.viewmodels;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.events.payload.DataChangedEvent;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.IconUtility;

import edu.linfield.traditions.R;

import java.util.List;

public class HomeModuleGridAdapter extends ArrayAdapter<NavigationItem> {

    public HomeModuleGridAdapter(Context context, int resource, List<NavigationItem> items) {
        super(context, resource, items);

        // Registers with EventBus so that DataChangedEvent reaches onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled tile when one is passed; for that reason both branches below set the
        // visibility of all four tile views, so state from a previous position does not carry
        // over.
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.home_module_grid_item, null);
        }

        NavigationItem item = getItem(position);

        if (item != null) {

            ProgressBar loading = (ProgressBar) v.findViewById(R.id.home_module_grid_item_loading);
            TextView icon = (TextView) v.findViewById(R.id.home_module_grid_item_icon);
            TextView name = (TextView) v.findViewById(R.id.home_module_grid_item_name);
            TextView new_badge = (TextView) v.findViewById(R.id.home_module_grid_item_new_badge);
            // The inflated root itself must be a RelativeLayout; its background receives the tile
            // colors.
            RelativeLayout tile_layout = (RelativeLayout) v;

            // The spinner tint comes from ColorUtility and is reapplied on every bind, whether or
            // not the payload is ready.
            loading.getIndeterminateDrawable().setColorFilter(ColorUtility.getActivityIndicatorColor(), PorterDuff.Mode.SRC_IN);

            // Dynamically set colors from the payload
            if (PayloadRepository.isPayloadReady()) {
                // Until the payload is ready no colors are set here, so the tile keeps the colors
                // from its layout or from a previous binding.
                setColorsFromPayload(item, name, icon, new_badge, tile_layout);
            }

            // Every item here must carry a module, as it is dereferenced unchecked; runnability is
            // checked by getModuleID, while the visited set below uses getID.
            if (ModuleRepository.isModuleRunnable(item.getPartnerClientModule().getModuleID())) {
                loading.setVisibility(View.GONE);

                icon.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);

                IconUtility.setIconText(getContext(), icon, item.getIcon());

                // The badge stays visible until this module's getID is in the application's
                // visited set.
                if (!getApp().getVisitedPcmIds().contains(item.getPartnerClientModule().getID())){
                    new_badge.setVisibility(View.VISIBLE);
                } else {
                    new_badge.setVisibility(View.GONE);
                }

                // Formatting with %s turns a null name into the text "null" instead of throwing.
                name.setText(String.format("%s", item.getName()));
                name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                name.setSingleLine(true);
                name.setMarqueeRepeatLimit(5);
                // Selecting the view is what starts the marquee, which repeats five times.
                name.setSelected(true);

            } else {
                // A tile that cannot run shows only the spinner.
                loading.setVisibility(View.VISIBLE);
                new_badge.setVisibility(View.GONE);

                icon.setVisibility(View.GONE);
                name.setVisibility(View.GONE);

            }

        }

        return v;
    }

    /**
     * EventBus delivers each DataChangedEvent here on the main thread; redrawing picks up modules
     * that became runnable and modules newly recorded as visited.
     */
    public void onEventMainThread(DataChangedEvent e) {
        notifyDataSetChanged();
    }

    /**
     * Each of the four tile colors starts from its ColorUtility default and is replaced by the
     * module's string when that string is non-null and non-empty. For example, a module background
     * of "#336699" is parsed by Color.parseColor, which throws IllegalArgumentException on strings
     * it cannot read.
     */
    private void setColorsFromPayload(NavigationItem item, TextView name, TextView icon, TextView new_badge, RelativeLayout container) {
        // Should not proceed with modifying colors if any of the views are null
        if (item == null || name == null || icon == null || new_badge == null || container == null) {
            return;
        }

        // click and clickPressed become the normal and pressed tile backgrounds below.
        int click = ColorUtility.getHomeTileBackgroundColor();
        if (item.getPartnerClientModule().getHomeTileBackgroundColor() != null && !item.getPartnerClientModule().getHomeTileBackgroundColor().isEmpty()) {
            click = Color.parseColor(item.getPartnerClientModule().getHomeTileBackgroundColor());
        }

        int clickPressed = ColorUtility.getHomeTileReverseBackgroundColor();
        if (item.getPartnerClientModule().getHomeTileReverseBackgroundColor() != null && !item.getPartnerClientModule().getHomeTileReverseBackgroundColor().isEmpty()) {
            clickPressed = Color.parseColor(item.getPartnerClientModule().getHomeTileReverseBackgroundColor());
        }

        // Text colors
        int textColor = ColorUtility.getHomeTileForegroundColor();
        if (item.getPartnerClientModule().getHomeTileForegroundColor() != null && !item.getPartnerClientModule().getHomeTileForegroundColor().isEmpty()) {
            textColor = Color.parseColor(item.getPartnerClientModule().getHomeTileForegroundColor());
        }

        int textColorPressed = ColorUtility.getHomeTileReverseForegroundColor();
        if (item.getPartnerClientModule().getHomeTileReverseForegroundColor() != null && !item.getPartnerClientModule().getHomeTileReverseForegroundColor().isEmpty()) {
            textColorPressed = Color.parseColor(item.getPartnerClientModule().getHomeTileReverseForegroundColor());
        }

        // Set text colors
        name.setTextColor(ColorUtility.createColorStateList(textColor, textColorPressed));
        icon.setTextColor(ColorUtility.createColorStateList(textColor, textColorPressed));

        // New badge colors
        new_badge.setBackgroundDrawable(ColorUtility.createStateListDrawable(ColorUtility.getNewBadgeBackgroundColor(), ColorUtility.getNewBadgeReverseBackgroundColor()));
        // Badge colors come only from ColorUtility and are not overridden per module.
        new_badge.setTextColor(ColorUtility.createColorStateList(ColorUtility.getNewBadgeForegroundColor(), ColorUtility.getNewBadgeReverseForegroundColor()));

        // Tile container colors
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later get a ripple built from the pair; older versions get a state list
            // through the older setBackgroundDrawable call.
            container.setBackground(ColorUtility.createRippleColorDrawable(click, clickPressed));
        } else {
            container.setBackgroundDrawable(ColorUtility.createStateListDrawable(click, clickPressed));
        }
    }

    /**
     * Replaces the contents and redraws; unlike the drawer adapter, no separate list field is
     * kept.
     */
    public void updateList(List<NavigationItem> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    private EssenzaApplication getApp() {
        return (EssenzaApplication)getContext().getApplicationContext();
    }
}
