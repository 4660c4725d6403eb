package com.Zenrilor.ZenrilorMobile.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import java.util.Locale

/**
 * Class that centralizes the logging of state events for the app. It does this by monitoring the
 * lifecycle of activities and fragments.
 */
class CrashActivityLifecycleRecorder : Application.ActivityLifecycleCallbacks {

    /**
     * Logs the activity that was passed in with the given activity event type
     * @param object The Activity/Fragment to use in the description
     * @param activityEvent The type of event that occurred (e.g. "onPause")
     */
    private fun logActivityStateEvent(`object`: Any, activityEvent: String) {
        // Locale.US keeps the text the same whatever the device locale, so a paused MainActivity
        // always logs "[MainActivity] onPause called".
        val description = String.format(Locale.US, "[%s] %s called", `object`.javaClass.simpleName, activityEvent)
        LogUtils.log(LogUtils.Kind.Lifecycle, description)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The flag shows whether the activity is being recreated from saved state rather than
        // started fresh.
        logActivityStateEvent(activity, String.format("onCreate, with instance state: %b", savedInstanceState != null))
        if (activity is FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The second argument (true) also logs fragments nested inside other fragments. The
            // one shared callback instance is added here and removed in onActivityDestroyed.
            fragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // intentionally left blank
    }

    override fun onActivityResumed(activity: Activity) {
        logActivityStateEvent(activity, "onResume")
    }

    override fun onActivityPaused(activity: Activity) {
        logActivityStateEvent(activity, "onPause")
    }

    override fun onActivityStopped(activity: Activity) {
        logActivityStateEvent(activity, "onStop")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logActivityStateEvent(activity, "onSaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        logActivityStateEvent(activity, "onDestroy")
        if (activity is FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // This removes the same instance added in onActivityCreated, so the destroyed
            // activity's manager stops calling it.
            fragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
        }
    }

    /**
     * Defines the fragment lifecycle callbacks for lifecycle logging
     */
    private val fragmentLifecycleCallbacks = FragmentLifecycleRecorder()

    /**
     * This is an inner class so it can reach logActivityStateEvent. Only the create, resume, pause
     * and stop fragment events are logged.
     */
    private inner class FragmentLifecycleRecorder : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            logActivityStateEvent(f, String.format("onCreate, with instance state: %b", savedInstanceState != null))
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            logActivityStateEvent(f, "onResume")
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            logActivityStateEvent(f, "onPause")
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            logActivityStateEvent(f, "onStop")
        }
    }

}
