/*
 * Wires app-wide navigation rules and runs process startup. The navigation controller intercepts
 * two kinds of events: opening AddExpenseScreen from DashboardActivity, which can run a
 * shared-element transition, and closing a root tab inside TabWrapperFragment, which is handed to
 * the dashboard. onCreate must build the dependency component and store it in Injector before
 * anything calls Injector.get(). It then ties refresh, billing and cache work to the process
 * lifecycle and registers activity lifecycle listeners. On Android R and above it also logs
 * private-data app-op notes. The lambdas share the applicationComponent captured in onCreate.
 */
package com.Zenrilor.ZenrilorMobile

import android.app.ActivityOptions
import android.app.AppOpsManager
import android.app.Application
import android.app.AsyncNotedAppOp
import android.app.SyncNotedAppOp
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.component.ApplicationComponent
import com.Zenrilor.ZenrilorMobile.di.component.DaggerApplicationComponent
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider
import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.Zenrilor.ZenrilorMobile.views.AccountFragment
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.annotations.NavigationComponent
import dev.enro.core.activity
import dev.enro.core.addOpenInstruction
import dev.enro.core.createOverride
import dev.enro.core.replace
import dev.enro.core.controller.NavigationApplication
import dev.enro.core.controller.NavigationController
import dev.enro.core.controller.navigationController

import kotlinx.coroutines.launch

/**
 * Navigation overrides are keyed by a pair of origin and destination types, so each rule applies
 * only to that exact pairing.
 */
@NavigationComponent
open class ZenrilorApplication : Application(), NavigationApplication {
    override val navigationController: NavigationController = navigationController {
        override(createOverride<DashboardActivity, AddExpenseScreen> {
            opened { args ->
                val container = args.fromContext.contextReference.findViewById<View>(R.id.scanFab)
                val existingFab = args.fromContext.contextReference.findViewById<View>(R.id.fab)

                // The shared-element transition is used only when the scan button is hidden and
                // the regular fab is showing. If either view is missing or the scan button is
                // visible, the default open runs with no shared element.
                if(container != null && container.visibility == View.GONE && existingFab != null && existingFab.visibility == View.VISIBLE) {
                    // The fab becomes the shared element under the name "shared_container", and
                    // Android pairs it only with a destination view that carries the same
                    // transition name.
                    val transitionOptions = ActivityOptions.makeSceneTransitionAnimation(
                        args.fromContext.contextReference,
                        existingFab,
                        "shared_container"
                    ).toBundle()
                    // The activity is started by hand, so the open instruction has to be attached
                    // to the Intent here, or the destination would receive no navigation
                    // instruction.
                    args.fromContext.contextReference.startActivity(
                        Intent(args.fromContext.activity, args.binding.destinationType.java).addOpenInstruction(args.instruction),
                        transitionOptions
                    )
                } else {
                    defaultOpened(args)
                }
            }
        })

        // Closing a root tab is handed to the dashboard instead of closing the tab wrapper
        override(createOverride<TabWrapperFragment, BalancesOverviewFragment> {
            // If the hosting activity is not a DashboardActivity, this block does nothing, so the
            // close is dropped rather than falling back to a default.
            closed {
                when(it.contextReference.activity) {
                    is DashboardActivity -> {
                        (it.contextReference.activity as DashboardActivity).onRootTabBackPressed()
                    }
                }
            }
        })

        override(createOverride<TabWrapperFragment, AccountFragment> {
            closed {
                when(it.contextReference.activity) {
                    is DashboardActivity -> {
                        (it.contextReference.activity as DashboardActivity).onRootTabBackPressed()
                    }
                }
            }
        })

        override(createOverride<TabWrapperFragment, RecentActivityScreen> {
            closed {
                when(it.contextReference.activity) {
                    is DashboardActivity -> {
                        val fm = (it.contextReference.activity as DashboardActivity)
                            .supportFragmentManager
                        // The safe cast returns null when the primary navigation fragment is
                        // missing or is some other type, and then no navigation happens.
                        val tabWrapperFragment = fm.primaryNavigationFragment as? TabWrapperFragment

                        // Closing this tab does not pop it but swaps in the ActivityNavigationKey
                        // destination inside the same tab wrapper.
                        tabWrapperFragment?.navigation?.replace(ActivityNavigationKey())
                    }
                }
            }
        })

        override(createOverride<TabWrapperFragment, ActivityFragment> {
            closed {
                when(it.contextReference.activity) {
                    is DashboardActivity -> {
                        (it.contextReference.activity as DashboardActivity).onRootTabBackPressed()
                    }
                }
            }
        })
    }

    /**
     * onCreate calls this once, and it is open so a subclass can supply a different component.
     */
    protected open fun buildApplicationComponent(): ApplicationComponent {
        return DaggerApplicationComponent
            .builder()
            .applicationModule(ApplicationModule(this))
            .build()
    }

    /**
     * The client connection is ended only after restorePurchases returns, and the caller creates a
     * new client for every call.
     */
    suspend fun checkForPendingTransactions(billingClient: BillingClientWrapper) {
        billingClient.restorePurchases(false)
        billingClient.endConnection()
    }

    override fun onCreate() {
        super.onCreate()

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // Crash collection is disabled when DataManager reports an emulator and enabled otherwise.
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(!DataManager.isEmulator())

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        // The component has to be stored in Injector at this point, because the support code below
        // reads prefs through Injector.get().
        val applicationComponent = buildApplicationComponent().also {
            Injector.setApplicationComponent(it)
        }

        val dataManager = applicationComponent.dataManager()
        // With no current user or no personId, no Crashlytics user id is set.
        dataManager.currentUser?.personId?.let {
            FirebaseCrashlytics.getInstance().setUserId(it.toLong().toString())
        }

        // The first eight characters of the device id are upper-cased, so an id starting
        // "ab12cd34" gives "AB12CD34" and the key value "S-AB12CD34". An id shorter than eight
        // characters makes substring throw.
        val shortCopyTimestamp = Injector.get().prefs().getDeviceId().substring(0, 8).uppercase()

        FirebaseCrashlytics.getInstance().setCustomKey("support_code", "S-${shortCopyTimestamp}")

        // Collect refresh results while the process is resumed
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the process leaves RESUMED and starts
            // it again on the next resume.
            ProcessLifecycleOwner.get().repeatOnLifecycle(Lifecycle.State.RESUMED) {
                applicationComponent.jobManager()
                    .refreshStatus
                    .collect {
                        // The three values are taken from each emitted status by position.
                        val (complete, displayMessage, errorMessage) = it
                        // Completed statuses are ignored. An incomplete status with no error
                        // refreshes shortcuts, and one with an error shows a toast only when
                        // displayMessage is true.
                        if (!complete) {
                            if (errorMessage == null) {
                                // Ensure that the shortcuts match the data that was synced down
                                applicationComponent.appShortcutManager().updateShortcuts()
                            } else if (displayMessage) {
                                Toast.makeText(this@ZenrilorApplication, errorMessage, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
            }
        }

        // Fresco is initialized here with the component's config, before any activity has been
        // created.
        Fresco.initialize(this, applicationComponent.frescoConfig())

        // Add centralized lifecycle callbacks
        registerActivityLifecycleCallbacks(applicationComponent.expiredSessionListener())
        // The listeners are registered in this order, and all three receive every activity
        // lifecycle event.
        registerActivityLifecycleCallbacks(applicationComponent.appLockLifecycleListener())
        registerActivityLifecycleCallbacks(applicationComponent.halfSheetLifecycleListener())

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Every time the process resumes, a foreground sync is requested, and its results
                // reach the refreshStatus collector above.
                applicationComponent.jobManager().requestRefresh(BackgroundJobManager.SyncType.Foreground)

                owner.lifecycleScope.launch {
                    // A new billing client is created on each resume, and
                    // checkForPendingTransactions ends its connection after restoring purchases.
                    val billingClient = applicationComponent.billingClientFactory().create(owner)
                    checkForPendingTransactions(billingClient)
                }

                owner.lifecycleScope.launch {
                    // The cache pre-warm runs only for users who are not logged in.
                    if(!applicationComponent.currentUserMetadata().isUserLoggedIn) {
                        HeartBeatDataProvider(
                            applicationComponent.modernCoreApi(),
                            applicationComponent.applicationContext(),
                            ProcessLifecycleOwner.get()
                        ).preWarmCache()
                    }
                }
            }
        })

        // This collector is not limited to the resumed state, so every emission of lastUpdateDate
        // triggers updateData(true) for as long as the process lifecycle lives.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            applicationComponent.fundingSourceRepository().lastUpdateDate.collect {
                dataManager.updateData(true)
            }
        }

        // AppOpsManager.OnOpNotedCallback exists only from API 30, so this code is skipped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val opNotedCallback = object : AppOpsManager.OnOpNotedCallback() {
                // All three callbacks use this function, so each log entry has the same format:
                // operation, attribution tag, then a trace or message.
                private fun logPrivateDataAccess(op: String, attributionTag: String, message: String) {
                    LogUtils.log(
                        LogUtils.Kind.Core,
                        "Private data accessed. " +
                        "Operation: $op\n Attribution Tag:$attributionTag\nStack Trace:\n$message"
                    )
                }
                override fun onAsyncNoted(asyncNotedAppOp: AsyncNotedAppOp) {
                    val op = asyncNotedAppOp.op
                    // A missing attribution tag is logged as an empty string.
                    val tag = asyncNotedAppOp.attributionTag ?: ""
                    // Async notes are logged with the message carried by the op itself, not a
                    // trace of the current thread.
                    val message = asyncNotedAppOp.message
                    logPrivateDataAccess(op, tag, message)
                }

                override fun onNoted(syncNotedAppOp: SyncNotedAppOp) {
                    val op = syncNotedAppOp.op
                    val tag = syncNotedAppOp.attributionTag ?: ""
                    // The Throwable is never thrown. It is created only so its stack trace records
                    // the code path that touched private data on this thread.
                    val throwable = Throwable()
                    logPrivateDataAccess(op, tag, throwable.stackTraceToString())
                }

                // Self-noted ops are logged the same way as synchronous ones.
                override fun onSelfNoted(syncNotedAppOp: SyncNotedAppOp) {
                    val op = syncNotedAppOp.op
                    val tag = syncNotedAppOp.attributionTag ?: ""
                    val throwable = Throwable()
                    logPrivateDataAccess(op, tag, throwable.stackTraceToString())
                }
            }

            // Passing mainExecutor means the callbacks are delivered on the main thread.
            val appOpsManager = getSystemService(AppOpsManager::class.java) as AppOpsManager
            appOpsManager.setOnOpNotedCallback(
                mainExecutor,
                opNotedCallback)
        }
    }
}
