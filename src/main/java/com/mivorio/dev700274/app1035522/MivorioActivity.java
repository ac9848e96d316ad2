/*
 * Gives the app's activities one setup order: onCreate applies getThemeStyle before the window is
 * built, then calls setContentLayout. initializeActivity, which onCreate never calls, sets up the
 * action bar and then the ads. Subclasses supply the title, the detail flag, the class names and
 * the ad switches by overriding the hooks. The defaults give the plain theme, no Up, an empty
 * title and no ads shown.
 */
package com.mivorio.dev700274.app1035522;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

/**
 * Base of the app's activities: theme, layout, action bar, Up navigation and ads, each through a
 * hook that the activities override
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen shows ads from the named ad network
     */
    public static class AdVisibility {
        public boolean isVisible(Context context, String network) {
            // Any network name but "none", null included, counts as showing ads.
            return !"none".equals(network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, which builds the window from it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    /**
     * Sets up the action bar, then the ads where this screen shows them
     */
    protected void initializeActivity() {
        setupActionBar();
        // Both must hold; with the default isAdVisible of false, reloadAds is skipped.
        if (isAdEnabled() && isAdVisible()) {
            reloadAds();
        }
    }

    /**
     * Shows the activity's title, and Up on a detail view
     */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getActivityTitle();
            // A null or empty title falls back to getDefaultTitle.
            actionBar.setTitle(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
            actionBar.setDisplayHomeAsUpEnabled(isDetailView());
        }
    }

    /**
     * Up returns to the first of the activity classes, clearing the activities above it
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // getActivityClasses must name at least one class, and the first is the Up target; the
            // default empty array would throw here.
            Intent up = new Intent().setClassName(this, getActivityClasses()[0]);
            // CLEAR_TOP finishes the activities above an existing instance of the target instead
            // of stacking a new one on top.
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(up);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected int getThemeStyle() {
        return isDetailView() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected void setContentLayout() {
    }

    protected String getActivityTitle() {
        return null;
    }

    protected String getDefaultTitle() {
        return "";
    }

    protected boolean isDetailView() {
        return false;
    }

    protected String getContentType() {
        return "";
    }

    public String[] getActivityClasses() {
        return new String[0];
    }

    protected boolean isAdEnabled() {
        return true;
    }

    /**
     * AdLoader reads this to decide whether the ad layout stays visible.
     */
    protected boolean isAdVisible() {
        return false;
    }

    public void reloadAds() {
    }
}
