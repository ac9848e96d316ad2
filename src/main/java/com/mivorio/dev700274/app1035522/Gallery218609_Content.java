package com.mivorio.dev700274.app1035522;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Content class that displays a photo gallery
 */
public class Gallery218609_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares the same ad visibility state.
     */
    private static MivorioActivity.AdVisibility adVisibility = new MivorioActivity.AdVisibility();

    /**
     * Pager adapter that supplies a PhotoViewerFragment for each photo
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to the instantiated fragments, keyed by position
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        /**
         * @param fm Fragment manager for this pager
         */
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // This is called to create new fragments as additional pages
        // are requested based on scrolling pattern
        @Override
        public Fragment getItem(int position) {
            // Returns null when resources or any of the three arrays are missing. Otherwise all
            // three arrays must be at least getCount() long.
            Fragment fragment = null;
            Resources r = getResources();
            if (r != null) {
                String[] files = r.getStringArray(R.array.Gallery218609_photo_files);
                String[] titles = r.getStringArray(R.array.Gallery218609_photo_titles);
                String[] captions = r.getStringArray(R.array.Gallery218609_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // This asset prefix must match the one in getAssetPath, so the page shown and
                    // the file saved or shared are the same asset.
                    fragment = PhotoViewerFragment.newInstance("Gallery218609/gallery_0/" + files[position], titles[position], captions[position], captionState, adManager);
                }
            }
            return fragment;
        }

        /**
         * Retain a reference to the fragment currently at a particular position when it's instantiated
         * @param container View on which the fragment is instantiated
         * @param position The position of the instantiated fragment in the list
         * @return The instantiated fragment
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                // Assumes every page from getItem is a PhotoViewerFragment.
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                // Retain the fragment, storing a weak ref to prevent leaks
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // A position can be instantiated again after being destroyed, so the stale
                // reference is cleared before it is replaced.
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        /**
         * Remove the reference previously stored for this fragment
         * @param container View on which the view has been detached
         * @param position The position of the detached fragment in the list
         * @param object The fragment which has been detached
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only the reference is cleared. The map entry stays, so a later lookup finds a
            // reference whose get() returns null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        /**
         * Return the number of items in this collection
         * @return Number of items in this list
         */
        @Override
        public int getCount() {
            // The page count comes from the files array alone.
            return getResources().getStringArray(R.array.Gallery218609_photo_files).length;
        }
    }

    /**
     * Adapter supplying the photo pages
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Pager showing the photos
     */
    PhotoViewPager pager;

    int selectedIndex = -1;

    // Flag indicating whether the photo at the index in the ContentActivity
    // should be the first photo displayed when the photo viewer is shown
    private boolean startIndexEnabled = true;

    // Flag indicating whether wallpaper setting is enabled
    private boolean wallpaperAllowed = !DeviceCheck.isRestricted();

    // Flag indicating whether sharing is enabled
    private boolean shareAllowed = true;

    // Default caption visibility; also decides whether the captions option is offered
    private boolean captionsDefault = true;

    // Receiver for when the device's background wallpaper is changed to tell the user it was successful
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    // Flag indicating that a request has been issued to set the current picture as the device's wallpaper,
    // and so we're waiting for the result
    private boolean wallpaperPending = false;

    // Flag keeping track of whether the captions are visible; by default, the value is the default
    private boolean captionState = captionsDefault;

    /**
     * Shows the success toast only while a request from this screen is pending, so wallpaper
     * changes made elsewhere stay silent. Clearing the flag limits it to one toast per request.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully , Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * AdManager instance retrieved and retained from the onCreate method
     */
    private AdManager adManager = null;

    /**
     * Get this activity's title
     */
    @Override
    protected String getActivityTitle()
    {
        return getString( R.string.Gallery218609_activity_title);
    }

    @Override
    protected boolean isDetailView()
    {
        return true;
    }

    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected boolean isAdVisible()
    {
        return adVisibility.isVisible(this, "none");
    }

    @Override
    protected String getContentType()
    {
        return "Photo";
    }

    /**
     * Set the contentView for this activity.
     */
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Maps the unpinned detail styles to their pinned counterparts
     */
    @Override
    protected int getThemeStyle()
    {
        // Style ids other than the two unpinned detail styles pass through unchanged.
        int styleId = super.getThemeStyle();

        if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (styleId == R.style.DetailOverrides_UnpinnedNoImage)
            styleId = R.style.DetailOverrides_PinnedNoImage;

        return styleId;
    }

    /**
     * Loads the banner ad into the content ad layout again
     */
    @Override
    public void reloadAds()
    {
        super.reloadAds();
        AdLoader.loadBanner( this, findViewById( R.id.contentAdLayout ), AdConfig.Placement.CONTENT );
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Handles item selections
     */
    @Override
    public boolean onContextItemSelected( MenuItem item)
    {
        // Group ids 1 and 3 are the ones added in onCreateContextMenu. Group 2 is consumed without
        // any action.
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // The flags are checked again here, so an item from a disabled action is still
                // consumed but does nothing.
                if (wallpaperAllowed) {
                    checkPermissionAndSetWallpaper();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareAllowed) {
                    Intent i = createShareChooser(position);
                    if (i != null) {
                        startActivity(i);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Request code 2 must match the case handled in onRequestPermissionsResult. The direct request
     * below passes the literal 2.
     */
    private int permissionRequestCode;
    private void checkPermissionAndSetWallpaper() {
        // Permission for saving file
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show the approve/deny prompt for an external storage permission?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain the request first; the permission is only requested when the
                // positive button of the dialog is pressed
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the positive button goes on to request the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery218609_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation; just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // With the permission already granted, the wallpaper is set straight away for the page
            // currently shown.
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }

    /**
     * Copies the asset into the public pictures folder and returns its file URI. Returns null when
     * the index has no asset. The URI is still returned if the copy itself fails.
     */
    private Uri saveImage(int itemIndex, boolean inWallpapers) {
        String assetName = getAssetPath(itemIndex);
        if (assetName != "") {
            Uri uri = Uri.parse(assetName);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // Asset file names must contain a dot. The kept extension includes it, e.g.
                // "cat.png" gives ".png".
                String fileExt = filename.substring(filename.lastIndexOf("."));

                // Wallpaper copies keep the extension but take the base name "wallpaper". For
                // example, "cat.png" is saved as wallpaper.png, or wallpaper1.png if that file
                // exists.
                if (inWallpapers) {
                    if (filename != null && !"".equals(filename))
                    {
                        fileExt = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "image";
                        fileExt = ".jpg";
                    }
                }

                File folder;
                // From API 8 the platform's public pictures directory is used. Older versions
                // build the same location under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Panda Cute Wallpaper");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Panda Cute Wallpaper");
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String path = folder.getAbsolutePath();
                Uri destUri = null;
                if (path != null)
                {
                    String realPath = uniqueFileName(path, filename, fileExt);
                    if (realPath != null) {
                        destUri = Uri.parse(realPath);
                        if (destUri != null)
                        {
                            File destFile = new File(destUri.getPath());
                            if (destFile != null) {
                                try {
                                    // The scan broadcast is sent only after the copy succeeds. A
                                    // failed copy is logged, deleted and reported, and no broadcast
                                    // is sent.
                                    copyAssetToFile(getResources().getAssets().openFd(assetName), destFile);
                                    // Make sure the image scanner knows about the new file
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    destFile.delete();
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                return destUri;
            }
        }
        return null;
    }

    /**
     * Builds a file URI in the given folder whose file name does not collide with an existing file
     *
     * @param path     Path to the folder
     * @param fileName Base name of the file
     * @param fileExt  Extension of the file
     * @return The "file://" URI string of the unused file name
     */
    private static String uniqueFileName(String path, String fileName, String fileExt)
    {
        String newFileName = fileName + fileExt;
        int i = 0;
        File file = new File(path, newFileName);

        // Numbering starts at 1 and skips taken names. For example, with wallpaper.jpg and
        // wallpaper1.jpg present, the result ends in wallpaper2.jpg.
        while (file.exists())
        {
            newFileName = fileName + ++i + fileExt;
            file = new File(path, newFileName);
        }
        newFileName = "file://" + path + File.separator + newFileName;

        return newFileName;
    }

    /**
     * Rethrows any read, write or close failure after logging it. The destination is complete only
     * once bos.close() has flushed its buffer.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
        final int bufferSize = 8192;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(afd.createInputStream());

            bos = new BufferedOutputStream(new FileOutputStream(dest));

            byte[] bytes = new byte[bufferSize];
            int len;
            // read returns -1 at end of stream, and only the filled part of the buffer is written.
            while ((len = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private void showMessageDialog(String message, DialogInterface.OnClickListener onYesListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onYesListener).setNegativeButton(android.R.string.cancel, onYesListener).create().show();
    }

    /**
     * Generates a Share Intent for the photo at the given index
     */
    private Intent createShareIntent(int i) {
        // Copies the asset into the app's internal files directory so it can be exposed through a
        // content URI. Any failure returns null, so callers must handle null.
        if (shareAllowed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String assetPath = getAssetPath(i);
            if (assetPath != "") {

                String shareFileName = assetPath.substring(assetPath.lastIndexOf("."));
                // The current time in milliseconds becomes the base name, e.g. "123456789.png".
                // The asset's extension is kept.
                shareFileName = System.currentTimeMillis() + shareFileName;
                File share = new File(getFilesDir(), shareFileName);
                try {
                    InputStream in = getAssets().open(assetPath);
                    byte[] buf = new byte[1024];
                    FileOutputStream fos = new FileOutputStream(share);

                    int len;
                    while ((len = in.read(buf, 0, buf.length)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    in.close();

                    // The authority is the package name plus ".provider". The read-URI grant lets
                    // the receiving app open the copy.
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", share);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Generates a Share Intent as a chooser for sharing the photo at the given index
     */
    private Intent createShareChooser(int position) {
        // Null when sharing is disabled or the copy could not be made.
        if (shareAllowed) {
            Intent i = createShareIntent(position);
            if (i != null) {
                return Intent.createChooser(i, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Builds an asset path for a photo given the item's index in the array
     * @param itemIndex Index within the array of the desired photo
     * @return Asset path below Gallery218609/gallery_0/, or an empty string for an invalid index
     */
    private String getAssetPath(int itemIndex) {
        Resources r = getResources();
        String path = "";

        String[] photoFiles = r.getStringArray(R.array.Gallery218609_photo_files);
        if (itemIndex >= 0 && itemIndex < photoFiles.length && photoFiles[itemIndex] != "") {
            path = "Gallery218609/gallery_0/" + photoFiles[itemIndex];
        }
        return path;
    }

    private void setWallpaperFromAsset(int itemIndex) {
        if (wallpaperAllowed) {

            // Only pre-API 9 devices without chooser support set the wallpaper directly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.requiresChooser()) {
                setAsWallpaper(itemIndex);
                return;
            }

            String assetPath = getAssetPath(itemIndex);
            if (assetPath != "") {
                try {
                    // The flag is set before setStream so the wallpaper-changed broadcast finds it
                    // set and shows the toast. It is reset if opening the asset fails.
                    wallpaperPending = true;

                    InputStream input = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(input);
                    } finally {
                        input.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /*
     * Sets the given photo as wallpaper. If that is not supported by any applications on the device, the
     * picture is processed as wallpaper directly.
     */
    private void setAsWallpaper(int itemIndex) {
        // Tries three routes in order. First a chooser for apps accepting ATTACH_DATA, then
        // WallpaperHelper, then setting the stream directly.
        if (wallpaperAllowed) {
            String assetPath = getAssetPath(itemIndex);
            if (assetPath != "") {
                // Passes wallpaperAllowed, which is true inside this branch, so the saved copy is
                // always named "wallpaper" with the asset's extension.
                Uri savedFileUri = saveImage(itemIndex, wallpaperAllowed);
                // The ATTACH_DATA target receives a MediaStore content URI for the saved copy
                // rather than its file path.
                Uri destUri = getMediaStoreUri(this, new File(savedFileUri.getPath()));
                if (destUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(destUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser runs in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    wallpaperPending = true;
                    try
                    {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {

                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream input = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(input);
                                        } finally {
                                            input.close();
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image by its absolute path in the DATA column. A match gives a content URI
     * ending in its id, e.g. id 42 gives .../images/media/42. With no match, an existing file is
     * inserted as a new row. Otherwise returns null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Called when the activity is first created
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setupActionBar();

        // "CaptionState" is the key written in onSaveInstanceState. A saved bundle without it
        // shows captions.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

        adManager = AdManager.getInstance(this);

        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. Both calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager() );
        pager = findViewById( R.id.pager );
        // Converts 16 dp to pixels, e.g. 32 px at a display density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The adapter is attached before the starting page is selected below.
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(this);

        if (startIndexEnabled) {
            int photoIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                // "index_position" carries the photo to open first. -1, or a missing extra, keeps
                // the pager's default page.
                photoIndex = extras.getInt("index_position", -1);
            }
            // Should we use the passed in position as the initial position in the pager, and if so, what is it?
            if (photoIndex != -1) {
                pager.setCurrentItem( photoIndex, false );
            }
        }

        AdLoader.loadBanner( this, findViewById( R.id.contentAdLayout ), AdConfig.Placement.CONTENT );
    }

    /**
     * Inflate and set up the context menu for the given view
     */
    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenuInfo menuInfo )
    {
        super.onCreateContextMenu( menu, v, menuInfo );

        // Set the title
        menu.setHeaderTitle( R.string.photo_context_menu_title );

        // Add the enabled actions
        if (wallpaperAllowed) {
            // Group ids 1 and 3 are what onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflate the options menu for this application
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.photo_viewer_options_menu, menu );

        if (menu != null) {
            // With captions off by default, the caption toggle is not offered at all.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareAllowed) {
            // Added in code with the id R.id.share, so onOptionsItemSelected handles it.
            MenuItem photoMenu = menu.add( Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share );
            if( photoMenu != null )
            {
                photoMenu.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
                photoMenu.setIcon( R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Handles the wallpaper, share and caption toggle options
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.captions:
                // The current page is updated as a user action. Other live pages found through the
                // weak references are updated without it. Pages that have been collected pick up
                // captionState when they are recreated.
                captionState = !captionState;

                final int currentItem = pager.getCurrentItem();
                updateFragment(currentItem, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoFragment != null)
                    {
                        photoFragment.setCaptionVisible(captionState, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code used in checkPermissionAndSetWallpaper.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page shown when the result arrives, which may differ from the page
                    // shown when the request was made.
                    setWallpaperFromAsset(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as in onCreate.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // unneeded
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // page + 1 may be past the last page. updateFragment ignores out-of-range indexes.
        updateFragment(page, captionState, false);
        updateFragment(page + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int page) {
        // touchTarget is cleared before the settled page's captions are updated.
        pager.touchTarget = null;

        updateFragment(page, captionState, false);
    }

    private void updateFragment(int i, boolean captionState, boolean fromUserAction) {
        // Indexes outside 0..getCount()-1 are ignored.
        if (i < 0 || i >= pagerAdapter.getCount()) {
            return;
        }
        // instantiateItem returns the fragment already held for this position or creates one.
        // Either way, it records the weak reference.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, i);
        if (fragment != null) {
            fragment.setCaptionVisible(captionState, fromUserAction);
        }
    }

}
