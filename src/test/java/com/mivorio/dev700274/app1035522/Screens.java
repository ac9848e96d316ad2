/*
 * Test helpers that read a Robolectric screen and check what an action left behind. imagesShown
 * runs the main looper, lays the window out at display size, gathers the visible image views that
 * have ids, and retries until each one holds a bitmap. assetShown then matches one of those
 * bitmaps to a gallery asset by pixels. The wallpaper checks read the copied file, the latest
 * MediaStore insert and the next started activity. The toast check counts toasts since the test
 * began.
 */
package com.mivorio.dev700274.app1035522;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a screen shows, as a person would see it
 */
final class Screens {
    /**
     * Lays the screen out and waits until every image view on it shows its image
     */
    static List<ImageView> imagesShown(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Bounded at 500 rounds with a 10 ms sleep each, so a screen that never loads fails after
        // roughly five seconds plus looper time.
        for (int tries = 0; tries < 500; tries++) {
            // Runs the queued main-thread tasks first, so images posted since the last round are
            // in place before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // Measuring and laying out at exactly the display size gives every view a size before
            // the tree is walked.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            List<ImageView> images = new ArrayList<ImageView>();
            collect(root, images);
            // An empty list counts as not loaded, so a screen with no qualifying image keeps
            // retrying and ends in the AssertionError.
            boolean loaded = !images.isEmpty();
            for (ImageView image : images) {
                // A null drawable or any drawable that is not a BitmapDrawable keeps the whole
                // round unfinished.
                loaded &= image.getDrawable() instanceof BitmapDrawable;
            }
            if (loaded) {
                return images;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("images not shown");
    }

    private static void collect(View view, List<ImageView> images) {
        // Views without an id or not shown are skipped. Only ViewGroups are descended, so each
        // image view is a leaf of the walk.
        if (view instanceof ImageView && view.getId() != View.NO_ID && view.isShown()) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), images);
            }
        }
    }

    /**
     * Long-presses the view and answers the context menu that opens
     */
    static android.app.AlertDialog contextMenu(View view) {
        view.performLongClick();
        // Returns the latest alert dialog, so the long-press must be what opened it.
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The asset was copied to Pictures/Panda Cute Wallpaper under the given name, the copy got a
     * MediaStore row, and the ATTACH_DATA chooser started with that row
     */
    static void assertWallpaperSetFrom(Activity activity, String copyName, String asset) throws Exception {
        File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Panda Cute Wallpaper"), copyName);
        assertArrayEquals(assetBytes(asset), Files.readAllBytes(copy.toPath()));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the last insert is checked, so the copy's row must be the most recent one.
        assertEquals(copy.getAbsolutePath(), rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        // The started activity is the chooser, and the ATTACH_DATA intent it offers is read from
        // its EXTRA_INTENT extra.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a row under the external images URI followed by a slash, as an id would
        // give.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    /**
     * Two wallpaper-changed broadcasts after a request: the success toast shows for the first only
     */
    static void assertWallpaperChangeToastsOnce(Activity activity) {
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count covers every toast so far, so any earlier toast in the test makes this fail.
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static byte[] assetBytes(String path) throws java.io.IOException {
        try (java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * The gallery asset whose pixels the image view shows, by comparing the image with each asset
     */
    static String assetShown(ImageView image) throws Exception {
        android.graphics.Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        String folder = "Gallery218609/gallery_0";
        for (String name : image.getContext().getAssets().list(folder)) {
            byte[] bytes = assetBytes(folder + "/" + name);
            android.graphics.Bitmap asset = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Decoded pixels are compared rather than file bytes, because the view holds a bitmap
            // and not the asset's bytes.
            if (asset.sameAs(shown)) {
                return folder + "/" + name;
            }
        }
        // Null means no asset in the folder matched the shown pixels.
        return null;
    }
}
