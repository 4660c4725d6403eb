/*
 * Builds a new PayPalClient on each get() from the context, HTTP client and key credentials
 * providers. Any sharing or scoping of those dependencies is therefore decided by the providers.
 * create is a static shorthand for the constructor.
 */
package com.Zenrilor.ZenrilorMobile.payments;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PayPalClient_Factory implements Factory<PayPalClient> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  public PayPalClient_Factory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<KeyCredentials> keyCredentialsProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
  }

  @Override
  public PayPalClient get() {
    return new PayPalClient(
        contextProvider.get(), httpClientProvider.get(), keyCredentialsProvider.get());
  }

  public static PayPalClient_Factory create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<KeyCredentials> keyCredentialsProvider) {
    return new PayPalClient_Factory(contextProvider, httpClientProvider, keyCredentialsProvider);
  }
}
