/*
 * Dagger module for the network layer. Three unscoped methods wrap the injected CoreApi in API
 * classes that serve as the category, currency and notification remote data sources. One singleton
 * method builds the WebRequestHandler from the app context, the user metadata, an HTTP client and
 * a host provider.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.network.CategoryApi;
import com.Zenrilor.ZenrilorMobile.network.CurrencyApi;
import com.Zenrilor.ZenrilorMobile.network.NotificationApi;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class WebModule {
    /**
     * Unscoped, so each injection of CategoryRemoteDataSource gets a new CategoryApi around
     * whatever CoreApi the component supplies.
     */
    @Provides
    public CategoryRemoteDataSource categoryRemoteDataSource(CoreApi coreApi) {
        return new CategoryApi(coreApi);
    }

    @Provides
    public CurrencyRemoteDataSource currencyRemoteDataSource(final CoreApi coreApi) {
        return new CurrencyApi(coreApi);
    }

    /**
     * Unlike the category and currency sources, NotificationApi also takes the CrashReporter.
     */
    @Provides
    public NotificationRemoteDataSource notificationRemoteDataSource(final CoreApi coreApi, final CrashReporter crashReporter) {
        return new NotificationApi(coreApi, crashReporter);
    }

    @Provides
    @Singleton
    public WebRequestHandler webRequestHandler(@NonNull final Context appContext,
                                               @NonNull final CurrentUserMetadata currentUserMetadata,
                                               @Named("core") @NonNull final OkHttpClient httpClient,
                                               @NonNull final ApiHostProvider apiHostProvider) {
        return new WebRequestHandler(appContext, currentUserMetadata, httpClient, apiHostProvider);
    }
}
