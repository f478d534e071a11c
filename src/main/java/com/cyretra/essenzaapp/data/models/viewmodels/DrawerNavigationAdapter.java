/*
 * Renders the drawer's navigation list, choosing one of three layouts for each row from the item's
 * type. Divider and padding rows are plain inflated layouts and are reported as disabled. Every
 * other row shows a name and an icon, plus a new badge for runnable module rows not yet visited.
 * The adapter registers itself with EventBus on construction and redraws on each DataChangedEvent.
 * updateList swaps in a new list, which later position lookups search.
 */
package com.cyretra.essenzaapp.data.models.viewmodels;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.events.payload.DataChangedEvent;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.util.IconUtility;

import edu.linfield.traditions.R;

import java.util.ArrayList;

public class DrawerNavigationAdapter extends ArrayAdapter<NavigationItem> {
    /**
     * Same list object handed to the superclass at construction, and replaced by updateList;
     * getPositionOfModuleInList searches it.
     */
    ArrayList<NavigationItem> items;


    public DrawerNavigationAdapter(Context context, int textViewResourceId, ArrayList<NavigationItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;

        // Registers this adapter with EventBus so that onEventMainThread can be delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Ignores convertView and inflates a fresh row on every call, because the three row kinds
        // use different layouts; when the item is null the incoming convertView is returned
        // unchanged, possibly null.
        NavigationItem i = getItem(position);
        if (i != null) {
            if (i.getItemType() == NavigationItemType.DIVIDER) {
                convertView = getViewForNavigationDivider();
            }
            else if (i.getItemType() == NavigationItemType.PADDING) {
                convertView = getViewForNavigationPadding();
            }
            else {
                convertView = getViewForNavigationItem(i);
            }
        }

        return convertView;

    }

    @Override
    public boolean isEnabled(int position) {
        // A null item counts as disabled, so only rows whose type is neither DIVIDER nor PADDING
        // respond to clicks.
        NavigationItem i = getItem(position);
        return i != null &&
                i.getItemType() != NavigationItemType.DIVIDER &&
                i.getItemType() != NavigationItemType.PADDING;

    }

    @Override
    public boolean areAllItemsEnabled() {
        // disable dividers and padding
        return false;
    }

    private View getViewForNavigationItem(NavigationItem item) {
        View v = null;
        LayoutInflater inflater = (LayoutInflater) this.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; the ListView supplies its defaults.
        v = inflater.inflate(R.layout.drawer_list_item, null);

        TextView drawer_list_item_text = (TextView)v.findViewById(R.id.drawer_list_item_text);
        TextView drawer_list_item_icon = (TextView)v.findViewById(R.id.drawer_list_item_icon);
        TextView drawer_list_item_new_badge = (TextView)v.findViewById(R.id.drawer_list_item_new_badge);

        // If either of these two views is missing, the bare inflated row is returned with no text,
        // icon or badge set.
        if (drawer_list_item_text == null || drawer_list_item_icon == null) {
            return v;
        }

        // True when the module exists but is not yet runnable; it selects the loading text below.
        boolean moduleLoading = item.getPartnerClientModule() != null &&
                !ModuleRepository.isModuleRunnable(item.getPartnerClientModule().getModuleID());

        // Both flags are false for rows without a module (home, settings and the other fixed
        // actions), which show their name and no badge; for a module row exactly one is true,
        // decided by isModuleRunnable with the module ID.
        boolean displayNewBadge = item.getPartnerClientModule() != null &&
                ModuleRepository.isModuleRunnable(item.getPartnerClientModule().getModuleID());

        // Set the content based on module type and runnability
        drawer_list_item_text.setText(moduleLoading ?
                getContext().getString(R.string.drawer_item_loading_text) :
                String.format("%s", item.getName()));

        IconUtility.setIconText(getContext(), drawer_list_item_icon, item.getIcon());

        // The visited set is keyed by getID, not getModuleID; e.g. a runnable module whose getID
        // is absent from the set shows the badge until that ID is recorded.
        if (displayNewBadge && !getApp().getVisitedPcmIds().contains(item.getPartnerClientModule().getID())){
            drawer_list_item_new_badge.setVisibility(View.VISIBLE);
        } else {
            drawer_list_item_new_badge.setVisibility(View.GONE);
        }

        // Marquee scrolling only runs while the view is selected, hence the setSelected(true) call
        // below; it repeats five times.
        drawer_list_item_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        drawer_list_item_text.setSingleLine(true);
        drawer_list_item_text.setMarqueeRepeatLimit(5);
        drawer_list_item_text.setSelected(true);



        return v;
    }

    private View getViewForNavigationDivider() {
        View v = null;
        LayoutInflater inflater = (LayoutInflater) this.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.drawer_list_item_divider, null);

        return v;
    }

    private View getViewForNavigationPadding() {
        View v = null;
        LayoutInflater inflater = (LayoutInflater) this.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.drawer_list_item_padding, null);

        return v;
    }

    /**
     * Called by EventBus on the main thread for every posted DataChangedEvent; rebinding each row
     * re-reads runnability and visited state.
     */
    public void onEventMainThread(DataChangedEvent e) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the adapter contents and redraws, then points the items field at the new list so
     * position lookups match what is shown.
     */
    public void updateList(ArrayList<NavigationItem> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();

        this.items = items;
    }

    /**
     * Returns the index of the first NORMAL item whose module getID equals pcmId, plus one; e.g. a
     * match at index 3 yields 4, and no match yields -1. The module of a NORMAL item is
     * dereferenced unchecked, so it must be set.
     */
    public int getPositionOfModuleInList(int pcmId) {
        for (NavigationItem item : items) {
            if (item.getItemType() == NavigationItemType.NORMAL && item.getPartnerClientModule().getID() == pcmId) {
                return items.indexOf(item) + 1;
            }
        }
        return -1;
    }

    /**
     * Home sits at index 0 of the drawer list; this adds the same offset of one that
     * getPositionOfModuleInList adds.
     */
    public int getPositionOfHomeInList() {
        return 1;
    }

    /**
     * The application context is cast to EssenzaApplication, which supplies the set of visited
     * module IDs.
     */
    private EssenzaApplication getApp() {
        return (EssenzaApplication)getContext().getApplicationContext();
    }

}
