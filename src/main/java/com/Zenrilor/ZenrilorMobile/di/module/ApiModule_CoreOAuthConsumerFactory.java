/*
 * Dagger factory for a Named, singleton-scoped OkHttpOAuthConsumer that the module's
 * coreOAuthConsumer creates from CurrentUserMetadata. get() reads the metadata provider at call
 * time and delegates to the module. A null consumer from the module triggers a
 * NullPointerException from checkNotNullFromProvides.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_CoreOAuthConsumerFactory implements Factory<OkHttpOAuthConsumer> {
  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private ApiModule_CoreOAuthConsumerFactory(
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  @Override
  public OkHttpOAuthConsumer get() {
    // The consumer built here is shaped by the CurrentUserMetadata available at the first call,
    // and the scoped component reuses that consumer afterwards.
    return coreOAuthConsumer(currentUserMetadataProvider.get());
  }

  public static ApiModule_CoreOAuthConsumerFactory create(
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new ApiModule_CoreOAuthConsumerFactory(currentUserMetadataProvider);
  }

  public static OkHttpOAuthConsumer coreOAuthConsumer(CurrentUserMetadata currentUserMetadata) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.coreOAuthConsumer(currentUserMetadata));
  }
}
