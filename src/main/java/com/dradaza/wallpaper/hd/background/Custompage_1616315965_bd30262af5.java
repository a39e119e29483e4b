/*
 * Shows one custom page in a WebView and routes its links by scheme, either to other apps or back
 * into the WebView. The page comes from an asset path named in the launch intent, from saved
 * state, or from a URL string resource. PageWebViewClient sends tel, sms, mail, map, store and
 * video links to other apps, tracks the last URL, and swaps a failed main page for about:blank
 * plus a retry dialog. PageChromeClient holds a site's location request in pendingLocationCallback
 * and pendingLocationOrigin until onRequestPermissionsResult answers it. The loading and
 * currentUrl fields link page events to the refresh menu item, and resumed decides whether the
 * error dialog may be shown.
 */
package com.dradaza.wallpaper.hd.background;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1616315965_bd30262af5 extends AndromoActivity {

    /**
     * Both location permissions are requested together under request code 1, and a site is allowed
     * only when every result comes back granted.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	WebView webView;
    MenuItem refreshItem;
    private String currentUrl;
	private boolean resumed;

    /**
     * -1 marks an id not yet looked up; onCreate replaces it once with the value from
     * AppIdProvider.
     */
    int appId = -1;
	private int requestCode = -1;

    private boolean handleExternalLinks = false;

	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
    /**
     * Set when a location prompt needs a runtime permission request, and consumed and cleared in
     * onRequestPermissionsResult. They are null whenever no request is pending.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asked for, so a page that estimates 5 MB gets a 10 MB
            // quota and has headroom before it asks again.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is denied at once and nothing is remembered for
            // it (the last false argument).
            if (!Custompage_1616315965_bd30262af5.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions are already granted, so the origin is
            // allowed without prompting.
            if (ContextCompat.checkSelfPermission(Custompage_1616315965_bd30262af5.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage_1616315965_bd30262af5.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Stored before any request or dialog, because the result arrives later in
            // onRequestPermissionsResult, which needs both values to answer the page.
            Custompage_1616315965_bd30262af5.this.pendingLocationCallback = callback;
            Custompage_1616315965_bd30262af5.this.pendingLocationOrigin = origin;

            // The system request is made directly unless the platform says a rationale should be
            // shown for either permission. In that case a dialog explains the request first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1616315965_bd30262af5.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1616315965_bd30262af5.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Request code 1 must match the check in onRequestPermissionsResult, or the stored
                // callback is never answered.
                ActivityCompat.requestPermissions(Custompage_1616315965_bd30262af5.this, locationPermissions, 1);
                return;
            }

            String message = Custompage_1616315965_bd30262af5.this.getString(R.string.location_permission_request);
            DialogInterface.OnClickListener dialogButtonListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Custompage_1616315965_bd30262af5.this, locationPermissions, 1);
                            return;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Choosing cancel denies the origin straight away, so the page is not
                            // left waiting for an answer.
                            Custompage_1616315965_bd30262af5.this.pendingLocationCallback.invoke(Custompage_1616315965_bd30262af5.this.pendingLocationOrigin, false, false);
                            return;
                        default:
                            return;
                    }
                }
            };

            DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog without a button denies the origin the same way cancel
                    // does.
                    Custompage_1616315965_bd30262af5.this.pendingLocationCallback.invoke(Custompage_1616315965_bd30262af5.this.pendingLocationOrigin, false, false);
                }
            };

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1616315965_bd30262af5.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, dialogButtonListener)
                    .setNegativeButton(android.R.string.cancel, dialogButtonListener);
            builder.setOnCancelListener(dialogCancelListener);
            builder.create().show();
        }
    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * Holds the last URL this client handled or dispatched. The about:blank branch uses it to
         * restore the page after an error. It starts empty.
         */
        String lastUrl = "";

        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms pass a request object; its Uri goes through the same routing as the
            // older String overload.
            return handleUrlOverride(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and consumed (true), so the WebView loads nothing.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }

        /**
         * Returning true means the link was handled here and the WebView does not load it; false
         * lets the WebView load it. Checks run in order: app links, tel, sms, mailto, geo, market,
         * vnd.youtube, then the external-link or local handling.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {

            String scheme = uri.getScheme();
            String urlString = uri.toString();

            // App links are always consumed, even when opening fails, in which case a toast shows
            // the readable URL.
            if (UrlUtils.isAppLink(uri)) {
                if (!DeviceCheck.openAppLink(Custompage_1616315965_bd30262af5.this, uri)) {
                    Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(),
                            Custompage_1616315965_bd30262af5.this.getString(R.string.failed_to_open_url, UrlUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // Phone links go to the dialer after the number Uri is normalized, so the user
                // still has to confirm the call.
                launchIntentWithFallback(Intent.ACTION_DIAL, UriUtils.withOptions(UrlUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // By De Morgan this reads !handleExternalLinks && (sms || smsto). For example, scheme
            // "smsto" with handleExternalLinks false launches the messaging intent, while with
            // handleExternalLinks true the link falls through to the later checks.
            if (!(Custompage_1616315965_bd30262af5.this.handleExternalLinks || !("sms".equals(scheme) || "smsto".equals(scheme)))) {
                launchUriIntent(UriUtils.withOptions(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriUtils.withOptions(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriUtils.withOptions(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriUtils.withOptions(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriUtils.withOptions(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In external-link mode, only local URLs stay in the WebView; anything else is
            // normalized and handed to the browser.
            if (Custompage_1616315965_bd30262af5.this.handleExternalLinks) {
                Uri uriWithoutFragment = null;
                try {
                    if (UrlUtils.isLocalUrl(uri)) {
                        this.lastUrl = urlString;
                        return false;
                    }

                    uriWithoutFragment = UriUtils.normalize(uri);
                    urlString = uriWithoutFragment.toString();
                    try {
                        DeviceCheck.openInBrowser(view.getContext(), urlString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = urlString;
                    return true;
                } catch (Exception e2) {
                    if (UrlUtils.isLocalUrl(uri)) {
                        Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), Custompage_1616315965_bd30262af5.this.getString(R.string.failed_to_open_url, UrlUtils.shorten(UrlUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        this.lastUrl = urlString;
                        return true;
                    }
                    if (uriWithoutFragment != null) {
                        Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), Custompage_1616315965_bd30262af5.this.getString(R.string.failed_to_open_url, UrlUtils.toDisplayString(uriWithoutFragment)), Toast.LENGTH_SHORT).show();
                        this.lastUrl = urlString;
                        return true;
                    }
                    Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), Custompage_1616315965_bd30262af5.this.getString(R.string.failed_to_open_url, UrlUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = urlString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else {
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    // After an error page, re-dispatch special schemes or reload the last URL
                    Uri urlToRestore = Uri.parse(this.lastUrl);
                    boolean hasSpecialScheme = false;
                    if (urlToRestore != null) {
                        String restoreScheme = urlToRestore.getScheme();
                        if ("andromo".equals(restoreScheme) || "tel".equals(restoreScheme) || "mailto".equals(restoreScheme) || "geo".equals(restoreScheme) || "market".equals(restoreScheme) || "vnd.youtube".equals(restoreScheme) || "sms".equals(restoreScheme) || "smsto".equals(restoreScheme)) {
                            hasSpecialScheme = true;
                        }
                    }
                    if (hasSpecialScheme) {
                        handleUrlOverride(view, urlToRestore);
                    } else {
                        view.loadUrl(this.lastUrl);
                    }
                    return true;
                }
            }
            // Ordinary links are recorded and loaded by the WebView itself.
            this.lastUrl = urlString;
            return false;
        }

		private boolean launchUriIntent(Uri uri, String scheme) {
			// Recorded before launching, so even a failed launch can be retried by the about:blank
			// restore path.
			this.lastUrl = uri.toString();
			try {
				// DeviceCheck builds the intent from the Uri and scheme, and any exception while
				// building or starting it becomes a toast and a false result.
				Intent intent = DeviceCheck.createSmsIntent(uri, scheme);
				Custompage_1616315965_bd30262af5.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page that failed; the retry
			// dialog and the refresh button reload that value.
			if (!url.equals("about:blank")) {
                Custompage_1616315965_bd30262af5.this.currentUrl = url;
			}
			// Also read by onCreateOptionsMenu, which restarts the refresh animation if the menu
			// is built while a page is still loading.
			Custompage_1616315965_bd30262af5.this.loading = true;
            Custompage_1616315965_bd30262af5.this.startRefreshAnimation();
		}

		public void onPageFinished(WebView view, String url) {
			Custompage_1616315965_bd30262af5.this.loading = false;
            if (Custompage_1616315965_bd30262af5.this.refreshItem != null) {
                // Collapsing the action view ends the refresh animation that onPageStarted began.
                android.support.v4.view.MenuItemCompat.collapseActionView(Custompage_1616315965_bd30262af5.this.refreshItem);
			}
			// Flushes cookies to storage each time a page finishes, so the session survives a
			// restart.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clearing history on the blank error page leaves canGoBack false, so the back key
				// leaves the activity instead of stepping into the failed page.
				view.clearHistory();
			}
		}

		public void onLoadResource(WebView view, String url) {
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            // The crashed WebView is destroyed and the field nulled. Every later use outside
            // onCreate checks for null first.
            if (Custompage_1616315965_bd30262af5.this.webView != null) {
                Custompage_1616315965_bd30262af5.this.webView.destroy();
                Custompage_1616315965_bd30262af5.this.webView = null;
            }
            // Returning true tells the system the crash was handled, so the app process keeps
            // running.
            return true;
        }

		@TargetApi(24)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Both error overloads reduce to the failing URL string so one dialog path serves
			// every API level.
			showRetryDialog(view, request.getUrl().toString());
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

        private void showRetryDialog(final WebView view, String failingUrl) {
            // Only an error on the page in currentUrl triggers this. Errors for sub-resources such
            // as images have other URLs and are ignored.
            if (Custompage_1616315965_bd30262af5.this.currentUrl != null && Custompage_1616315965_bd30262af5.this.currentUrl.equals(failingUrl)) {
                // Replaces the platform error page with a blank one. The blank URL then goes
                // through the about:blank branch of handleUrlOverride and the history clear in
                // onPageFinished.
                view.loadUrl("about:blank");
                // A dialog is shown only while the activity is in the foreground and not
                // finishing; otherwise the blank page stays with no prompt.
                if (Custompage_1616315965_bd30262af5.this.resumed && !Custompage_1616315965_bd30262af5.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1616315965_bd30262af5.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (Custompage_1616315965_bd30262af5.this.currentUrl != null) {
                                // Re-checked because currentUrl is read again when the button is
                                // pressed, not when the dialog was built.
                                view.loadUrl(Custompage_1616315965_bd30262af5.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

		private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageResourceId) {
			// Stored before launching so the about:blank restore path can dispatch the same intent
			// again.
			this.lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Custompage_1616315965_bd30262af5.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				// A resource id of 0 means fail silently: the method returns false with no toast.
				if (errorMessageResourceId != 0) {
					Toast.makeText(Custompage_1616315965_bd30262af5.this.getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	}

	// Invokes a no-argument WebView method by name, ignoring any failure
	private void invokeWebViewMethod(String method) {
		// webView is null after a render-process crash, so the call is skipped.
		if (this.webView != null) {
			try {
				// getMethod finds only public methods that take no arguments, and the call is made
				// on the current webView.
				WebView.class.getMethod(method).invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e2) {
			} catch (InvocationTargetException e3) {
			}
		}
	}

    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            // Expanding the refresh item's action view is the loading indicator, and
            // onPageFinished collapses it.
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // -1 means the id is not looked up yet, so it is resolved from AppIdProvider once.
        if (this.appId == -1) {
            this.appId = AppIdProvider.getAppId(this);
        }

        setToolbarTitle(R.string.Custompage_1616315965_bd30262af5_activity_title);
		// Creates the sync manager that onPageFinished, onPause and onResume later get through
		// getInstance, so it must run before any page loads.
		CookieSyncManager.createInstance(this);
		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new PageChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new PageWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// Stores the page's Web SQL databases under this app's own data directory.
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Third-party cookies must be enabled per
        // WebView from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
		// Plugin state is set only on platforms newer than ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives all zoom settings, so turning zoomEnabled off also turns off overview
		// mode and the wide viewport. The on-screen zoom buttons stay hidden either way.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		// Downloads are handed to an app that views the URL with its MIME type; if no app accepts
		// it, the URL opens in the browser.
		this.webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
                    Custompage_1616315965_bd30262af5.this.startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
					DeviceCheck.openInBrowser(Custompage_1616315965_bd30262af5.this.webView.getContext(), url);
				}
			}
		});
		String navFileName = "";
		Intent starter = getIntent();
		if (starter != null) {
			navFileName = starter.getStringExtra("com.dradaza.wallpaper.hd.background.NAVIGATION_PAGE");
		}
		// The intent's asset page wins over saved state, and the string-resource URL is used only
		// when neither is present. A page name with a ".." segment is rejected and falls through
		// to those options.
		if (navFileName != null && !navFileName.equals("") && isAssetSubPath(navFileName)) {
			// The page name is appended directly to the asset prefix, with no separator added.
			this.webView.loadUrl("file:///android_asset/Custompage_1616315965_bd30262af5" + navFileName);
		} else if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(getString(R.string.Custompage_1616315965_bd30262af5_webview_content));
		}

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner goes into the same container that onDelayedAdLoad fills again later.
        AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
    }

	protected void setContentView() {
        setContentView(R.layout.webview_main);
	}

	// Returns false if the page name contains a parent-directory segment
	private static boolean isAssetSubPath(String path) {
		// The name is percent-decoded first, so an encoded "%2E%2E" is caught too. It is then
		// split on both slash kinds, so "/x/../y" gives "", "x", "..", "y" and returns false.
		for (String segment : Uri.decode(path).split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

    /**
     * Keeps the refresh item in a field so page events can start and stop its animation.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // A page may start loading before the menu exists, so the animation is started here to
        // catch up.
        if (this.loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Runs the same banner load again for the delayed-ad callback from the base activity.
        AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and leaves the activity only
		// when there is none.
		if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
			return super.onKeyDown(keyCode, event);
		}
		this.webView.goBack();
		return true;
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (this.webView != null) {
                    if (this.currentUrl != null) {
                        // Loads currentUrl instead of reloading, because after an error the
                        // WebView shows about:blank and a plain reload would only reload the blank
                        // page.
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	public void onPause() {
		super.onPause();
		// Pauses the WebView, stops cookie syncing and clears resumed, which blocks the retry
		// dialog until onResume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or arriving when no page is waiting, go to the base
        // class.
        if (requestCode != 1 || this.pendingLocationCallback == null || this.pendingLocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean granted = true;
        // All results must be granted. For example [GRANTED, DENIED] gives false, and an empty
        // array from an interrupted request also counts as denied.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        } else {
            granted = false;
        }
        this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
        // Cleared after answering, so a later result with code 1 goes to the base class.
        this.pendingLocationCallback = null;
        this.pendingLocationOrigin = null;
    }

	public void onResume() {
		super.onResume();
		// Mirrors onPause: it resumes the WebView, restarts cookie sync and allows error dialogs
		// again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			// Saves the back/forward history that onCreate restores when no asset page is
			// requested.
			this.webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1616315965_bd30262af5_activity_title);
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	protected boolean isParentReachable() {
		// The base class's ParentChecker decides whether the parent screen can be reached for this
		// activity with the "material" key.
		return parentChecker.isReachable(this, "material");
	}

	public String[] getParentClassNamesArray() {
        // Returns the class names from the activity_000_classes array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
	}
}
