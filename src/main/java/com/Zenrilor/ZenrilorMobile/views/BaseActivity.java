/*
 * Base for the app's activities. It wires shared services at creation, lets subclasses set up the
 * toolbar and a font-styled title, and shows full-screen ads while skipping campaigns already
 * recorded. onCreate pulls DataManager, preferences and event tracking from Injector and sets the
 * task icon and color. Each onResume registers a listener with DataManager so new ad data is
 * shown, then checks preferences for ad data already stored; onPause removes that listener and
 * onDestroy removes the data delegate. showFullScreenAd records the campaign id and clears the
 * stored ad data, so a later resume does not repeat it.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.FontCache;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.delegates.OnReceiveFullScreenAdDataListener;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base activity with some handy common functionality for all activities to use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // Identifiers of the nav drawer entries
    @IntDef({IDENTIFIER_NONE, IDENTIFIER_HOME, IDENTIFIER_SETTINGS, IDENTIFIER_DEBUG, IDENTIFIER_RATE, 
            IDENTIFIER_CONTACT, IDENTIFIER_LOGOUT, IDENTIFIER_SPACER, IDENTIFIER_BUNNIES, IDENTIFIER_PRO_AD, IDENTIFIER_SCAN_CODE, IDENTIFIER_SW_CARDS})
    @Retention(RetentionPolicy.SOURCE)
    @interface DrawerIdentifier {}

    /**
     * Values skip 2 and 9, and only HOME, SETTINGS, DEBUG and SW_CARDS are visible to subclasses.
     */
    private static final int IDENTIFIER_NONE = -1;
    protected static final int IDENTIFIER_HOME = 0;
    protected static final int IDENTIFIER_SETTINGS = 1;
    protected static final int IDENTIFIER_DEBUG = 3;
    private static final int IDENTIFIER_RATE = 4;
    private static final int IDENTIFIER_CONTACT = 5;
    private static final int IDENTIFIER_LOGOUT = 6;
    private static final int IDENTIFIER_SPACER = 7;
    private static final int IDENTIFIER_BUNNIES = 8;
    private static final int IDENTIFIER_PRO_AD = 10;
    private static final int IDENTIFIER_SCAN_CODE = 11;
    protected static final int IDENTIFIER_SW_CARDS = 12;

    private static final int ACTIVITY_RESULT_SIDEBAR_PRO_AD = 952;

    private DataManager dataManager;
    private Prefs_ prefs;
    private EventTracking eventTracking;

    /**
     * Set once configureAppBar succeeds, so the title and back-button helpers install the toolbar
     * only the first time they run.
     */
    private boolean appbarConfigured = false;
    /**
     * Delegate that onDestroy detaches from DataManager.
     */
    private IZenrilorDataUpdates dataDelegate = null;
    private boolean viewTriggeredAvatarNotif = false;

    // Full screen ad data keys
    public static final String KEY_FULLSCREEN_AD_OAUTH = "oauth";
    public static final String KEY_FULLSCREEN_AD_URL = "url";
    public static final String KEY_FULLSCREEN_AD_HTML = "html";
    public static final String KEY_FULLSCREEN_AD_CAMPAIGN_ID = "campaign_id";
    public static final String KEY_FULLSCREEN_AD_NAVIGATION_BAR = "navigation_bar";


    /**
     * Configures the app bar unless that has already been done.
     */
    private void configureAppBarIfNeeded() {
        if (!appbarConfigured) {
            configureAppBar();
        }
    }

    /**
     * Call this to configure the actionbar when it is in a different state than what is implied by setContentView
     */
    public void configureAppBar() {
        // Looks up the toolbar in the current content view, so this must run after setContentView.
        // A missing view is treated as a programming error and throws instead of leaving the bar
        // unset.
        Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
        if (bar == null) {
            throw new RuntimeException("You may not configure the toolbar until after the content view" +
                    "is set (in @AfterViews) and your toolbar layout must use R.id.toolbar");
        }
        setSupportActionBar(bar);
        // The flag is set only after setSupportActionBar, so if the lookup above throws it stays
        // false and the next helper call tries again.
        appbarConfigured = true;
    }

    /**
     * Call this method to show a standard implementation of a nav drawer.
     * This method should only be called by root activities (home, activity, pager)
     *
     * @param dataManager
     * @param isPro
     */
    public void enableNavDrawer(final DataManager dataManager, final boolean isPro, @DrawerIdentifier final int currentActivityIdentifierWithTheAbilityToGoHome) {
    }

    /**
     * Set the text displayed in the actionbar, styled with the app font.
     *
     * @param title the title to show
     */

    public void setActionBarTitle(CharSequence title) {
        // Makes sure the toolbar is the support action bar before setting a title. A null title
        // returns without touching the bar, so any existing title stays.
        configureAppBarIfNeeded();
        MetricAffectingSpan fontSpan = null;
        if (title != null) {
            SpannableString s = new SpannableString(title);
            fontSpan = new TypefaceSpan(this);
            // The span covers the whole title, and EXCLUSIVE_EXCLUSIVE keeps it from spreading to
            // text inserted at either edge.
            s.setSpan(fontSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(s);
            }
        }
    }

    public void showActionBarBackButton() {
        configureAppBarIfNeeded();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Span that renders text in the app font.
     */
    private static class TypefaceSpan extends MetricAffectingSpan {

        /**
         * FontCache is asked for the font on every draw and measure pass rather than once here.
         */
        private final Context context;

        TypefaceSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Draw and measure set the same typeface and flag so text is measured with the metrics
            // it is drawn with. The flag is OR-ed in to keep the paint's other flags.
            paint.setTypeface(FontCache.INSTANCE.cachedFont(context, R.font.lato));

            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(FontCache.INSTANCE.cachedFont(context, R.font.lato));

            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // Injection
        dataManager = Injector.get().dataManager();
        prefs = Injector.get().sharedPreferences();
        eventTracking = Injector.get().eventTracking();

        // Update app icon in the app switcher screen
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_new);
        final int primaryDark = ContextCompat.getColor(this, R.color.app_switcher_green);

        setTaskDescription(new ActivityManager.TaskDescription(null, bm, primaryDark));
        if (bm != null) {
            bm.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.removeDelegate(dataDelegate);
        }
    }

    /**
     * Created in the first onResume and reused afterwards, so onPause removes the same instance
     * that was added.
     */
    private OnReceiveFullScreenAdDataListener onReceiveFullScreenAdDataListener = null;

    @Override
    protected void onPause() {
        super.onPause();
        if (dataManager != null) {
            // After this, ad data delivered while paused does not reach this activity through the
            // listener. Stored ad data is checked again on the next onResume.
            dataManager.removeFullScreenAdDataListener(onReceiveFullScreenAdDataListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (onReceiveFullScreenAdDataListener == null) {
            onReceiveFullScreenAdDataListener = this::showFullScreenAd;
        }
        if (dataManager != null) {
            dataManager.addFullScreenAdDataListener(onReceiveFullScreenAdDataListener);
        }

        // Shows ad data already stored in preferences, not only data delivered to the listener.
        Map<String, Object> fullPageAdData = loadFullPageAdDataIfPresent();
        if (fullPageAdData != null) {
            showFullScreenAd(fullPageAdData);
        }
    }

    protected Map<String, Object> loadFullPageAdDataIfPresent() {
        // Returns null when prefs is missing, no ad data is stored, or the JSON fails to parse. A
        // parse failure is reported to Crashlytics and the stored data is left in place.
        if (prefs != null && prefs.fullScreenAdData().exists()) {
            String fullScreenAdJson = prefs.fullScreenAdData().get();
            try {
                // A new mapper is built on each call and set up by Utils.configureObjectMapper
                // before reading.
                ObjectMapper objectMapper = new ObjectMapper();
                Utils.configureObjectMapper(objectMapper);
                return objectMapper.readValue(
                        fullScreenAdJson,
                        new TypeReference<Map<String, Object>>(){});
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // eat it and don't display ad
            }
        }
        return null;
    }

    // Subclasses may return false to suppress full screen ads.
    public boolean shouldThisScreenPresentFullScreenAd() {
        return true;
    }

    public void showFullScreenAd(Map<String, Object> pFullScreenAdData) {
        // Locks on the activity so that the listener path and the onResume path cannot both pass
        // the campaign check and launch the same ad twice.
        synchronized (this) {
            if (shouldThisScreenPresentFullScreenAd() && !isFinishing() && prefs != null) {
                String campaignId = (String) pFullScreenAdData.get(KEY_FULLSCREEN_AD_CAMPAIGN_ID);

                Set<String> campaignsAlreadyShown =
                        new HashSet<>(prefs.campaignsAlreadyPresented().getOr(new HashSet<>()));

                // Example: with stored ids {"a"}, an incoming "b" launches the ad and then saves
                // {"a","b"}; a second call with "b" does nothing.
                if (!campaignsAlreadyShown.contains(campaignId)) {
                    // show the ad
                    Intent i =
                        new ProFeatureUtils.WebViewScreenIntentBuilder(this)
                            .forFullScreenAd(pFullScreenAdData)
                            .build();

                    startActivity(i);

                    eventTracking.logEvent(new TrackingEvent("System: full screen ad shown").setCampaignId(campaignId));
                    // remove the full data and add the campaign id
                    campaignsAlreadyShown.add(campaignId);
                    // The id is saved and the ad data removed only after startActivity returns, so
                    // an ad whose launch throws stays pending.
                    prefs.edit().campaignsAlreadyPresented().put(campaignsAlreadyShown).apply();
                    // Removing the stored data stops the next onResume from finding it again. The
                    // two edits are applied separately.
                    prefs.edit().fullScreenAdData().remove().apply();
                }
            }
        }
    }


}
