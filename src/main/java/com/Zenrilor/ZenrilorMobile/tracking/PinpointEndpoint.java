/*
 * Sends tracking events to Amazon Pinpoint through a PinpointManager built once per endpoint with
 * Cognito credentials. The constructor seeds the manager with global attributes (device id, app
 * version and build, dark mode) and syncs the endpoint profile's country. The nested lifecycle
 * helper listens to application foreground and background changes: it starts a session and a
 * 90-second submission timer on entering the foreground, and stops both and flushes events on
 * leaving it. Instances are created only through PinpointEndpointProvider, which a
 * KillableTrackingEndpoint calls when it needs a live endpoint.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile;
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileLocation;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.pinpoint.model.ChannelType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * The Pinpoint endpoint sends events over to Pinpoint with the help of the amazon library
 */
public class PinpointEndpoint implements TrackingEndpoint
{
    /**
     * Keys of the global attributes that the analytics client attaches to every recorded event;
     * LOGIN_EVENT_NAME is the event recorded when the user id changes.
     */
    private static final String KEY_DEVICE_ID = "device_uuid";
    private static final String KEY_USER_ID = "current_user_id";
    static private final String KEY_DARK_MODE = "dark_mode";
    private static final String LOGIN_EVENT_NAME = "_userauth.sign_in";
    static private final String KEY_DEVICE_VERSION_NUMBER = "version_number";
    static private final String KEY_DEVICE_BUILD_NUMBER = "build_number";

    /**
     * Ties Pinpoint sessions and periodic submission to the foreground state reported by
     * ApplicationLifecycleHelper, and keeps the dark-mode attribute current on activity and
     * configuration callbacks.
     */
    private static class PinpointLifecycleHelper extends ApplicationLifecycleHelper
    {
        /**
         * 90 * 1000 = 90000 ms, used both as the first delay and as the period, so the first
         * periodic submit happens 90 s after entering the foreground.
         */
        private static long TIMER_PERIOD_MILLISECONDS = 90 * 1000; //90 seconds
        private PinpointManager pinpointManager;
        private Timer submissionTimer;

        /**
         * Static accessor used by the anonymous TimerTask to reach this helper's manager through
         * PinpointLifecycleHelper.this.
         */
        static PinpointManager getPinpointManager(PinpointLifecycleHelper helper)
        {
            return helper.pinpointManager;
        }

        /**
         * The dark-mode attribute is set right away from the application configuration, before any
         * activity callback arrives.
         */
        PinpointLifecycleHelper(Application application, PinpointManager pinpointManager)
        {
            super(application);
            this.pinpointManager = pinpointManager;
            updateDarkModeAttribute(application.getResources().getConfiguration());
        }

        /**
         * This is a no-op while a timer exists, so repeated foreground transitions never stack
         * timers. The task runs on the Timer's own background thread.
         */
        private void startEventSubmissionTimer()
        {
            if (this.submissionTimer == null)
            {
                this.submissionTimer = new Timer();
                this.submissionTimer.schedule(new TimerTask()
                {
                    @Override
                    public void run() {
                        PinpointLifecycleHelper.getPinpointManager(PinpointLifecycleHelper.this).getAnalyticsClient().submitEvents();
                    }
                }, TIMER_PERIOD_MILLISECONDS, TIMER_PERIOD_MILLISECONDS);
            }
        }

        /**
         * The field is nulled because a cancelled Timer cannot schedule again; the next foreground
         * transition then creates a fresh one.
         */
        private void stopEventSubmissionTimer()
        {
            if (this.submissionTimer != null)
            {
                this.submissionTimer.cancel();
                this.submissionTimer = null;
            }
        }

        private void updateDarkModeAttribute(Configuration configuration)
        {
            if (this.pinpointManager == null)
            {
                return;
            }

            // The attribute is "yes" only when the masked night bits equal 0x20 and "no"
            // otherwise, and it is reapplied on each create, start or resume and on configuration
            // changes.
            final boolean darkTheme = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == 0x20;

            this.pinpointManager
                    .getAnalyticsClient()
                    .addGlobalAttribute(KEY_DARK_MODE, darkTheme ? "yes" : "no");
        }

        /**
         * Events are submitted once more after the timer stops, because nothing will submit them
         * periodically while in the background.
         */
        @Override
        protected void applicationEnteredBackground()
        {
            stopEventSubmissionTimer();
            this.pinpointManager.getSessionClient().stopSession();
            this.pinpointManager.getAnalyticsClient().submitEvents();
        }

        /**
         * The session starts before the timer, so the first periodic submit falls within the
         * session.
         */
        @Override
        protected void applicationEnteredForeground()
        {
            if (this.pinpointManager != null)
            {
                this.pinpointManager.getSessionClient().startSession();
                startEventSubmissionTimer();
            }
        }

        /**
         * super runs first so foreground detection and edge-to-edge handling happen before the
         * attribute update.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle)
        {
            super.onActivityCreated(activity, bundle);
            updateDarkModeAttribute(activity.getResources().getConfiguration());
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            super.onActivityResumed(activity);
            updateDarkModeAttribute(activity.getResources().getConfiguration());
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            super.onActivityStarted(activity);
            updateDarkModeAttribute(activity.getResources().getConfiguration());
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig)
        {
            super.onConfigurationChanged(newConfig);
            updateDarkModeAttribute(newConfig);
        }
    }

    /**
     * Region used for both the Cognito credentials and the Pinpoint configuration.
     */
    private static Regions AWS_REGIONS = Regions.fromName("us-east-1");
    private static String AWS_BASE_USER_AGENT = "MobileHub/1.0";

    private PinpointLifecycleHelper lifecycleHelper;

    private PinpointManager pinpointManager;

    @Override
    public void clearUserData() {
        pinpointManager.getAnalyticsClient()
                .removeGlobalAttribute(KEY_USER_ID);
    }

    /**
     * Attribute values are stored as strings through toString, for example Integer 3 becomes "3".
     * Null values are passed as null attributes rather than dropped, and a null map records the
     * event with only the global attributes.
     */
    @Override
    public void logEvent(@NonNull String name, @Nullable Map<String, Object> attributes) {
        AnalyticsEvent event = pinpointManager
                .getAnalyticsClient()
                .createEvent(name);

        if (attributes != null) {
            for (String key : attributes.keySet()) {
                Object value = attributes.get(key);
                if (value != null) {
                    event.addAttribute(key, value.toString());
                }
                else {
                    event.addAttribute(key, null);
                }
            }
        }

        pinpointManager.getAnalyticsClient().recordEvent(event);
    }

    @Override
    public void submitEvents() {
        pinpointManager
                .getAnalyticsClient()
                .submitEvents();
    }

    /**
     * The user-id global attribute is set on every call. The profile update and login event happen
     * only on a change: if the profile holds "42", calling with 42L records nothing, while calling
     * with 7L stores "7" and records one login event.
     */
    @Override
    public void updateUserId(@NonNull Long currentUserId) {
        String currentUserIdString = currentUserId.toString();

        pinpointManager
                .getAnalyticsClient()
                .addGlobalAttribute(KEY_USER_ID, currentUserIdString);

        //Update the current user id for the endpoint profile...
        //if an update is actually made then a login event is recorded to note that a login
        //event has occured on the current user id
        EndpointProfile endpointProfile = pinpointManager
                .getTargetingClient()
                .currentEndpoint();

        if (!currentUserIdString.equals(endpointProfile.getUser().getUserId())) {
            endpointProfile.getUser().setUserId(currentUserIdString);
            pinpointManager.getTargetingClient().updateEndpointProfile(endpointProfile);
            AnalyticsEvent loginEvent = pinpointManager.getAnalyticsClient().createEvent(LOGIN_EVENT_NAME);
            pinpointManager.getAnalyticsClient().recordEvent(loginEvent);
        }
    }

    /**
     * Private so that creation goes through PinpointEndpointProvider. Any exception from the
     * manager or profile setup propagates to the caller of createEndpoint.
     */
    private PinpointEndpoint(Application application, KeyCredentials keyCredentials, Prefs_ prefs) {

        // This configuration's user agent is replaced entirely and is used only for the Cognito
        // credentials provider.
        final ClientConfiguration defaultClientConfiguration = new ClientConfiguration();
        defaultClientConfiguration.setUserAgent(AWS_BASE_USER_AGENT);

        ClientConfiguration clientConfiguration = new ClientConfiguration();
        String existingUserAgentString = clientConfiguration.getUserAgent();
        if (existingUserAgentString == null)
        {
            existingUserAgentString = "";
        }

        // The base agent is appended to the library default. A null default becomes "", which
        // yields " MobileHub/1.0" with a leading space.
        existingUserAgentString = existingUserAgentString.trim() + " " + AWS_BASE_USER_AGENT;
        clientConfiguration.setUserAgent(existingUserAgentString);

        CognitoCredentialsProvider credentialsProvider = new CognitoCredentialsProvider(
                keyCredentials.cognitoPoolId(),
                AWS_REGIONS,
                defaultClientConfiguration);
        PinpointConfiguration config = new PinpointConfiguration(
                application,
                keyCredentials.pinpointAppId(),
                AWS_REGIONS,
                ChannelType.GCM,
                credentialsProvider)
                .withClientConfiguration(clientConfiguration);

        this.pinpointManager = new PinpointManager(config);

        //Update target country based on current locale
        final EndpointProfile endpointProfile = this.pinpointManager.getTargetingClient().currentEndpoint();
        final EndpointProfileLocation location = endpointProfile.getLocation();
        final String currentCountry = application.getResources().getConfiguration().locale.getCountry();

        // The profile is rewritten only when the locale's country differs from the stored one,
        // which avoids an update on every launch.
        if (!location.getCountry().equals(currentCountry))
        {
            location.setCountry(currentCountry);
            endpointProfile.setLocation(location);
            pinpointManager.getTargetingClient().updateEndpointProfile(endpointProfile);
        }

        PackageManager pManager = application.getPackageManager();
        if (pManager != null){
            PackageInfo pInfo;
            // Version lookup failures are recorded to Crashlytics and construction continues
            // without the version attributes.
            try {
                pInfo = pManager.getPackageInfo(application.getPackageName(), 0);
                if(pInfo != null){
                    this.pinpointManager
                            .getAnalyticsClient()
                            .addGlobalAttribute(KEY_DEVICE_BUILD_NUMBER, String.valueOf(pInfo.versionCode));
                    this.pinpointManager
                            .getAnalyticsClient()
                            .addGlobalAttribute(KEY_DEVICE_VERSION_NUMBER, pInfo.versionName);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        this.pinpointManager
                .getAnalyticsClient()
                .addGlobalAttribute(KEY_DEVICE_ID, prefs.getDeviceId());

        // Creating the helper registers it with the application, so foreground tracking begins
        // here.
        this.lifecycleHelper = new PinpointLifecycleHelper(application,this.pinpointManager);

        //on creation, immediately invoke submitEvents
        this.pinpointManager.getAnalyticsClient().submitEvents();
    }

    /**
     * Gives KillableTrackingEndpoint the name "pinpoint" for its suppression checks, and a way to
     * build an endpoint when it holds none.
     */
    public static class PinpointEndpointProvider implements TrackingEndpointProvider
    {
        private static final String _PINPOINT_ENDPOINT_NAME = "pinpoint";
        private Application application;
        private KeyCredentials keyCredentials;
        private Prefs_ prefs;

        @Inject
        PinpointEndpointProvider(Application application, KeyCredentials keyCredentials, Prefs_ prefs)
        {
            this.application = application;
            this.keyCredentials = keyCredentials;
            this.prefs = prefs;
        }

        @NonNull
        @Override
        public TrackingEndpoint createEndpoint() {
            // Each call builds a new endpoint, with its own PinpointManager and lifecycle helper.
            return new PinpointEndpoint(this.application, keyCredentials, this.prefs);
        }

        @NonNull
        @Override
        public String getEndpointName() {
            return _PINPOINT_ENDPOINT_NAME;
        }
    }
}
