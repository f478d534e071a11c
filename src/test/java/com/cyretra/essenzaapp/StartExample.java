/*
 * Starts the ApiStandIn server, launches MainActivity under Robolectric, waits for Home and prints
 * what the screen shows instead of asserting anything. The output covers the toolbar title, each
 * Home tile with its state, the drawer items and the message of a showing alert. It then draws the
 * window's decor view into a bitmap and writes it to target/start-screen.png. NATIVE graphics mode
 * makes that drawing produce real pixels. The server is stopped at the end of the run.
 */
package com.cyretra.essenzaapp;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import edu.linfield.traditions.R;
import standin.api.ApiStandIn;

/**
 * The start example: plays the host's part only. It starts the API stand-in and points the app's
 * API setting at it, starts MainActivity as the launcher would, lets it settle and prints what the
 * screen shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The server is started before the activity so the requests made during start have
        // somewhere to go.
        ApiStandIn api = AppTestSupport.startApi();
        System.out.println("API stand-in on " + api.apiBaseUrl());
        MainActivity activity = AppTestSupport.startMainActivity().get();
        AppTestSupport.settleUntilHomeReady(activity);
        // The extra settle lets work queued after Home becomes ready run before the screen is
        // read.
        AppTestSupport.settle(500);

        System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.home_module_grid);
        System.out.println("Home tiles:");
        // The adapter is checked on every pass, so a grid with no adapter prints no tiles instead
        // of throwing. Each tile is built fresh through getView with no recycled view. A hidden
        // loading indicator means runnable and a visible badge adds New, for example "  News
        // [runnable] New".
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            boolean runnable = tile.findViewById(R.id.home_module_grid_item_loading).getVisibility() != View.VISIBLE;
            boolean isNew = tile.findViewById(R.id.home_module_grid_item_new_badge).getVisibility() == View.VISIBLE;
            System.out.println("  " + ((TextView) tile.findViewById(R.id.home_module_grid_item_name)).getText()
                    + " [" + (runnable ? "runnable" : "downloading") + "]" + (isNew ? " New" : ""));
        }
        System.out.println("Drawer items: " + AppTestSupport.drawerItems(activity));
        // Only the most recent dialog is read, and only when it is an AlertDialog still showing; a
        // missing message view prints an empty text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + (message == null ? "" : message.getText()));
        }

        // Catching Throwable keeps a failed screenshot from ending the run before api.stop. For
        // example, createBitmap throws IllegalArgumentException when the decor view has zero width
        // or height.
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream("target/start-screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: target/start-screen.png");
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
        api.stop();
    }
}
