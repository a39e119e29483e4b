/*
 * Base screen class whose onCreate fixes the setup order for every subclass: style overrides for
 * detail screens first, then the subclass's content view, then the toolbar as action bar.
 * Subclasses answer the abstract questions (detail or not, toolbar or not, parent reachable or
 * not) that steer that path. The Up item in the action bar only ends the current screen and does
 * not start a parent screen.
 */
package com.dradaza.wallpaper.hd.background;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: sets up the content view, the toolbar as action bar and Up navigation.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * A screen has a parent to go up to when its own class is not one of the parent (home) screens.
     */
    public static class ParentChecker {
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            // Full class names, as getName gives them, are compared with equals against the
            // subclass's list; a screen listed there is a top screen and gets no Up.
            return !Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDetailActivity()) {
            // Applied before setContentView so the views inflated next pick up the overriding
            // style; passing true lets its values replace those already in the theme.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Layouts without a toolbar view skip the action bar setup instead of failing.
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                // The action bar exists right after setSupportActionBar, so the Up arrow shows
                // exactly when the subclass reports a reachable parent.
                getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up ends this screen and returns to whatever started it, rather than building the
            // parent screen anew.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected int getDetailOverridesResId() {
        // Default style for detail screens; subclasses may return another one.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called when ads may be loaded; screens that show ads override it.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();
}
