/*
 * Dagger module that builds the app's layered OkHttp clients and the request handlers and APIs
 * that sit on them. The "base" client sets shared headers and timeouts. Every other client except
 * "s3" copies it through newBuilder, which keeps its interceptors and settings and then appends
 * more. "core" adds OAuth signing and logging. The enrollment handlers and APIs add
 * EnrollmentAuth2Interceptor and turn off the cache. Application interceptors run in the order
 * they were added, so each added layer sees the request as the layers before it left it.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.Zenrilor.ZenrilorMobile.tracking.RequestLogger
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.Zenrilor.ZenrilorMobile.web.WebViewCookieSync
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig

import dagger.Module
import dagger.Provides

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

@Module
@StabilityInferred(parameters = 1)
object ApiModule {
    /**
     * Used for connect, read and write on the base client, so every client derived from it gets
     * the same limits.
     */
    private const val TIMEOUT_SECONDS = 30

    /**
     * Binds the interface to its implementation, so one shared instance serves all injections.
     */
    @Provides
    @Singleton
    fun apiHostProvider(configuration: ApiHostProvider.ApiHostProviderImpl): ApiHostProvider {
        return configuration
    }

    @Provides
    @Singleton
    @Named("core")
    fun coreOAuthConsumer(currentUserMetadata: CurrentUserMetadata): OkHttpOAuthConsumer {
        // The consumer comes from CurrentUserMetadata, which supplies the OAuth credentials used
        // for signing.
        return currentUserMetadata.createAutoUpdatingOAuthConsumer()
    }

    /**
     * The second RequestLogger argument is passed as false for every client built here.
     */
    private fun buildLoggingInterceptor(endpoint: LogUtils.Kind): Interceptor {
        return RequestLogger(
            { message -> LogUtils.log(endpoint, message) },
            false
        )
    }

    @Provides
    @Singleton
    @Named("core")
    fun coreHttpClient(
        @Named("core") consumer: OkHttpOAuthConsumer,
        @Named("base") oauthClient: OkHttpClient,
    ): OkHttpClient {
        // Starts from the base client, so requests already carry the base headers when they reach
        // the signer.
        return oauthClient.newBuilder()
            .apply {
                // Runs after the header interceptor, so the signature covers the request with
                // those headers in place.
                addInterceptor(SigningInterceptor(consumer))
                // Added last, so the log shows the signed request.
                addInterceptor(buildLoggingInterceptor(LogUtils.Kind.Core))
            }
            .build()
    }

    /**
     * Not a singleton: each injection builds a new client with its own WebViewCookieSync jar on
     * top of the core client.
     */
    @Provides
    @Named("core-cookie")
    fun coreCookieEnabledHttpClient(@Named("core") oauthClient: OkHttpClient): OkHttpClient =
        oauthClient.newBuilder().cookieJar(WebViewCookieSync()).build()

    @Provides
    @Singleton
    @Named("enrollment")
    fun enrollmentAuth2Interceptor(coreApi: CoreApi): EnrollmentAuth2Interceptor {
        // Depends on CoreApi, so the core network stack must be available before enrollment auth
        // can be created.
        return EnrollmentAuth2Interceptor(coreApi)
    }

    @Provides
    @Singleton
    @Named("base")
    fun baseHttpClient(
        pref: Prefs_,
        buildInfoProvider: VersionInfoProvider
    ): OkHttpClient {
        // The device id is read once, when the client is built
        val deviceId = pref.deviceId
        // The header interceptor is the first one added, so every derived client runs it before
        // its own interceptors.
        return OkHttpClient.Builder()
            .addInterceptor(RequestBuilderInterceptor { request ->
                request.addHeader("User-Agent", buildInfoProvider.userAgent)
                // The device id must be non-null when the client is built; otherwise this throws
                // on every request.
                request.addHeader("X-Device-Id", deviceId!!)
                // Read on each request, so a language change applies without rebuilding the
                // client.
                request.addHeader("Accept-Language", Utils.getCorrectedLanguageCode())
                // Each call gets a fresh key. OkHttp's own retries run below application
                // interceptors, so they resend the same key.
                request.addHeader("Idempotency-Key", UUID.randomUUID().toString())
            })
            .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .build()
    }

    /**
     * A Web Request Handler for Enrollment requests.
     *
     * @param context Application Context
     * @param baseClient Base Client (builds on @Named("base"))
     * @param auth Enrollment auth interceptor
     * @param apiHostProvider API Host
     *
     */
    @Provides
    @Named("enrollment")
    fun enrollmentRequestHandler(
        context: Context,
        @Named("base") baseClient: OkHttpClient,
        @Named("enrollment")
        auth: EnrollmentAuth2Interceptor,
        apiHostProvider: ApiHostProvider
    ): ModernWebRequestHandler {
        // OK HTTP Client w/logging for Enrollment APIs
        val client = baseClient.newBuilder().apply {
            // Turns off response caching for enrollment traffic, whatever the base client is set
            // to.
            cache(null)
            // Add EnrollmentAuth2Interceptor
            addInterceptor(auth)
            // Comes after the auth interceptor, so the logged request already has its enrollment
            // credentials.
            addInterceptor(buildLoggingInterceptor(LogUtils.Kind.Enrollment))
        }.build()

        // Not scoped, so each injection gets a new handler and client.
        return ModernWebRequestHandler(context, client, apiHostProvider)
    }

    /**
     * The enrollment handler in the WebRequestHandler form that the cards screens' EnrollmentApi takes: the same
     * client as enrollmentRequestHandler's.
     */
    @Provides
    @Named("enrollment")
    fun enrollmentWebRequestHandler(
        context: Context,
        currentUserMetadata: CurrentUserMetadata,
        @Named("base") baseClient: OkHttpClient,
        @Named("enrollment")
        auth: EnrollmentAuth2Interceptor,
        apiHostProvider: ApiHostProvider
    ): WebRequestHandler = WebRequestHandler(
        context,
        currentUserMetadata,
        baseClient.newBuilder().cache(null).addInterceptor(auth)
            .addInterceptor(buildLoggingInterceptor(LogUtils.Kind.Enrollment)).build(),
        apiHostProvider
    )

    /**
     * Create the Enrollment Flow's Ephemeral Enrollment API.
     */
    @Provides
    @Named("ephemeral-enrollment-api")
    fun ephemeralEnrollmentApi(
        context: Context,
        @Named("base") baseClient: OkHttpClient,
        @Named("enrollment")
        auth: EnrollmentAuth2Interceptor,
        featureAvailability: FeatureAvailability,
        pref: Prefs_,
        apiHostProvider: ApiHostProvider
    ): EnrollmentApi {
        // OK HTTP Client without logging for Enrollment APIs
        val client = baseClient.newBuilder().apply {
            // Same setup as enrollmentRequestHandler, but without the logging interceptor.
            cache(null)
            // Add EnrollmentAuth2Interceptor
            addInterceptor(auth)
        }.build()

        // The handler wraps the uncached, authenticated client.
        val requestHandler = ModernWebRequestHandler(context, client, apiHostProvider)
        // A new EnrollmentApi is created for each injection because this binding is unscoped.
        return EnrollmentApi(context, featureAvailability, requestHandler, pref)
    }

    /**
     * Core API backed by an uncached OAuth client
     */
    @Provides
    @Named("ephemeral-core-api")
    fun ephemeralCoreApi(
        context: Context,
        currentUserMetadata: CurrentUserMetadata,
        @Named("core") oauthClient: OkHttpClient,
        apiHostProvider: ApiHostProvider
    ): CoreApi {
        // Keeps the core client's signing and logging, drops its cache, and wraps it in a handler.
        // The return inside the inline let exits the function with the new CoreApi.
        oauthClient.newBuilder().cache(null).build().let { client ->
            WebRequestHandler(context, currentUserMetadata, client, apiHostProvider)
        }.let { webRequestHandler ->
            return CoreApi(context, webRequestHandler)
        }
    }

    /**
     * Built from scratch, so requests sent here get no base headers, no OAuth signing and the
     * OkHttp default timeouts. Only logging is added.
     */
    @Provides
    @Named("s3")
    fun s3HttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(buildLoggingInterceptor(LogUtils.Kind.Core))
            .build()
    }

    /**
     * Image loads go through the core client, so they carry the same headers and OAuth signature
     * as API calls.
     */
    @Provides
    fun imagePipelineConfig(
        context: Context,
        @Named("core") coreClient: OkHttpClient,
    ): ImagePipelineConfig {
        return OkHttpImagePipelineConfigFactory
            .newBuilder(context, coreClient)
            .build()
    }

    /**
     * Lets a lambda change request headers without writing a full Interceptor.
     */
    private class RequestBuilderInterceptor(
        private val inject: (Request.Builder) -> Unit
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Requests are immutable, so the lambda edits a copied builder that is then rebuilt.
            val request = chain.request().newBuilder()
            inject(request)
            // Only the rebuilt request continues down the chain.
            return chain.proceed(request.build())
        }
    }
}
