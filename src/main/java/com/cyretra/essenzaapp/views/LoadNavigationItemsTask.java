/*
 * Loads the drawer's navigation items off the main thread and passes them to the fragment.
 * doInBackground builds them from the payload's partner-client modules and the current user.
 * onPostExecute runs on the main thread and hands them to showNavigationItems.
 */
package com.cyretra.essenzaapp.views;

import android.os.AsyncTask;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

import java.util.ArrayList;

class LoadNavigationItemsTask extends AsyncTask<Void,Void,ArrayList<NavigationItem>> {
    final NavigationDrawerFragment fragment;

    LoadNavigationItemsTask(NavigationDrawerFragment f) {
        fragment = f;
    }

    @Override
    protected ArrayList<NavigationItem> doInBackground(Void... params) {
        return loadNavigationItems(params);
    }

    @Override
    protected void onPostExecute(ArrayList<NavigationItem> navigationItems) {
        deliverItems(navigationItems);
    }

    /**
     * A fragment detached before the task runs has no activity and gets no items.
     */
    protected ArrayList<NavigationItem> loadNavigationItems(Void... params) {
        if (fragment.getActivity() == null) return null;
        return NavigationItem.getDrawerNavigationFromModuleList(
                PayloadRepository.getPayload().getPartnerClient().getModules(),
                fragment.getEssenzaApplication().getCurrentUser(),
                fragment.getActivity());
    }

    protected void deliverItems(ArrayList<NavigationItem> items){
        // Checked again because the fragment may detach while the load runs; a null result from
        // the load also means skip.
        if (items != null && fragment.getActivity() != null) {
            fragment.showNavigationItems(items);
        }
    }
}
