/*
 * Implements Dagger's MembersInjector for SWSwipeRefreshLayout. create wraps a provider, and each
 * injectMembers call asks that provider for a BackgroundJobManager and writes it into the view's
 * jobManager field.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SWSwipeRefreshLayout_MembersInjector implements MembersInjector<SWSwipeRefreshLayout> {
  private final Provider<BackgroundJobManager> jobManagerProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private SWSwipeRefreshLayout_MembersInjector(Provider<BackgroundJobManager> jobManagerProvider) {
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<SWSwipeRefreshLayout> create(
      Provider<BackgroundJobManager> jobManagerProvider) {
    return new SWSwipeRefreshLayout_MembersInjector(jobManagerProvider);
  }

  @Override
  public void injectMembers(SWSwipeRefreshLayout instance) {
    // get() runs on every injection, so whether views share one manager depends on how the
    // provider is bound.
    injectJobManager(instance, jobManagerProvider.get());
  }

  /**
   * Being static, this can set the field on an instance without an injector object.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout.jobManager")
  public static void injectJobManager(SWSwipeRefreshLayout instance,
      BackgroundJobManager jobManager) {
    // The field is assigned directly, so jobManager must stay non-private and visible from this
    // package.
    instance.jobManager = jobManager;
  }
}
