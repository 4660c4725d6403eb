/*
 * Fills the data manager, background job manager and core API fields of a
 * GroupInviteHandlingActivity through Dagger's member injection. create keeps the three providers.
 * injectMembers takes one value from each provider and hands it to a static method that assigns
 * the activity's field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupInviteHandlingActivity_MembersInjector implements MembersInjector<GroupInviteHandlingActivity> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * This provider feeds the activity field named jobManager, not backgroundJobManager, so the
   * annotation on injectJobManager has to name that same field.
   */
  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private GroupInviteHandlingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider, Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<GroupInviteHandlingActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new GroupInviteHandlingActivity_MembersInjector(dataManagerProvider, jobManagerProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(GroupInviteHandlingActivity instance) {
    // The order is data manager, job manager, then core API. A provider that throws leaves the
    // fields after it unassigned.
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * The static setters only assign the argument they are given, so they can be called directly
   * with any value without going through the providers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity.dataManager")
  public static void injectDataManager(GroupInviteHandlingActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity.jobManager")
  public static void injectJobManager(GroupInviteHandlingActivity instance,
      BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity.coreApi")
  public static void injectCoreApi(GroupInviteHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
