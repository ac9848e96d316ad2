/*
 * Builds the app's launcher activity under Robolectric and prints its class name and action bar
 * title. For each thumbnail it also prints the asset shown, the pixel size and the cell's
 * position.
 */
package com.mivorio.dev700274.app1035522;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's MAIN/LAUNCHER activity and prints what its
 * screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so it follows whichever activity the
        // manifest marks as launcher; without one it is null and the run fails here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so views are laid
        // out and their sizes are real.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Action bar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        int n = 0;
        for (ImageView image : Screens.imagesShown(activity)) {
            // The cell is the thumbnail's parent view, whose left and top give its place in the
            // grid.
            View cell = (View) image.getParent();
            System.out.println("Thumbnail " + ++n + ": " + Screens.assetShown(image) + ", "
                    + image.getWidth() + "x" + image.getHeight() + " px, cell at (" + cell.getLeft() + ", " + cell.getTop() + ")");
        }
    }
}
