/*
 * Checks the download path end to end against the local API server. After Home is ready, each
 * module's zip is unpacked under runnableModules/<id>-v<version>, assets, images and tutorial
 * files land in the app's files directory, and ModuleRepository marks the modules runnable. A
 * second test raises one module's version in the served client data and deletes a file of another
 * module. It then triggers a refresh and expects both to be fetched again, with the old version
 * folder gone. A third test checks a tile's loading indicator.
 */
package com.cyretra.essenzaapp;

import android.view.View;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItemType;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import edu.linfield.traditions.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Module zips, assets, tutorial and images come from the file server; tiles become runnable;
 * a module of a newer version or with missing files is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.startHome();
    }

    @Test
    public void contentIsDownloadedAndTilesBecomeRunnable() {
        File files = activity.getFilesDir();
        for (String module : new String[] {"101", "102", "103", "104"}) {
            // Folder names carry the downloaded version: module 101 at version 1 unpacks into
            // runnableModules/101-v1.
            assertTrue(module, new File(files, "runnableModules/" + module + "-v1/index.html").exists());
            assertTrue(ModuleRepository.isModuleRunnable(Integer.valueOf(module)));
        }
        assertTrue(new File(files, "assets/client/app.css").exists());
        // Images and tutorial files may arrive after Home is ready, so the test waits for them
        // instead of checking at once.
        assertTrue(AppTestSupport.settle(() -> new File(files, "images/hero.png").exists()
                && new File(files, "images/drawer_header.png").exists()
                && new File(files, "tutorial/modules.html").exists(), 10000));
        // Four modules are downloaded, yet Home shows three tiles.
        assertEquals(3, AppTestSupport.homeTiles(activity).size());
        for (android.widget.TextView name : AppTestSupport.homeTiles(activity)) {
            assertEquals(View.VISIBLE, name.getVisibility());
        }
        assertTrue(api.requests().contains("GET /files/modules/101/news.zip"));
        assertTrue(api.requests().contains("GET /files/tutorial/help-v2.zip"));
    }

    @Test
    public void newerVersionAndMissingFilesAreFetchedAgain() {
        File files = activity.getFilesDir();
        // Edits the JSON the server sends for client 1, setting the first module, 101, to version
        // 2; the next payload fetch sees the change.
        api.client(1).getAsJsonObject("PartnerClient").getAsJsonArray("Modules").get(0).getAsJsonObject().addProperty("Version", 2);
        assertTrue(new File(files, "runnableModules/102-v1/index.html").delete());

        activity.onNavigationItemTypeSelected(NavigationItemType.REFRESH);

        // The refresh must bring 101 at version 2 and restore 102's deleted file at version 1
        // before downloading is allowed again.
        assertTrue(AppTestSupport.settle(() -> new File(files, "runnableModules/101-v2/index.html").exists()
                && new File(files, "runnableModules/102-v1/index.html").exists()
                && activity.getEssenzaApp().canDownload(), 15000));
        assertFalse(new File(files, "runnableModules/101-v1").exists());
        assertEquals(Integer.valueOf(2), ModuleRepository.getModuleVersionDownloaded(101));
    }

    @Test
    public void tileShowsSpinnerUntilItsModuleIsRunnable() {
        // Marks module 102 not runnable directly in the repository. The tile at position 1 is
        // expected to show the spinner and hide its name.
        ModuleRepository.setModuleRunnable(102, false);
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.home_module_grid);
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.home_module_grid_item_loading).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.home_module_grid_item_name).getVisibility());
    }
}
