package com.cyretra.essenzaapp.views;

import android.os.AsyncTask;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;

import java.util.ArrayList;

/**
 * Builds navigation items in the background and applies them to the grid on the main thread.
 */
class LoadNavigationTask extends AsyncTask<Void, Void, ArrayList<NavigationItem>> {
    final HomeFragment fragment;

    LoadNavigationTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<NavigationItem> doInBackground(Void... params) {
        return this.loadNavigationItems(params);
    }

    @Override
    protected void onPostExecute(ArrayList<NavigationItem> result) {
        this.applyNavigationItems(result);
    }

    protected ArrayList<NavigationItem> loadNavigationItems(Void... params)
    {
        // A fragment detached before the task runs has no activity and gets no items.
        if (fragment.getActivity() == null) return null;
        return fragment.getNavigationItems();
    }

    protected void applyNavigationItems(ArrayList<NavigationItem> list)
    {
        if (list == null || fragment.getActivity() == null) return;
        // An existing adapter is updated in place rather than replaced, keeping the grid's state.
        if (fragment.moduleGrid.getAdapter() != null)
        {
            // Update the existing grid to refresh the images (isReady and not-isReady versions).
            fragment.updateAdapter(list);
        }
        else
        {
            fragment.setupAdapter(list);
        }
    }
}
