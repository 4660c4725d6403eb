/*
 * Builds OtpRepositoryImpl from an OtpApi that wraps CoreApi and a PlatformDetector that wraps the
 * Context. All three providers are unscoped, so each injection of OtpRepository creates a fresh
 * repository, API wrapper and detector.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.content.Context

import com.Zenrilor.ZenrilorMobile.features.login.OtpApi
import com.Zenrilor.ZenrilorMobile.features.login.OtpApiImpl
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepositoryImpl
import com.Zenrilor.ZenrilorMobile.features.login.PlatformDetector
import com.Zenrilor.ZenrilorMobile.features.login.PlatformDetectorImpl
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dagger.Module
import dagger.Provides

@Module
class OtpModule {

    /**
     * Named arguments tie each dependency to its constructor parameter.
     */
    @Provides
    fun otpRepositoryProvider(
        otpApi: OtpApi,
        platformDetector: PlatformDetector
    ): OtpRepository = OtpRepositoryImpl(
        otpApi = otpApi,
        platformDetector = platformDetector
    )

    @Provides
    fun otpApiProvider(coreApi: CoreApi): OtpApi =
        OtpApiImpl(coreApi)

    @Provides
    fun platformProvider(context: Context): PlatformDetector =
        PlatformDetectorImpl(context)
}
