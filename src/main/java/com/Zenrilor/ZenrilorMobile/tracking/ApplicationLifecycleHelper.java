package com.Zenrilor.ZenrilorMobile.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import java.util.WeakHashMap;

/**
 *  ApplicationLifecycleHelper tracks events that indicate that the application is
 *  in the foreground so that subclasses can take action knowing that the application is either
 *  transitioning in or out of the foreground.  This is especially useful for analytics
 *  system that manage session data based on whether or not a "session" is current or not.
 *
 *  Getting this information is tricker than it would seem...For example:
 *      while activies provide similar callbacks for onResume and onPause, the there can be
 *      more than one activity at any given point in time.  There can also be cases where onResume
 *      is called without onPause having been called yet.  So it's not possible to rely on calls
 *      to onPause and onResume as an indication that the user has left the applicaiton.
 *
 *      Other sources, like onTrimMemory, are either not called at all (for example if the user
 *      enters another application and then escapes that application immediately) and so cannot
 *      be relied on either.
 *
 *      ApplicationLifecycleHelper first relies on an auto-registering BroadcastReceiver to listen
 *      for system broadcasts relating to screen off events.  For many application, the screen off
 *      event will take care of determining if the user has entered the background.  If the system
 *      happens not to send a screen off event though there can be a slight delay...for that reason,
 *      the onTrimMemory event is also monitored.  When onTrimMemory is called with the level
 *      TRIM_MEMORY_UI_HIDDEN, that is an additional indication that the app has moved fully into
 *      the background.
 *
 *      To handle the transition OUT of the application, unreliable sources like onStop and onPause
 *      can't be trusted so instead this class keeps track of activity lifecycle event calls...it
 *      knows that if onCreate/onStart have been called for an activity and there there hasn't been
 *      any onStopped/onDestry then the application must be in the foreground.  Any works called
 *      including onResume and onPause clear away the need for onCreate and onStart and don't
 *      actually clear the application from the forground...only after all activities have been
 *      accounted for with an equal number of onCreate/onStart and onStop/onDestroy will the
 *      application be considered to be out of the foreground.
 *
 *      If any activity does not call onStop or onDestroy though, for some reason, then the accounting
 *      would be off.  In this case, the last resort is the same as entering the background by
 *      monitoring the screen off events.
 *
 *      ApplicationLifecycleHelper does not alert subclasses to the application entering and
 *      leaving the foreground unless it knows for certain that it has transitioned a different
 *      state for the application.
 *
 *      ApplicationLifecycleHelper also automatically enables edge-to-edge mode with a call to
 *      WindowCompat.enableEdgeToEdge(activity.getWindow()).  This occurs automatically whenever an
 *      activity is created.
 */
public abstract class ApplicationLifecycleHelper implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
    private final static String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";

    /**
     * Weak keys let an activity that never reports stop or destroy drop out once it is garbage
     * collected. An empty map is what marks the app as having no live activities.
     */
    private final WeakHashMap<Activity, String> activityLifecycleStateMap = new WeakHashMap<>();
    private final ScreenOffReceiver screenOffReceiver;
    private boolean inForeground = false;

    /**
     * Registers for activity callbacks, component callbacks and the screen-off broadcast.
     * unregisterCallbacks undoes all three.
     */
    protected ApplicationLifecycleHelper(Application application)
    {
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
        screenOffReceiver = new ScreenOffReceiver();
        application.registerReceiver(screenOffReceiver, new IntentFilter(ACTION_SCREEN_OFF));
    }

    abstract protected void applicationEnteredForeground();
    abstract protected void applicationEnteredBackground();

    static void handleScreenOff(ApplicationLifecycleHelper instance)
    {
        instance.checkForApplicationEnteredBackground();
    }

    private void checkForApplicationEnteredBackground()
    {
        // Screen-off broadcasts and trim-memory calls are posted to the UI thread, so the check
        // runs on the same thread as the activity callbacks that change the map.
        ThreadUtils.runOnUiThread(() -> {
            // Background is reported only when no activity is tracked and the app was in the
            // foreground. Repeated screen-off or trim events therefore report it at most once per
            // foreground period.
            if (this.activityLifecycleStateMap.size() == 0
                    && this.inForeground)
            {
                //switch to background
                this.inForeground = false;
                applicationEnteredBackground();
            }
        });
    }

    /**
     * Must run before the activity is put into the map. Once the activity is recorded the map is
     * never empty, and the transition would be missed.
     */
    private void handleOnCreateOrOnStartToHandleApplicationEnteredForeground()
    {
        // Foreground is reported only on the move from an empty map while in the background. A
        // second created or started activity changes nothing.
        if (this.activityLifecycleStateMap.size() == 0
                && !inForeground)
        {
            this.inForeground = true;

            //Switch to foreground
            applicationEnteredForeground();
        }
    }

    /*
        Class used to automatically set up and tear down a BroadcastReceiver to listen for screen
        off events
     */
    class ScreenOffReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            ApplicationLifecycleHelper.handleScreenOff(ApplicationLifecycleHelper.this);
        }
    }

    /**
     * Edge-to-edge is enabled for every created activity, before the foreground accounting runs.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        
        WindowCompat.enableEdgeToEdge(activity.getWindow());
        
        // The emptiness check has to see the map before this activity is recorded.
        handleOnCreateOrOnStartToHandleApplicationEnteredForeground();
        this.activityLifecycleStateMap.put(activity, "created");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity never reports background by itself. That waits for a screen-off or
        // trim-memory check to find the map empty.
        this.activityLifecycleStateMap.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Paused and resumed only overwrite the state value and keep the activity in the map, so
        // they never move the app in or out of the foreground.
        this.activityLifecycleStateMap.put(activity, "paused");
    }

    @Override
    public void onActivityResumed(Activity activity) {

        this.activityLifecycleStateMap.put(activity, "resumed");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        handleOnCreateOrOnStartToHandleApplicationEnteredForeground();
        this.activityLifecycleStateMap.put(activity, "started");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Same as destroy: the activity leaves the map, and background is decided later by the
        // screen-off or trim-memory check.
        this.activityLifecycleStateMap.remove(activity);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {
        // Any level at or above TRIM_MEMORY_UI_HIDDEN counts as the UI being hidden, including the
        // higher background trim levels.
        if (i >= TRIM_MEMORY_UI_HIDDEN)
        {
            checkForApplicationEnteredBackground();
        }
    }

    /**
     * Reverses the three registrations made in the constructor.
     */
    void unregisterCallbacks(Application application)
    {
        application.unregisterReceiver(this.screenOffReceiver);
        application.unregisterComponentCallbacks(this);
        application.unregisterActivityLifecycleCallbacks(this);
    }
}
