/*
 * Builds one photo page from its arguments: the title and caption text, the caption's visibility,
 * and the photo. The photo is taken from AdManager's cache at once or filled in later through an
 * ImageLoadRequest. The caption flag is written back into the arguments whenever it changes, so a
 * page rebuilt by the pager or after recreation keeps it.
 */
package com.mivorio.dev700274.app1035522;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private AdManager adManager;
    private TextView captionView;

    /**
     * The page's values are kept in its arguments, so the page is the same when the pager re-creates it
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The loader is held only in the field, not the arguments, so a re-created fragment has
        // none and onCreateView falls back to the application's loader.
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Applied after captionView is set, so the view itself is hidden or shown.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

        if (adManager == null) {
            adManager = AdManager.getInstance(getActivity());
        }
        ImageView photo = page.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        // The tag must be set before loading, since the request only fills a view whose tag still
        // matches the asset path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = adManager.loadDrawable(assetPath, new ImageLoadRequest(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the photo is shown now, and the tag is cleared as ImageLoadRequest
            // would clear it.
            photo.setTag(null);
        }
        // Long-pressing the photo opens the activity's context menu.
        registerForContextMenu(photo);
        return page;
    }

    public void setCaptionVisible(boolean visible, boolean fromUserAction) {
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        // Before the view exists only the argument changes, and onCreateView applies it later.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
