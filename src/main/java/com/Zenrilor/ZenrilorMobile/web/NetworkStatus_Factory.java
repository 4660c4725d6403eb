/*
 * Dagger factory that builds a new NetworkStatus on each get() from the context its provider
 * supplies at that moment.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatus_Factory implements Factory<NetworkStatus> {
  private final Provider<Context> contextProvider;

  public NetworkStatus_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    // Every call constructs a new instance, and each instance registers its own broadcast
    // receiver.
    return new NetworkStatus(contextProvider.get());
  }

  public static NetworkStatus_Factory create(Provider<Context> contextProvider) {
    return new NetworkStatus_Factory(contextProvider);
  }
}
