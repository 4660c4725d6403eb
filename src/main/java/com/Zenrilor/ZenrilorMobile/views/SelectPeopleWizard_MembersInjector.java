/*
 * Supplies a SelectPeopleWizard with its DataManager, PermissionsManager and EventTracking fields
 * through the Dagger MembersInjector contract. The three providers are fixed when the injector is
 * built. Each injectMembers call asks them in that order and passes every result to a static
 * setter that assigns the matching field. The setters are public and static, so code elsewhere can
 * set any one field without the providers.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectPeopleWizard_MembersInjector implements MembersInjector<SelectPeopleWizard> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * The parameter order here must match create and the order callers pass providers in, because
   * all three are positional.
   */
  public SelectPeopleWizard_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<SelectPeopleWizard> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new SelectPeopleWizard_MembersInjector(dataManagerProvider, permissionsManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizard instance) {
    // If any provider throws, the fields already set stay set and the rest keep their prior
    // values.
    injectDataManager(instance, dataManagerProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizard.dataManager")
  public static void injectDataManager(SelectPeopleWizard instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizard.permissionsManager")
  public static void injectPermissionsManager(SelectPeopleWizard instance,
      PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  /**
   * The annotation string ties this setter to the eventTracking field, so a field rename must be
   * mirrored here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizard.eventTracking")
  public static void injectEventTracking(SelectPeopleWizard instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
