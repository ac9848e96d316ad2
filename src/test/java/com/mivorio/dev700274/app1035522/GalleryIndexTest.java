/*
 * Drives the Gallery218609 index screen on a simulated 360 by 640 dp xxhdpi phone. It covers the
 * title and thumbnail grid, opening the viewer on a tapped photo, and setting a photo as wallpaper
 * through the storage permission flow and its rationale dialog. It also covers sharing through
 * FileAssetProvider. Each test starts from a freshly set up activity and the thumbnails it shows,
 * and reaches a thumbnail's long-press menu through its cell.
 */
package com.mivorio.dev700274.app1035522;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryIndexTest {
    /**
     * The only permission the wallpaper copy asks for, used both as the expected request and as
     * the grant.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Gallery218609 activity;
    private List<ImageView> thumbnails;

    @Before
    public void start() throws Exception {
        // setup runs the activity through to visible, so the grid has laid out its thumbnails
        // before they are collected.
        activity = Robolectric.buildActivity(Gallery218609.class).setup().get();
        thumbnails = Screens.imagesShown(activity);
    }

    /**
     * The cell is the thumbnail's parent; it takes the clicks and long presses and carries the
     * grid's spacing.
     */
    private View cell(int position) {
        return (View) thumbnails.get(position).getParent();
    }

    @Test
    public void startShowsTitleAndASquareThumbnailForEveryPhoto() throws Exception {
        assertEquals("Panda Cute Wallpaper", activity.getSupportActionBar().getTitle());
        assertEquals(3, thumbnails.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("Gallery218609/gallery_0/thumb_" + (i + 1) + ".png", Screens.assetShown(thumbnails.get(i)));
            // 1080 px wide: a third of the shorter side, 360 px, fits 3 columns exactly
            assertEquals(360, thumbnails.get(i).getWidth());
            assertEquals(360, thumbnails.get(i).getHeight());
        }
        // 4 dp at xxhdpi is 12 px, half of it on each side of a cell
        assertEquals(6, cell(0).getLeft());
        assertEquals(6, cell(0).getTop());
        // The index shows no ad, so its content ad layout must end up hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void landscapeRoundsTheColumnsUpSoThumbnailsFillTheWidth() {
        // 1920 / 360 = 5.33 columns, rounded up to 6 of 320 px
        assertEquals(6, ((android.support.v7.widget.GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // Each column's width becomes the thumbnail's width.
        assertEquals(320, thumbnails.get(0).getWidth());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() throws Exception {
        // Tapping the second cell must start the viewer with its index in the index_position
        // extra.
        cell(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery218609_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        // The started intent is fed into a real viewer, which must open on page 1 and show
        // photo_2.
        Gallery218609_Content viewer = Robolectric.buildActivity(Gallery218609_Content.class, started).setup().get();
        Screens.imagesShown(viewer);
        assertEquals(1, viewer.pager.getCurrentItem());
        // instantiateItem is used to reach the page's fragment and, through it, the page's view.
        View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 1)).getView();
        assertEquals("Gallery218609/gallery_0/photo_2.png", Screens.assetShown((ImageView) page.findViewById(R.id.photo)));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesAttachesAndToastsOnce() throws Exception {
        // Item 0 of the cell's context menu is Set as wallpaper; without the storage grant it must
        // ask for that grant with request code 2.
        shadowOf(Screens.contextMenu(cell(1))).clickOnItem(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // taking it off the queue here lets the denial check expect an empty queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // A denial starts nothing and writes no copy into the public Pictures folder.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Panda Cute Wallpaper/wallpaper.png").exists());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant, the copy of photo_2 is named wallpaper.png.
        Screens.assertWallpaperSetFrom(activity, "wallpaper.png", "Gallery218609/gallery_0/photo_2.png");

        Screens.assertWallpaperChangeToastsOnce(activity);

        // granted now: the next copy starts at once, under the next free name
        shadowOf(Screens.contextMenu(cell(0))).clickOnItem(0);
        // wallpaper.png already exists from the first copy, so the copy of photo_1 must be named
        // wallpaper1.png.
        Screens.assertWallpaperSetFrom(activity, "wallpaper1.png", "Gallery218609/gallery_0/photo_1.png");
    }

    @Test
    public void rationaleDialogRequestsStorageOnlyFromItsPositiveButton() {
        // With a rationale due, the menu item shows a dialog first instead of asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(Screens.contextMenu(cell(0))).clickOnItem(0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog delivers button clicks through a message on the main looper, so the looper is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must leave no permission request behind.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(Screens.contextMenu(cell(0))).clickOnItem(0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button asks, with the same code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void longPressShareSendsTheAssetThroughFileAssetProvider() throws Exception {
        // cell(2) is the third photo, so the share must point at photo_3.
        AlertDialog menu = Screens.contextMenu(cell(2));
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        // The started activity is a chooser, and the send intent rides inside it as EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev700274.app1035522.provider.FileAssetProvider/Gallery218609/gallery_0/photo_3.png", stream.toString());

        // Reading the uri through a content resolver, as a receiving app would, must give the
        // asset's exact bytes and its MIME type.
        ContentResolver otherApp = activity.getContentResolver();
        try (java.io.InputStream in = otherApp.openInputStream(stream)) {
            assertArrayEquals(Screens.assetBytes("Gallery218609/gallery_0/photo_3.png"), in.readAllBytes());
        }
        assertEquals("image/png", otherApp.getType(stream));
        // A path with no asset behind it must throw FileNotFoundException; reaching
        // assertTrue(false) means it opened, and the test fails.
        try {
            otherApp.openInputStream(Uri.parse("content://com.mivorio.dev700274.app1035522.provider.FileAssetProvider/Gallery218609/none.png"));
            assertTrue("a missing asset opens", false);
        } catch (FileNotFoundException expected) {
        }
    }
}
