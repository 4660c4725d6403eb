/*
 * Implements CurrentUserMetadata.CoreOAuthConsumer.Factory by forwarding create(key, secret) to
 * the delegate factory's get. The two static methods wrap one new Impl in InstanceFactory, so the
 * returned Provider hands out that same Impl every time.
 */
package com.Zenrilor.ZenrilorMobile.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl implements CurrentUserMetadata.CoreOAuthConsumer.Factory {
  private final CurrentUserMetadata_CoreOAuthConsumer_Factory delegateFactory;

  CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl(
      CurrentUserMetadata_CoreOAuthConsumer_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CurrentUserMetadata.CoreOAuthConsumer create(String key, String secret) {
    return delegateFactory.get(key, secret);
  }

  // Same as createFactoryProvider except that it returns the javax.inject Provider type rather
  // than the dagger.internal one.
  public static javax.inject.Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> create(
      CurrentUserMetadata_CoreOAuthConsumer_Factory delegateFactory) {
    return InstanceFactory.create(new CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl(delegateFactory));
  }

  public static Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> createFactoryProvider(
      CurrentUserMetadata_CoreOAuthConsumer_Factory delegateFactory) {
    return InstanceFactory.create(new CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl(delegateFactory));
  }
}
