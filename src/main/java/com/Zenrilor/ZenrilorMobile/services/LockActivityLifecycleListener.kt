/*
 * Keeps the lock manager's last active time current while any non-ignored activity is in the
 * foreground. Resume and pause callbacks move a shared counter up and down. A self-reposting task
 * checks that counter every 500 ms and, when it is positive and a passcode is set, stamps the last
 * active time. The counter, handler and lock manager live in the companion object, so every
 * listener instance shares them, but each instance's init starts its own repeating task.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

import com.github.omadahealth.lollipin.lib.managers.LockManager

import java.util.concurrent.atomic.AtomicInteger

class LockActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    companion object {
        private const val LAST_ACTIVE_TIME_UPDATE_INTERVAL: Long = 500
        private val lockManager: LockManager<*> = LockManager.getInstance()
        private val timetampHandler = Handler()
        private val activeLockableActivityCount = AtomicInteger(0)
    }

    init {
        // Periodically records the last active time while a lockable activity is in the foreground
        // and a passcode is set.
        val lastTimestampUpdateTask: Runnable = object : Runnable {
            override fun run() {
                if (activeLockableActivityCount.get() > 0 && lockManager.appLock.isPasscodeSet) {
                    lockManager.appLock.setLastActiveMillis()
                }

                // The task reposts itself after every run, whatever the check decided, so polling
                // continues even while the counter is zero.
                timetampHandler.postDelayed(this, LAST_ACTIVE_TIME_UPDATE_INTERVAL)
            }
        }

        timetampHandler.postDelayed(lastTimestampUpdateTask, LAST_ACTIVE_TIME_UPDATE_INTERVAL)
    }

    /**
     * Ignored activities are skipped here and in onActivityResumed alike. This keeps each pause
     * matched to its resume, so the counter equals the number of lockable activities currently
     * resumed.
     */
    override fun onActivityPaused(activity: Activity) {
        if (!lockManager.appLock.isIgnoredActivity(activity)) {
            activeLockableActivityCount.getAndDecrement()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!lockManager.appLock.isIgnoredActivity(activity)) {
            activeLockableActivityCount.getAndIncrement()
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
}
