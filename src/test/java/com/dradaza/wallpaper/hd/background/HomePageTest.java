/*
 * Robolectric tests of the home page screen, a WebView that loads a bundled HTML page and routes
 * links through its WebViewClient. open builds the screen with an optional intent and keeps the
 * view and client; follow feeds a url to shouldOverrideUrlLoading, requires that it be intercepted
 * and returns the next started activity or null. Cases cover the launcher entry, app, phone, SMS
 * and other scheme links, the about:blank replay after an error, the navigation page extra, the
 * retry dialog and renderer loss.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * The page the screen loads by default, also the value of its webview_content string.
     */
    private static final String PAGE = "file:///android_asset/Custompage_1616315965_bd30262af5/index.html";

    private Custompage_1616315965_bd30262af5 home;
    private WebView webView;
    private WebViewClient client;

    private void open(Intent intent) {
        // setup runs the lifecycle through resume, so the page load has been requested before any
        // check.
        home = Robolectric.buildActivity(Custompage_1616315965_bd30262af5.class, intent).setup().get();
        webView = (WebView) home.findViewById(R.id.webView1);
        // The shadow exposes the client the screen installed, so tests call its callbacks
        // directly.
        client = shadowOf(webView).getWebViewClient();
    }

    private Intent follow(String url) {
        // Every url passed here must be taken over by the screen rather than loaded by the
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        // Consumes one started activity per call; null when the link started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void appStartsOnTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent inside the package must land on the home page screen.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(Custompage_1616315965_bd30262af5.class.getName(), info.activityInfo.name);

        open(null);
        assertEquals(app.getString(R.string.Custompage_1616315965_bd30262af5_webview_content), shadowOf(webView).getLastLoadedUrl());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("HD Wallpaper", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void pageLinksOpenSectionsAndTheDialer() {
        open(null);
        Intent gallery = follow("andromo://Photogallery_1616322774_43474c66eb");
        assertEquals(Photogallery_1616322774_43474c66eb.class.getName(), gallery.getComponent().getClassName());

        Intent dial = follow("tel:+1 (555) 123-4567");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Phone links open the dialer, not a call, with separators stripped from the number.
        assertEquals("+15551234567", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void otherSchemesStartTheirIntents() {
        open(null);
        // These schemes pass through unchanged as ACTION_VIEW intents carrying the url as data.
        for (String url : new String[] {"mailto:me@example.com", "geo:47.1,8.5", "market://details?id=x.y", "vnd.youtube:abc"}) {
            Intent view = follow(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        Intent sms = follow("sms:5551234?body=Hello%20there");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The body query arrives decoded as the sms_body extra.
        assertEquals("Hello there", sms.getStringExtra("sms_body"));

        // An unknown section starts nothing and toasts the failing url.
        assertNull(follow("andromo://NoSuchSection"));
        assertEquals("Failed to open andromo://NoSuchSection", ShadowToast.getTextOfLatestToast());

        // After an error page, about:blank re-dispatches the last special link instead of loading it.
        follow("geo:1,2");
        Intent again = follow("about:blank");
        // The replay must carry the same data, geo:1,2.
        assertEquals("geo:1,2", again.getDataString());
        // A plain page is loaded again.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/Custompage_1616315965_bd30262af5/other.html"));
        // After a plain page, about:blank reloads that page in the WebView instead of starting an
        // activity.
        follow("about:blank");
        assertEquals("file:///android_asset/Custompage_1616315965_bd30262af5/other.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void navigationPageOpensASubPageButNotAParent() {
        String extra = "com.dradaza.wallpaper.hd.background.NAVIGATION_PAGE";
        open(new Intent().putExtra(extra, "/help.html"));
        // The extra is a path resolved inside the page's asset folder.
        assertEquals("file:///android_asset/Custompage_1616315965_bd30262af5/help.html", shadowOf(webView).getLastLoadedUrl());

        // Percent-encoded dots that would climb out of the folder are rejected and the default
        // page loads instead.
        open(new Intent().putExtra(extra, "/%2E%2E/secret.html"));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void retryDialogOnlyForTheMainPageAndRefreshReloadsIt() {
        open(null);
        client.onPageStarted(webView, PAGE, null);
        // An error for a sub-resource such as an image must not open a dialog.
        client.onReceivedError(webView, -2, "failed", "http://example.com/image.png");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the main page loads about:blank and shows the retry dialog.
        client.onReceivedError(webView, -2, "failed", PAGE);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With the blank page loading, refresh must reload the main page, not about:blank.
        client.onPageStarted(webView, "about:blank", null);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backLeavesThePageAfterItsRendererIsGone() {
        open(null);
        // After the renderer is gone, a back press must finish the screen.
        client.onRenderProcessGone(webView, null);
        // Down then up, as a real back press delivers them.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
