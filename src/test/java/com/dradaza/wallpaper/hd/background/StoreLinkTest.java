/*
 * Checks how GoogleplayFirstLink and GoogleplaySecondLink choose a store link. With activity
 * checking on, the Play link falls back to its http address until an app handling market links is
 * installed. Amazon devices get amzn links. On other devices, the second link opens the market
 * developer page only when the installing store handles market links; otherwise nothing starts and
 * no toast appears. Each test opens the home screen and reads the intent that runIntent started.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private Application app;
    private Activity home;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(Custompage_1616315965_bd30262af5.class).setup().get();
        // With checkActivities(true), startActivity throws when no installed activity matches, so
        // the link classes meet the same failure a bare device would give.
        shadowOf(app).checkActivities(true);
    }

    /** Installs an app of the given package that views links of the given scheme. */
    private void install(String packageName, String scheme) {
        // Adds a Viewer activity for the package with a VIEW filter in the DEFAULT category, which
        // implicit startActivity calls need in order to match.
        ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private String opened() {
        Intent started = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity also consumes the intent, so each call reports only the launch
        // made since the previous call.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void playLinkOpensTheStoreOrElseTheWebAddress() throws Exception {
        // With only an http browser installed, a market link cannot resolve, so the web address is
        // expected.
        install("org.example.browser", "http");
        new GoogleplayFirstLink().runIntent(home);
        assertEquals("http://play.google.com/store/apps/details?id=com.dradaza.wallpaper.hd.background", opened());

        install("com.android.vending", "market");
        new GoogleplayFirstLink().runIntent(home);
        assertEquals("market://details?id=com.dradaza.wallpaper.hd.background", opened());
    }

    @Test
    public void amazonAndOtherStoresGetTheirOwnLinkForms() throws Exception {
        // Activity checking is turned off so that the amzn links are recorded even though no app
        // handles that scheme.
        shadowOf(app).checkActivities(false);
        ShadowBuild.setManufacturer("Amazon");
        new GoogleplayFirstLink().runIntent(home);
        assertEquals("amzn://apps/android?p=com.dradaza.wallpaper.hd.background", opened());
        new GoogleplaySecondLink().runIntent(home);
        assertEquals("amzn://apps/android?s=Dradaza&showAll=1", opened());

        ShadowBuild.setManufacturer("Google");
        // With the installer set to a store package that has no app for market links, the second
        // link must start nothing and show no toast.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "org.example.store");
        new GoogleplaySecondLink().runIntent(home);
        assertNull(opened());
        assertNull(ShadowToast.getLatestToast());

        // Once that installer's package handles market links, the same call opens the developer
        // page.
        install("org.example.store", "market");
        new GoogleplaySecondLink().runIntent(home);
        assertEquals("market://developer?id=Dradaza", opened());
    }
}
