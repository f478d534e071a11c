package com.cyretra.essenzaapp.views;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.events.downloads.HeroImageReadyEvent;
import com.cyretra.essenzaapp.events.payload.DataChangedEvent;
import com.cyretra.essenzaapp.callbacks.NavigationListener;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.viewmodels.HomeModuleGridAdapter;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.FileUtility;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import edu.linfield.traditions.R;

/**
 * Home screen with a hero image and a grid of module shortcuts, hidden when a home page module
 * exists for the user.
 */
public class HomeFragment extends Fragment
{
    GridView moduleGrid;
    private ImageView heroImage;
    private View rootView;
    private ProgressBar loadingSpinner;

    NavigationListener listener;
    HomeModuleGridAdapter adapter;

    private EssenzaApplication getEssenzaApplication()
    {
        return (EssenzaApplication)getActivity().getApplication();
    }

    /**
     * Called from a background thread by LoadNavigationTask, which calls it only while the
     * fragment is attached.
     */
    final ArrayList<NavigationItem> getNavigationItems()
    {
        // Get the authenticatedUser from the Application to pass in.
        return NavigationItem.getModuleNavigationFromModuleList(PayloadRepository.getPayload().getPartnerClient().getModules(), getEssenzaApplication().getCurrentUser(), true, false);
    }

    /**
     * The listener is held in a field, not arguments, so a recreated fragment has none until
     * setListener is called again.
     */
    public static HomeFragment newInstance(NavigationListener listener)
    {
        HomeFragment instance = new HomeFragment();
        instance.setListener(listener);
        return instance;
    }

    public void setListener(NavigationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        moduleGrid = (GridView)rootView.findViewById(R.id.home_module_grid);
        loadingSpinner = (ProgressBar)rootView.findViewById(R.id.home_loading);
        heroImage = (ImageView)rootView.findViewById(R.id.home_hero_image);

        // Set the color of the large loading indicator.
        loadingSpinner.getIndeterminateDrawable().setColorFilter(ColorUtility.getActivityIndicatorColor(), android.graphics.PorterDuff.Mode.SRC_IN);

        // Set the listener on the module grid to handle the clicks anywhere in the whole cell, not just the text.
        moduleGrid.setOnItemClickListener(new HomeItemClickListener(this));

        // Set the hero image if it exists
        updateHeroImage(false);

        // Only initialize the module grid if the payload is available
        if (PayloadRepository.isPayloadReady())
        {
            fetchHomePageModule();
            applyTheme();
        }
        else
        {
            showLoading(true);
        }

        // Registration is checked because onCreateView can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Unregisters with the view so events do not touch views that were destroyed.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(DataChangedEvent event)
    {
        this.applyTheme();
    }

    public void onEventMainThread(HeroImageReadyEvent event)
    {
        this.updateHeroImage(true);
    }

    private void updateHeroImage(boolean animate)
    {
        // Set the hero image if it exists
        Drawable newDrawable;
        if (!hasHeroImage())
        {
            // Falls back to the bundled image when none has been downloaded.
            newDrawable = this.getResources().getDrawable(R.drawable.hero);
        }
        else
        {
            newDrawable = Drawable.createFromPath(getHeroImagePath());
        }

        if (!animate)
        {
            heroImage.setImageDrawable(newDrawable);
        }
        else
        {
            // Cross-fades from the current drawable over 1500 ms.
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {heroImage.getDrawable(), newDrawable});
            transitionDrawable.setCrossFadeEnabled(true);
            heroImage.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(1500);
        }
    }

    private String getHeroImagePath()
    {
        return FileUtility.getFilesDirectory(getActivity()).getPath() + "/images/hero.png";
    }

    private boolean hasHeroImage()
    {
        return new File(getHeroImagePath()).exists();
    }

    private void applyTheme()
    {
        // Events can arrive before onCreateView has set rootView.
        if (rootView != null)
        {
            rootView.setBackgroundColor(ColorUtility.getHomeBackgroundColor());

            // Set the color of the large loading indicator to something in contrast with the background color.
            loadingSpinner.getIndeterminateDrawable().setColorFilter(ColorUtility.getActivityIndicatorForegroundColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * First load creates the adapter; later loads go through updateAdapter instead.
     */
    void setupAdapter(ArrayList<NavigationItem> list)
    {
        adapter = new HomeModuleGridAdapter(getActivity(), R.layout.home_module_grid_item, list);
        moduleGrid.setAdapter(adapter);
        showLoading(false);
    }

    void updateAdapter(ArrayList<NavigationItem> list)
    {
        // Requires setupAdapter to have run first, otherwise adapter is null.
        adapter.updateList(list);
        showLoading(false);
    }

    public void fetchHomePageModule()
    {
        // Only initialize the module grid if the payload is available and the application is ready
        if (getActivity() != null && PayloadRepository.isPayloadReady()
                && getEssenzaApplication().isReady() && !PayloadRepository.getPayload().getPartnerClient().hasHomePagePartnerClientModule(getEssenzaApplication().getCurrentUser())) {
            // Loads navigation items off the main thread; skipped entirely when a home page module
            // replaces the grid.
            new LoadNavigationTask(this).execute();
        }
    }

    /**
     * Reloads the module grid for the current user and payload.
     */
    public void update(boolean shouldShowLoading)
    {
        showLoading(shouldShowLoading);
        fetchHomePageModule();
        applyTheme();
    }

    /**
     * Empties the module grid, then loads it again for the current user.
     */
    public void reset()
    {
        if (adapter != null)
        {
            adapter.clear();
        }
        update(true);
    }

    /**
     * Manages the visibility of the loading spinner and the module grid.
     */
    public void showLoading(boolean shouldShowLoading)
    {
        // Called before onCreateView is possible, in which case there are no views to update.
        if (loadingSpinner == null || moduleGrid == null)
        {
            return;
        }
        loadingSpinner.setVisibility(shouldShowLoading ? View.VISIBLE : View.GONE);

        // Only show the grid when loading is done and there is no home page module.
        boolean allowedShowModuleGrid = !PayloadRepository.isPayloadReady() || !PayloadRepository.getPayload().getPartnerClient().hasHomePagePartnerClientModule(getEssenzaApplication().getCurrentUser());
        moduleGrid.setVisibility((shouldShowLoading || !allowedShowModuleGrid) ? View.GONE : View.VISIBLE);
    }

}
