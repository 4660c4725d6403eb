/*
 * Collects tracking endpoint providers into a Dagger set and turns them into one shared list of
 * endpoints, each wrapped with the server kill switches. ServerTrackingKillSwitches is exposed
 * under both kill-switch interfaces, so both interfaces read the same switches.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.crash.CrashReporterTrackingEndpoint
import com.Zenrilor.ZenrilorMobile.tracking.KillableTrackingEndpoint
import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointKillSwitches
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEventKillSwitches

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.multibindings.IntoSet

import javax.inject.Singleton

@Module
object EventTrackingModule {

    @Provides
    @IntoSet
    fun crashReportingEndpointProvider(provider: CrashReporterTrackingEndpoint.Provider): TrackingEndpointProvider = provider

    @Provides
    @IntoSet
    fun pinpointEventProvider(pinpointEndpointProvider: PinpointEndpoint.PinpointEndpointProvider): TrackingEndpointProvider = pinpointEndpointProvider

    @Provides
    @Reusable
    fun trackingEndpointKillswitches(killSwitches: ServerTrackingKillSwitches): TrackingEndpointKillSwitches = killSwitches

    @Provides
    @Reusable
    fun trackingEventKillswitches(killSwitches: ServerTrackingKillSwitches): TrackingEventKillSwitches = killSwitches

    @Provides
    @Singleton
    fun trackingEndpoints(providers: Set<@JvmSuppressWildcards TrackingEndpointProvider>, killSwitches: ServerTrackingKillSwitches?): List<TrackingEndpoint> =
        providers.mapTo(ArrayList(providers.size)) { provider ->
            KillableTrackingEndpoint(provider, killSwitches)
        }
}
