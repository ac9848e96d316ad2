/*
 * Drives the Gallery218609_Content photo viewer opened at a chosen index. It pages through all
 * three photos with their titles and captions and sets the shown photo as wallpaper from the menu
 * or a long press. It covers the storage permission and rationale flow, sharing a copy through
 * FileProvider, caption toggling across pages and recreation, and Up to the index. Tests open the
 * viewer through open and reach a page's view through page. They check a share through
 * assertSharedFrom, which reads the shared bytes back.
 */
package com.mivorio.dev700274.app1035522;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Expected titles by position; page i shows photo_(i+1).
     */
    private static final String[] TITLES = {"Red panda", "Green panda", "Blue panda"};

    private ActivityController<Gallery218609_Content> controller;
    private Gallery218609_Content viewer;

    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, which would still hold an
        // earlier test's files dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so it is read with a null instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void open(int position) throws Exception {
        // index_position is the extra the index also sends, so the viewer opens on that page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery218609_Content.class).putExtra("index_position", position);
        controller = Robolectric.buildActivity(Gallery218609_Content.class, intent).setup();
        viewer = controller.get();
        // Screens.imagesShown is called after every open, page change and recreation, before a
        // page's photo is checked.
        Screens.imagesShown(viewer);
    }

    private View page(int position) {
        // Reaches the page fragment for a position through the viewer's adapter and answers its
        // view.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }

    private void assertSharedFrom(String asset) throws Exception {
        // A share must start a chooser titled Share using, wrapping an ACTION_SEND that grants
        // read access to its stream.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream comes from the FileProvider authority, unlike the index's FileAssetProvider
        // uris, and reading it back must give the asset's bytes.
        assertEquals("com.mivorio.dev700274.app1035522.provider", stream.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Screens.assetBytes(asset), in.readAllBytes());
        }
    }

    @Test
    public void opensOnTheGivenPhotoAndSwipesThroughEveryPage() throws Exception {
        open(2);
        assertEquals(2, viewer.pager.getCurrentItem());
        // Like the index, the viewer must hide its content ad layout.
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        for (int i = 0; i < 3; i++) {
            // Each page is made current before it is checked, so its photo, title and caption are
            // loaded and shown.
            viewer.pager.setCurrentItem(i);
            Screens.imagesShown(viewer);
            View page = page(i);
            assertEquals("Gallery218609/gallery_0/photo_" + (i + 1) + ".png", Screens.assetShown((ImageView) page.findViewById(R.id.photo)));
            assertEquals(TITLES[i], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(viewer.getResources().getStringArray(R.array.Gallery218609_photo_captions)[i], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            // Captions start visible on every page.
            assertTrue(page.findViewById(R.id.caption).isShown());
        }
    }

    @Test
    public void setAsWallpaperFromTheMenuCopiesTheShownPhotoAndToastsOnce() throws Exception {
        // With storage granted up front, the menu item copies at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        open(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The copy comes from the shown photo, page 1's photo_2.
        Screens.assertWallpaperSetFrom(viewer, "wallpaper.png", "Gallery218609/gallery_0/photo_2.png");

        Screens.assertWallpaperChangeToastsOnce(viewer);
    }

    @Test
    public void storagePermissionIsAskedForDirectlyOrAfterTheRationale() throws Exception {
        open(0);
        // With no grant and no rationale due, the request goes straight out with code 2.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(viewer).getNextStartedActivity().getAction());

        // A fresh viewer is opened, so the first request doesn't count in the rationale checks.
        open(0);
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the rationale asks for nothing.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // The permission request activity is taken off the queue, so the denial check below starts
        // from an empty queue.
        shadowOf(viewer).getNextStartedActivity();

        // A denial starts nothing.
        viewer.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // The page moves to 2 before the grant arrives, and the copy must follow the photo shown
        // then, photo_3, not the one shown when asking.
        viewer.pager.setCurrentItem(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.assertWallpaperSetFrom(viewer, "wallpaper.png", "Gallery218609/gallery_0/photo_3.png");
    }

    @Test
    public void shareInTheActionBarSendsACopyThroughFileProvider() throws Exception {
        open(1);
        // The share action must sit in the action bar as a visible item with an icon; it is found
        // by walking the decor view.
        ActionMenuItemView share = findActionItem(viewer.getWindow().getDecorView(), R.id.share);
        assertTrue(share.isShown());
        assertTrue(share.getItemData().getIcon() != null);
        share.performClick();
        assertSharedFrom("Gallery218609/gallery_0/photo_2.png");

        // A copy that can't be made shares nothing, and the screen stays up
        File files = viewer.getFilesDir();
        // The directory is emptied first because File.delete fails on a non-empty directory.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        // Replacing the files directory with a plain file of the same name leaves the copy nowhere
        // to be written.
        assertTrue(files.delete() && files.createNewFile());
        share.performClick();
        // Nothing is started when the copy fails.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Depth-first search of the view tree for the action-bar item with the given id; when nothing
     * matches it answers null.
     */
    private static ActionMenuItemView findActionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return (ActionMenuItemView) view;
        }
        // The instanceof test in the loop condition stops at views that have no children to
        // search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuItemView found = findActionItem(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        open(2);
        View photo = page(2).findViewById(R.id.photo);
        // The photo view carries a context menu titled Photo, with Set as wallpaper first and
        // Share second.
        AlertDialog menu = Screens.contextMenu(photo);
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        // Item 1 shares the shown photo_3.
        shadowOf(menu).clickOnItem(1);
        assertSharedFrom("Gallery218609/gallery_0/photo_3.png");

        // Item 0 copies the same photo at once, since storage was granted before opening.
        shadowOf(Screens.contextMenu(photo)).clickOnItem(0);
        Screens.assertWallpaperSetFrom(viewer, "wallpaper.png", "Gallery218609/gallery_0/photo_3.png");
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRotation() throws Exception {
        open(1);
        // One toggle must hide the caption on every page that exists, not only on the shown one.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(i).findViewById(R.id.caption).getVisibility());
        }

        // recreate destroys and rebuilds the activity as a rotation would; the hidden state must
        // come back with the rebuilt pages.
        controller.recreate();
        viewer = controller.get();
        Screens.imagesShown(viewer);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(i).findViewById(R.id.caption).getVisibility());
        }
        // A second toggle brings the caption back.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void upReturnsToTheIndex() throws Exception {
        open(0);
        // The viewer shows the gallery's title and an Up arrow.
        assertEquals("Panda Cute Wallpaper", viewer.getSupportActionBar().getTitle());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // Up must start the index activity with CLEAR_TOP.
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery218609.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
