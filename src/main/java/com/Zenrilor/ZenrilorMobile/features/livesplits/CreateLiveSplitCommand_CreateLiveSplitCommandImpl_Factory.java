/*
 * Creates CreateLiveSplitCommandImpl objects, each wrapping the LiveSplitsApi that a stored
 * provider returns. create captures the provider, get resolves it once per call, and newInstance
 * performs the construction.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only declared here. get itself caches nothing and returns a new command
 * each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory implements Factory<CreateLiveSplitCommand.CreateLiveSplitCommandImpl> {
  private final Provider<LiveSplitsApi> liveSplitsApiProvider;

  private CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory(
      Provider<LiveSplitsApi> liveSplitsApiProvider) {
    this.liveSplitsApiProvider = liveSplitsApiProvider;
  }

  @Override
  public CreateLiveSplitCommand.CreateLiveSplitCommandImpl get() {
    // This depends on LiveSplitsApi_Factory or another provider for the API. That binding is
    // unscoped, so each resolution may create a new API object.
    return newInstance(liveSplitsApiProvider.get());
  }

  public static CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory create(
      Provider<LiveSplitsApi> liveSplitsApiProvider) {
    return new CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory(liveSplitsApiProvider);
  }

  // Use this static method when a LiveSplitsApi is already in hand. It bypasses the provider
  // entirely.
  public static CreateLiveSplitCommand.CreateLiveSplitCommandImpl newInstance(
      LiveSplitsApi liveSplitsApi) {
    return new CreateLiveSplitCommand.CreateLiveSplitCommandImpl(liveSplitsApi);
  }
}
