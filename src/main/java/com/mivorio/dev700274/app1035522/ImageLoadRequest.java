/*
 * Pairs an image view with the uri it was given, and applies a decoded image only if the view's
 * tag still names that uri.
 */
package com.mivorio.dev700274.app1035522;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An image view waiting for an image; the view's tag holds the uri that it waits for
 */
public class ImageLoadRequest {
    private final ImageView view;
    private final String uri;

    public ImageLoadRequest(ImageView view, String uri) {
        this.view = view;
        this.uri = uri;
    }

    /**
     * Shows the image only while the view still waits for this uri; a recycled view waits for another
     */
    void onLoaded(BitmapDrawable drawable) {
        if (uri.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so no later result matches it.
            view.setTag(null);
        }
    }
}
