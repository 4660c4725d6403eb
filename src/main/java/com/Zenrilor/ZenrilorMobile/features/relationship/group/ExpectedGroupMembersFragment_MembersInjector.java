/*
 * Sets the data manager, event tracking and core API fields of an ExpectedGroupMembersFragment
 * from three providers held since create. Each injectMembers call takes one fresh get() from every
 * provider and assigns it through a public static setter, so later calls replace earlier values.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ExpectedGroupMembersFragment_MembersInjector implements MembersInjector<ExpectedGroupMembersFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Private constructor; callers go through create, which passes the three providers in the same
   * order.
   */
  private ExpectedGroupMembersFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<ExpectedGroupMembersFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider) {
    return new ExpectedGroupMembersFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(ExpectedGroupMembersFragment instance) {
    // The setters run in field order; none reads another field, so reordering them changes nothing
    // unless a provider's get() has side effects.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must not be private; null is stored
   * unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment.dataManager")
  public static void injectDataManager(ExpectedGroupMembersFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment.eventTracking")
  public static void injectEventTracking(ExpectedGroupMembersFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment.coreApi")
  public static void injectCoreApi(ExpectedGroupMembersFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
