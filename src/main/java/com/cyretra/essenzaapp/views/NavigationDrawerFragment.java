/*
 * Runs the navigation drawer: a list with a header image, the action-bar toggle, row selection and
 * reloading. The host activity must implement NavigationDrawerCallbacks and be a BaseActivity.
 * onCreateView builds the list and subscribes to EventBus. setUp must run before anything that
 * uses drawerToggle or drawerLayout. refresh starts LoadNavigationItemsTask, whose result reaches
 * showNavigationItems on the main thread, which then checks the row for the current fragment.
 */
package com.cyretra.essenzaapp.views;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyretra.essenzaapp.BaseActivity;
import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.data.models.viewmodels.DrawerNavigationAdapter;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.events.downloads.DrawerHeaderChangedEvent;
import com.cyretra.essenzaapp.util.FileUtility;
import com.cyretra.essenzaapp.util.FragmentUtility;

import java.io.File;
import java.util.ArrayList;

import edu.linfield.traditions.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);

		listView = (ListView) view.findViewById(R.id.navigation_drawer_list);

		headerView = inflater.inflate(R.layout.drawer_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.drawer_header_image);
		// Added before any adapter is set, as older ListView versions require. Passing
		// isSelectable false keeps the header from firing item clicks.
		listView.addHeaderView(headerView,null,false);
		refreshHeaderImage();

		// Guarded because onCreateView can run again after onDestroyView, and EventBus throws when
		// an already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement NavigationDrawerCallbacks.
		listener = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Needs drawerToggle, so setUp must have run first.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	public void setUp(View fragmentContainerView, DrawerLayout drawerLayout, Toolbar toolbar) {
		this.drawerLayout = drawerLayout;
		android.support.v7.app.ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		drawerToggle = new NavigationDrawerToggle(this,
				getActivity(), drawerLayout, toolbar, R.string.drawer_open,
				R.string.drawer_close);

		// ActionBarDrawerToggle shows this arrow while the drawer indicator is disabled, as after
		// lockDrawer or setDrawerEnabled(false). The toolbar navigation listener handles taps in
		// that state.
		drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

		drawerToggle.setToolbarNavigationClickListener(new DrawerToggleListener(this));

		listView.setOnItemClickListener(new NavigationItemClickListener(this, drawerLayout, fragmentContainerView));

		// We delay syncing state since we may be called before the view is shown.
		drawerLayout.post(new DrawerSyncRunnable(this));

		// The toggle, registered as the drawer listener, keeps the indicator in step as the drawer
		// opens, closes or slides.
		drawerLayout.setDrawerListener(drawerToggle);

	}

	public void selectHomeItem(){
		if(adapter != null){
			checkItem(adapter.getPositionOfHomeInList());
		}
	}

	public void selectModule(int pcmID){
		if(adapter != null){
			checkItem(adapter.getPositionOfModuleInList(pcmID));
		}
	}

	public void lockDrawer(){
		drawerToggle.setDrawerIndicatorEnabled(false);
		// LOCKED_CLOSED closes the drawer and blocks swiping it open.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void unlockDrawer(){
		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	public void setDrawerEnabled(boolean enabled) {
		if (enabled) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			drawerToggle.setDrawerIndicatorEnabled(true);
		} else {
			drawerToggle.setDrawerIndicatorEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);
		}

		drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void setHomeAsUpEnabled(boolean enabled) {
		getActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	public void refresh(boolean reloadHeaderImage) {
		if (reloadHeaderImage) {
			refreshHeaderImage();
		}
		new LoadNavigationItemsTask(this).execute();
	}

	void showNavigationItems(ArrayList<NavigationItem> items){
		// The adapter is created on the first delivery and only updated after that, so the
		// ListView keeps one adapter instance.
		if(adapter == null) {
			adapter = new DrawerNavigationAdapter(getActivity(), R.layout.drawer_list_item, items);
			listView.setAdapter(adapter);
		}

		else {
			adapter.updateList(items);
		}

		// Runs after every load, since new items can shift the row positions.
		selectCurrentItem();
	}

	public void selectCurrentItem()
	{
		if(listView == null || adapter == null)
			return;

		if(FragmentUtility.isHomeFragment() || FragmentUtility.isHomePage()){
			selectHomeItem();
		}

		else if(FragmentUtility.isModuleFragment()) {
			final int pcmid = FragmentUtility.getModuleFragment().getPartnerClientModule().getID();
			final int pos = adapter.getPositionOfModuleInList(pcmid);
			// Only positions from 0 up to, but not including, the list count (header included) are
			// checked; any other value is ignored.
			if(pos > -1 && pos < listView.getCount()){
				checkItem(pos);
			}
		}
	}

	private void checkItem(int position){
		if(listView != null){
			listView.setItemChecked(position, true);
		}
	}

	/**
	 * Delivered on the main thread, so the ImageView can be updated directly.
	 */
	public void onEventMainThread(DrawerHeaderChangedEvent e) {
		refreshHeaderImage();
	}

	private void refreshHeaderImage(){
		// Uses the file from getHeaderImagePath when it exists, otherwise the bundled drawable.
		// createFromPath returns null for a file it cannot decode, which leaves the image empty.
		final Drawable drawable = !hasHeaderImage() ? getResources().getDrawable(R.drawable.drawer_header) : Drawable.createFromPath(getHeaderImagePath());
		headerImage.setImageDrawable(drawable);
	}

	private String getHeaderImagePath(){
		return FileUtility.getFilesDirectory(getActivity()).getPath() + "/images/drawer_header.png";
	}

	private boolean hasHeaderImage() {
		final File headerImg = new File(getHeaderImagePath());
		return headerImg.exists();
	}

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	NavigationDrawerCallbacks listener;


	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	android.support.v7.app.ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private ListView listView;

	/**
	 * Needs an attached activity; LoadNavigationItemsTask checks getActivity before calling it.
	 */
	final EssenzaApplication getEssenzaApplication() {
		return (EssenzaApplication) getActivity().getApplication();
	}
	private android.support.v7.app.ActionBar getActionBar() {
    	return ((BaseActivity) getActivity()).getSupportActionBar();
	}

	private ImageView headerImage;
	private View headerView;

	/**
	 * Null until the first items arrive; until then selectHomeItem, selectModule and
	 * selectCurrentItem do nothing.
	 */
	private DrawerNavigationAdapter adapter;
}
