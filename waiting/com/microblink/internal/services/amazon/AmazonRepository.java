/*
 * Facade over Amazon data: credential and stored-order calls delegate to a preferences store, and
 * HTML and script fetches go to the remote service. Scrape JavaScript resolves through the remote
 * service, a locally written file and a bundled asset. javaScriptFromRemote sends the stored mod
 * time; when no update is needed it reads the local file, falling back to the asset, and otherwise
 * records the new mod time and caches the returned script. Results arrive through the caller's
 * listener, and exceptions inside javaScriptFromRemote give an empty string.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.io.AssetManagerRepository;

import java.util.Map;

public final class AmazonRepository extends AndroidRepository {
    private static final String TAG = "AmazonRepository";
    private static final String AMAZON_SCRAPE_JS_FILE_NAME = "amazon-scrape.js";
    /**
     * Bundled copy, read when no local copy exists or the server sends an empty script; the bare
     * file name is the locally written copy.
     */
    private static final String AMAZON_SCRAPE_JS_ASSETS_PATH = "microblink/" + AMAZON_SCRAPE_JS_FILE_NAME;
    @NonNull
    private final AmazonService service;
    @NonNull
    private final AmazonPreferences preferences;

    /**
     * Builds its own service and preferences instances from the given context; nothing is
     * injected.
     */
    public AmazonRepository(@NonNull final Context context) {
        super(context);

        service = new AmazonServiceImpl();
        preferences = new AmazonPreferencesImpl(context);
    }

    public boolean applyCredentials(@NonNull AmazonCredentials credentials) {
        return preferences.applyCredentials(credentials);
    }

    public void applyStoredOrders(@NonNull AmazonCredentials credentials,
                                  @NonNull Map<String, String> map,
                                  @NonNull final OnCompleteListener<Boolean> listener) {
        // Wraps the listener only to log before forwarding the preferences result unchanged.
        preferences.applyStoredOrders(credentials, map, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Boolean data) {
                Logger.d(TAG, "apply stored orders");
                listener.onComplete(data);
            }
        });
    }

    public boolean clearCredentials() {
        return preferences.clearCredentials();
    }

    public boolean clearOrders() {
        return preferences.clearStoredOrders();
    }

    @NonNull
    public AmazonCredentials credentials() {
        return preferences.credentials();
    }

    public boolean hasCredentials() {
        return preferences.hasCredentials();
    }

    public void html(@NonNull final String html,
                     @NonNull final OnCompleteListener<String> listener) {
        // Forwards the service's string as is; the service gives an empty string on errors.
        service.html(html, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String data) {
                listener.onComplete(data);
            }
        });
    }

    /**
     * Reads the locally written script first and falls back to the bundled asset only when that
     * read is null or empty, so a cached download takes priority over the packaged copy.
     */
    public void javaScriptFromDisk(@NonNull final OnCompleteListener<String> listener) {
        new AssetManagerRepository(context()).enqueueReadFileFromInput(AMAZON_SCRAPE_JS_FILE_NAME, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String data) {
                if (Utility.isNullOrEmpty(data)) {
                    new AssetManagerRepository(context()).enqueueReadFileFromAssets(AMAZON_SCRAPE_JS_ASSETS_PATH, new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull String data) {
                            listener.onComplete(data);
                        }
                    });
                } else {
                    listener.onComplete(data);
                }
            }
        });
    }

    public void javaScriptFromRemote(@NonNull final OnCompleteListener<String> listener) {
        // Sends the stored mod time; the reply decides between reusing the disk copy and taking a
        // new script.
        service.js(preferences.modTime(), new OnCompleteListener<AmazonJavaScript>() {
            @Override
            public void onComplete(@NonNull AmazonJavaScript data) {
                try {
                    if (data.noUpdatedNeeded()) {
                        javaScriptFromDisk(listener);
                    } else {
                        // The new mod time is saved before the script is checked, so it is kept
                        // even when the script is empty and the asset is used.
                        preferences.applyModTime(data.modTime());

                        final String js = data.js();

                        if (!Utility.isNullOrEmpty(js)) {
                            // The caller gets the downloaded script once the write finishes,
                            // whatever the write's Boolean result.
                            new AssetManagerRepository(context()).enqueueWriteFileToOutput(AMAZON_SCRAPE_JS_FILE_NAME, js, new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Boolean data) {
                                    listener.onComplete(js);
                                }
                            });
                        } else {
                            // An empty download falls back to the bundled asset, not to the local
                            // file.
                            new AssetManagerRepository(context()).enqueueReadFileFromAssets(AMAZON_SCRAPE_JS_ASSETS_PATH, new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull String data2) {
                                    listener.onComplete(data2);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    // Any exception in this handling ends with an empty string, so the caller
                    // still gets an answer.
                    Logger.e(TAG, ex.toString());
                    listener.onComplete("");
                }
            }
        });
    }

    public void storedOrders(@NonNull AmazonCredentials credentials,
                             @NonNull final OnCompleteListener<Map<String, String>> listener) {
        // Like applyStoredOrders, only adds a log line around the preferences result.
        preferences.storedOrders(credentials, new OnCompleteListener<Map<String, String>>() {
            @Override
            public void onComplete(@NonNull Map<String, String> data) {
                Logger.d(TAG, "stored orders from preferences");
                listener.onComplete(data);
            }
        });
    }
}
