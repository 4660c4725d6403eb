/*
 * Wraps a single WebView set up to load Amazon pages with JavaScript on, UTF-8 as the default text
 * encoding and a fixed desktop browser user agent. The constructor builds and configures the view
 * and attaches the caller's WebViewClient. If any step throws, the error is logged and the view
 * may stay null, so the methods that use the view check it for null first and otherwise do
 * nothing. Callers load pages through loadOrdersUrl or loadUrl, and can clear the cache and
 * cookies between sessions.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Logger;

import java.util.HashMap;
import java.util.Map;

final class AmazonWebViewCompat {

    private static final String TAG = "AmazonWebViewCompat";
    private static final String ORDERS_URL =
            "https://www.amazon.com/gp/css/order-history/ref=nav_nav_orders_first";

    @NonNull
    private static final String USER_AGENT =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) "
            +
            "Chrome/64.0.3282.167 Safari/537.36";

    @Nullable
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    AmazonWebViewCompat(
            @NonNull Context context, @NonNull WebViewClient client, boolean disableAcceleration) {

        try {
            webView = new WebView(context);
            // The flag is passed straight to setWillNotDraw, so true stops the view from drawing
            // itself.
            webView.setWillNotDraw(disableAcceleration);

            final WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");
                // Runs after webView is assigned, so userAgent finds the settings configured just
                // above.
                userAgent(USER_AGENT);
            }
            webView.setWebViewClient(client);
        } catch (Throwable e) {
            Logger.e(TAG, e.toString());
        }
    }

    public void clearCache() {
        if (webView != null) {
            webView.clearCache(true); // to flush all the resources that were downloaded to the cache
        }
    }

    public void clearCookies() {
        clearCookies(
                new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean success) {
                        // dummy
                    }
                });
    }

    public void clearCookies(@NonNull final ValueCallback<Boolean> callback) {
        // removeAllCookies exists only from Lollipop on and reports its result asynchronously. The
        // older removeAllCookie gives no result, so the callback is called at once with true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                    .removeAllCookies(
                            new ValueCallback<Boolean>() {
                                @Override
                                public void onReceiveValue(Boolean success) {
                                    callback.onReceiveValue(success);
                                }
                            });
        } else {
            CookieManager.getInstance().removeAllCookie();
            callback.onReceiveValue(true);
        }
    }

    /**
     * Builds a new map on each call holding only the User-Agent header, so callers may add to it
     * freely.
     */
    @NonNull
    public Map<String, String> headers() {
        final Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", USER_AGENT);
        return headers;
    }

    public void loadOrdersUrl() {
        loadUrl(ORDERS_URL);
    }

    public void loadUrl(@NonNull String url) {
        if (webView != null) {
            webView.loadUrl(url, headers());
        }
    }

    /**
     * Unlike loadUrl(url), this sends the given headers as they are, with no User-Agent added.
     */
    public void loadUrl(@NonNull String url, @Nullable Map<String, String> headers) {
        if (webView != null) {
            webView.loadUrl(url, headers);
        }
    }

    public void userAgent(@NonNull String userAgent) {
        final WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) {
            settings.setUserAgentString(userAgent);
        }
    }

    @Nullable
    public WebView view() {
        return webView;
    }
}
