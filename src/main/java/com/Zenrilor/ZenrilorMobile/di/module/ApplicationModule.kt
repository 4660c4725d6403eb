/*
 * Dagger module that exposes the one ZenrilorApplication instance and things derived from it as
 * injectable dependencies. It also binds concrete types to the interfaces callers ask for: Play
 * Store billing, Firebase crash reporting, the SNTP clock and build info. Creating the module also
 * registers activity lifecycle tracking for crash reports.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.app.Application
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager

import com.Zenrilor.ZenrilorMobile.ZenrilorApplication
import com.Zenrilor.ZenrilorMobile.crash.CrashActivityLifecycleRecorder
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.crash.FirebaseCrashReporter
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientProvider
import com.Zenrilor.ZenrilorMobile.features.billing.PlayStoreBillingClientProvider
import com.Zenrilor.ZenrilorMobile.features.shared.utils.BuildInfoDataSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.asStringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProviderDataSource
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.Module
import dagger.Provides

import dev.enro.core.controller.NavigationController

@Module
@StabilityInferred(parameters = 0)
class ApplicationModule constructor(private val application: ZenrilorApplication) {
    init {
        // Registration happens when the module is constructed, so it covers activities that start
        // after that point.
        application.registerActivityLifecycleCallbacks(CrashActivityLifecycleRecorder())
    }

    /**
     * The Application and Context bindings return the same instance.
     */
    @Provides
    fun application(): Application = application

    @Provides
    fun applicationContext(): Context = application

    /**
     * Lifecycle of the whole process, not of any single activity.
     */
    @Provides
    fun applicationLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

    @Provides
    fun billingClientProvider(
        provider: PlayStoreBillingClientProvider
    ): BillingClientProvider {
        return provider
    }

    @Provides
    fun crashReporter(
        prefs: Prefs_
    ): CrashReporter {
        // Unscoped, so each injection builds a new reporter around the shared Crashlytics
        // instance.
        return FirebaseCrashReporter(
            FirebaseCrashlytics.getInstance(),
            prefs
        )
    }

    @Provides
    fun localBroadcastManager(): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(application)

    /**
     * Hands out the controller held by the application, so all injections share it.
     */
    @Provides
    fun navigationController(): NavigationController = application.navigationController

    @Provides
    fun stringLoader(): StringLoader = application.applicationContext.asStringLoader()

    @Provides
    fun timeProvider(clock: SNTPClock): CurrentUserMetadata.OAuthTimeProvider {
        // Binding SNTPClock here makes it the time source behind
        // CurrentUserMetadata.OAuthTimeProvider.
        return clock
    }

    @Provides
    fun versionInfoDataSource(context: Context): VersionInfoProviderDataSource {
        // A new data source is built from the injected application context on each request.
        return BuildInfoDataSource(context)
    }

    @Provides
    fun workManager(): WorkManager = WorkManager.getInstance(application)
}
