package com.mivorio.dev700274.app1035522;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery218609
extends MivorioActivity
implements ItemClickListener
{
    private static final int WALLPAPER_MENU_ITEM = 1;
    private static final int SHARE_MENU_ITEM = 3;
	/**
	 * This is evaluated once when the class loads and never changes afterwards.
	 */
	private static boolean canSetWallpaper = !DeviceCheck.isRestricted();
	private static boolean canShare = true;
	private static MivorioActivity.AdVisibility adHelper = new MivorioActivity.AdVisibility();
	
	private int pendingItemPosition;
	int permissionRequestCode;
    int initialPosition = -1; // the position or index that the gallery should open with
    private int selectedIndex = -1;
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int thumbnailSize=0;
    private int columnCount=0;
    private int layoutMode=1;
	ThumbnailAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public final static class ThumbnailAdapter
            extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private ItemClickListener clickListener;
        private AdManager imageLoader=null; // used to get the images for the gallery
        String[] fileNames; // image file names
        Resources resources;
        private int thumbnailSize;
        int fileArrayId = R.array.Gallery218609_photo_index_files;

        public ThumbnailAdapter(Context context, int size, ItemClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);
            imageLoader= AdManager.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            thumbnailSize=size;
            this.clickListener=clickListener;
        }

        @Override
        public int getItemCount()
        {
            return fileNames.length;
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position)
        {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                // Thumbnails come from the photo_index_files array, while assetPathFor reads
                // photo_files. Both arrays must list the photos in the same order, because one
                // adapter position indexes both.
                String uri = "Gallery218609/gallery_0/" + fileNames[position];
                ImageLoadRequest request = new ImageLoadRequest(viewHolder.thumbnail,uri);
                // The tag records which uri this view is waiting for. It is cleared when
                // loadDrawable returns a drawable at once, because nothing is left pending for the
                // view.
                viewHolder.thumbnail.setTag(uri);
                BitmapDrawable bitmap = imageLoader.loadDrawable(uri, request);
                if (bitmap != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmap);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i)
        {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailAdapter.PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        public final static class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null; // image view for the thumbnail
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView,int thumbnailSize,ItemClickListener listener){
                super(itemView);
                this.listener=listener;
                itemView.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its actions is
                // available. Both flags are static, so this applies to every holder.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is square, with the side computed in onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v)
            {
                if(listener!=null){
                    // The position may be -1 when the holder is not bound; it is passed on
                    // unchanged.
                    int position=getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // The menu group carries the action and the item id carries the adapter
                    // position. onContextItemSelected reads both back, so no other menu on this
                    // screen should reuse these groups.
                    menu.add(WALLPAPER_MENU_ITEM, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(SHARE_MENU_ITEM, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

	final class WallpaperReceiver
		extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			// A toast appears only for wallpaper changes this activity started, and only once,
			// because the flag is cleared here.
			if (wallpaperPending) {
				Toast.makeText(context,R.string.wallpaper_set_successfully,Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private static Uri findMediaUri(Context context,File mediaFile) 
	{
		// Returns file uri for the specified media file
		String filePath = mediaFile.getAbsolutePath();
		Uri fileUri = null;
		
		// Does the media file still exist?
		ContentResolver resolver = context.getContentResolver();
		// The lookup matches on the DATA column, which holds the absolute file path.
		Cursor mediaCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[] { MediaStore.MediaColumns._ID },MediaStore.MediaColumns.DATA + "=? ",new String[] { filePath },null);
		if ((mediaCursor != null) && mediaCursor.moveToFirst()) {
			int fileId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
			fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,String.valueOf(fileId)); // file was found
		} else if (mediaFile.exists()) {
			// File exists, but isn't in the Media Store, so make a record for it.
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA,filePath);
			// The file exists on disk but is not indexed yet, so a row is inserted and its content
			// uri is returned. The result is null when the file is neither indexed nor present.
			fileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
		}
		if (mediaCursor != null) {
			mediaCursor.close();
		}
		
		return fileUri;
	}

	private static String uniqueFileUri(String path,String name,String extension) 
	{
		// Returns a unique file path which can be used for saving the specified file
		String filename = name + extension;
		
		File file = new File(path,filename);

		// An existing name gets a counter before the extension. If wallpaper.jpg exists,
		// wallpaper1.jpg is tried, then wallpaper2.jpg, and so on until a free name is found.
		for (int i = 1; file.exists(); i++) {
			filename = name + i + extension;
			file = new File(path,filename);
		}
		
		return "file://" + path + File.separator + filename;
	}

	private static void copyStream(AssetFileDescriptor fileDescriptor,File file)
	throws IOException
	{
		// Copies the contents of the specified asset to the specified file
		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		
		try {
		    in = new BufferedInputStream(fileDescriptor.createInputStream());
		    out = new BufferedOutputStream(new FileOutputStream(file));
		
		    byte buffer[] = new byte[8192];
		    int numRead = 0;
		    
		    // read returns -1 at end of stream. Each write uses only the bytes actually read, so a
		    // short final block is handled correctly.
		    while ((numRead = in.read(buffer)) != -1) {
		    	out.write(buffer,0,numRead);
		    }
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally { // ensure the streams are closed
			// Both streams are closed even after a failed copy. A close failure is logged and then
			// rethrown.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}		
	}

	private Uri copyAssetToPictures(int itemPosition,boolean forWallpaper)
	{
		// Copies the specified asset file to the Pictures folder and returns the uri to this file
		
		String assetPath = assetPathFor(itemPosition);

		// An empty asset path means no photo exists at that position, so the method returns null
		// before anything is created.
		Uri assetUri = "".equals(assetPath) ? null : Uri.parse(assetPath);
		String baseUri = null;
		String baseName = null; // name of the image file
		String extension = null; // file extension e.g. .png, .jpg
		int extStart = -1;
		File picturesFolder = null;
		File destinationFile = null; // file to which content will be copied
		
		if (assetUri != null) {
			baseUri = assetUri.getLastPathSegment();
			// The extension keeps its leading dot, so "cat.png" gives ".png". Wallpaper copies are
			// therefore named wallpaper.png, wallpaper1.png, and so on.
			extStart = baseUri.lastIndexOf(".");
			extension = baseUri.substring(extStart);
			// adjust basename and extension, if necessary
			if (forWallpaper) {
				baseName = "wallpaper";
				if ((baseUri == null) || "".equals(baseUri)) {
					extension = ".jpg";
				} else {
					extension = baseUri.substring(baseUri.lastIndexOf("."));
				}
			} else if ((baseUri == null) || "".equals(baseUri)) {
				baseName = "image";
				extension = ".jpg";
			} else {
				baseName = baseUri;
			}
		} else {
			// no asset was found
			return null;
		}
		
		// Does the folder to which the content will be saved exist?
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			picturesFolder = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),File.separator + "Panda Cute Wallpaper");
		} else {
			picturesFolder = new File(Environment.getExternalStorageDirectory() +
					File.separator + "Pictures" + File.separator + "Panda Cute Wallpaper");
		}
		
		// Create the folder, if needed
		if (!picturesFolder.exists()) {
			picturesFolder.mkdirs();
		}
		
		// Create a unique file name for the photo (to avoid over-writing any existing file)
		String filePath = picturesFolder.getAbsolutePath();
		Uri destinationUri = null;
		if (filePath != null) {
			filePath = uniqueFileUri(filePath,baseName,extension);
		}
		
		if (filePath != null) {
			destinationUri = Uri.parse(filePath);
			if (destinationUri != null) {
				destinationFile = new File(destinationUri.getPath());
			}
		}
		
		if (destinationFile != null) {
			try {
				// AssetManager.openFd works only for assets stored uncompressed in the package;
				// otherwise it throws an IOException, which is logged and reported here.
				copyStream(getResources().getAssets().openFd(assetPath),destinationFile);
				
				// Allow any gallery to which the content was copied be immediately aware of it
				Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,destinationUri);
				sendBroadcast(mediaScannerIntent);
			} catch (IOException e) {
				e.printStackTrace();
				// No partial copy is left for the MediaStore, so no chooser opens for it
				destinationFile.delete();
				Toast.makeText(this,R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
			}
		}
		
		return destinationUri;
	}

	private String assetPathFor(int itemPosition) 
	{
		// Answer the path of the photo asset identified by the specified itemPosition
		String fileUri = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery218609_photo_files);
		
		// Construct the path to the photoId'th photo file
		if (photoFiles[itemPosition] != "") {
			fileUri = "Gallery218609/gallery_0/" + photoFiles[itemPosition];
		}
		
		return fileUri;
	}

	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int itemPosition)
	{
		if (canSetWallpaper) {
			// On API 9 and above the chooser path is always taken. setStream is used directly only
			// on older devices that do not require a chooser.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.requiresChooser()) { // let the user pick how to apply the image
				setAsWallpaperChooser(itemPosition);
			} else {            
				String fileUri = assetPathFor(itemPosition);
				if (fileUri != "") {
	
					try {
						// Try to set this file as the device wallpaper
						wallpaperPending = true;
						InputStream assetStream = getResources().getAssets().open(fileUri);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(assetStream);
						} finally {
							assetStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaperChooser(int itemPosition)
	{
		if (canSetWallpaper) {
			String fileUri = assetPathFor(itemPosition);
			
			if (fileUri != "") {
				// Copy the asset to the pictures folder, and get its content uri
				Uri destinationFileUri = copyAssetToPictures(itemPosition,true);
				// The chooser path needs a real file, so the asset is first copied into the
				// pictures folder and then registered with the MediaStore.
				File destinationFile = new File(destinationFileUri.getPath());
				
				// Attach the copied file to the device MediaStore - this is a "Media" folder (Images, Video, etc)
				Uri attachedUri = findMediaUri(this,destinationFile);
				
				if (attachedUri != null) {
					// Create an intent for attaching the file to the device
					Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
					attach.setDataAndType(attachedUri,"image/*");
					attach.putExtra("mimeType","image/*");
					// The app that handles ATTACH_DATA is granted access to the MediaStore uri.
					attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooser = Intent.createChooser(attach,getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					wallpaperPending = true;
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// This runs when no installed app handles ATTACH_DATA. A fallback screen
						// is shown if one exists; otherwise the stream is written directly with
						// setStream.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else { // just set as wallpaper
							try {
								if (fileUri != "") {
									try {
										wallpaperPending = true;
										InputStream assetStream = getResources().getAssets().open(fileUri);
										try {
											WallpaperManager.getInstance(this).setStream(assetStream);
										} finally {
											assetStream.close();
										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this,R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e2) {
								// wallpaper could not be set
							}
						}
					}
				}
			}
		}
	}

    @Override
    public final void onItemClick(int itemPosition)
    {
        try {
            // The content activity is found by name. If the class is absent, the click does
            // nothing.
            Class c = Class.forName("com.mivorio.dev700274.app1035522" + ".Gallery218609_Content");
            Intent i = new Intent(this,c);
            // CLEAR_TOP reuses an existing content activity on the stack instead of stacking
            // another one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear any additional instances of the activity on the stack
            i.putExtra("index_position",itemPosition);
            IntentLauncher.launch(this, i);
        } catch (ClassNotFoundException cnfe) {
            // content activity is not available
        }
    }


	@Override
	protected boolean isAdEnabled()
	{
		return false;
	}

	/**
	 * Returns the classnames for this activity
	 * @return the classnames which make up this activity
	 */
	@Override
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Answers the default title for the activity
	 * @return the default title for the activity
	 */
	@Override
	protected String getDefaultTitle()
	{	    return "Photo Index";
	}

	/**
	 * Answer the title to use for the activity
	 * @return a String instance containing the localized title for the activity
	 */
	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.Gallery218609_activity_title);
	}

	/**
	 * Returns visibility of ad based on preferences
	 * @return true if an ad should be shown, false otherwise
	 */
	@Override
	protected boolean isAdVisible()
	{
		return adHelper.isVisible(this,"none");
	}

	/**
	 * Apply the layout defined for this activity
	 */
	@Override
	protected void setContentLayout()
	{
	    setContentView(R.layout.photo_index_main);
	}

	/**
	 * Initialize the Ads for this activity
	 */
	@Override
	public void reloadAds()
	{
		super.reloadAds();

		// Add the ad layout
		AdLoader.loadAd(this,this.findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override 
	public boolean onContextItemSelected(android.view.MenuItem item)
	{
		int position = item.getItemId();
		// getAdapterPosition returns -1 when the holder has no bound position. Such an item is
		// passed to the superclass instead of being treated as a photo.
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
			case WALLPAPER_MENU_ITEM:
				if (canSetWallpaper) {
                    // Request code 2 must match the case in onRequestPermissionsResult. The
                    // position is stored because the permission result arrives later, in a
                    // separate callback.
                    permissionRequestCode = 2;
                    pendingItemPosition = position;
                    // need to check if the app (and therefore user) has permission to save to external storage
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted, try to request permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // If we should give the user the chance to understand why the permission is required
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button starts the permission request; the
                                    // other button just dismisses the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery218609.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    } else {
                        // permission has already been granted, so save file to external storage
                        setAsWallpaper(pendingItemPosition);
                    }
				}
				break;
			case 2:
				break;
			case SHARE_MENU_ITEM:
				// Users can share files by sharing a file uri
				// Files are exposed using a custom content provider - see FileAssetProvider
				if (canShare) {
					Intent shareIntent = null;
					String fileUri = "";
					
					if (canShare) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
	
						fileUri = assetPathFor(position);
						if (fileUri != "") {
							// The share uri is the provider authority followed by the asset path,
							// so the receiving app reads the asset through that provider rather
							// than through a copied file.
							shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("content://com.mivorio.dev700274.app1035522.provider.FileAssetProvider/" + fileUri));                        
							shareIntent = Intent.createChooser(shareIntent,getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		
		return true;
	}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper change events
        IntentFilter appFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This receiver stays registered until onDestroy unregisters it, so the two calls must
        // remain paired.
        this.registerReceiver(wallpaperReceiver,appFilter);


        // Get the initial gallery position
        if (initialPosition == -1) {
            initialPosition = PhotoSettings.getInitialPosition(this);
        }

        initializeActivity();
        this.recyclerView= this.findViewById(R.id.recycler);
        if(recyclerView!=null) {
            Display screen = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side. For a 1080x1920 portrait screen
            // that is min(360, 640) = 360, giving 1080 / 360 = 3 columns and a final size of 1080
            // / 3 = 360. For 1920x1080 landscape it is also 360, but 1920 / 360 = 5.33, so the
            // column count is rounded up to 6 and the size becomes 1920 / 6 = 320.
            thumbnailSize = Math.min(screen.getWidth() / 3, screen.getHeight() / 3); // size of thumbnails, depending on screen orientation
            columnCount = screen.getWidth() / thumbnailSize; // number of columns for 1/3 size image
            // The column count is rounded up rather than down, so thumbnails shrink to fill the
            // width exactly instead of leaving a partial gap at the right edge.
            if (columnCount < (double) screen.getWidth() / (double) thumbnailSize) { // need to account for partial column requirement
                columnCount++;
            }
            thumbnailSize= screen.getWidth() / columnCount; // size of thumbnails to fill available screen width
            recyclerView.setHasFixedSize(true); // manages its own size
            switch (this.layoutMode) {
                case 0: // list
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // grid
                    // layoutMode is fixed at 1, so the grid branch is the one that runs; the
                    // spacing decoration below is added only for the grid.
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(this.layoutManager);
            adapter = new ThumbnailAdapter(this, thumbnailSize,this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this,4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this,this.findViewById(R.id.contentAdLayout));

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);
                }

            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
