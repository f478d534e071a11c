/*
 * Checks how a module opens from Home and how back leaves it. Tapping the first Home tile opens
 * module 11, and the test checks the title, the web view URL, the visited set, the tile badge, the
 * analytics event and the drawer's checked row. Back must return to Home, and picking "Events" in
 * the drawer must open module 12.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.util.FragmentUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import edu.linfield.traditions.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A module opens from a Home tile in the Cordova web view, its "new" badge goes, the tile load
 * is tracked, and back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.startHome();
    }

    @Test
    public void tileOrDrawerItemOpensModuleAndBackLeavesIt() throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.home_module_grid);
        // The click passes a freshly built tile view for position 0, with id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Gives the navigation time to finish before the fragment is read.
        AppTestSupport.settle(200);

        CordovaModuleFragment fragment = FragmentUtility.getModuleFragment();
        assertEquals(11, fragment.getPartnerClientModule().getID());
        assertEquals("News", activity.getSupportActionBar().getTitle().toString());
        String url = shadowOf((android.webkit.WebView) fragment.webView.getView()).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.endsWith("/runnableModules/101-v1/index.html"));
        assertTrue(activity.getEssenzaApp().getVisitedPcmIds().contains(11));
        // The tile is built again after the visit, so the badge reflects module 11 being marked as
        // visited.
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, tile.findViewById(R.id.home_module_grid_item_new_badge).getVisibility());
        // The last analytics event's key is "LoadTile - " followed by the module's title.
        assertEquals("LoadTile - News", AppTestSupport.lastAnalyticsEvent().getString("key"));
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer_list);
        // While the module is open, the drawer marks row 2 as checked.
        assertEquals(2, drawer.getCheckedItemPosition());

        activity.onBackPressed();
        assertTrue(FragmentUtility.isHomeFragment());
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());

        AppTestSupport.pickDrawerItem(activity, "Events");
        assertEquals(12, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
    }
}
