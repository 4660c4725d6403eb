/*
 * Writes the DataManager and InviteReferrerHandler into an InviteBroadcastReceiver's protected
 * fields, taking one instance from each provider per injectMembers call. The static inject methods
 * each assign a single field directly, which works because they are in the same package. create
 * only wraps the constructor.
 */
package com.Zenrilor.ZenrilorMobile.services;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteBroadcastReceiver_MembersInjector
    implements MembersInjector<InviteBroadcastReceiver> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<InviteReferrerHandler> referrerHandlerProvider;

  public InviteBroadcastReceiver_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<InviteReferrerHandler> referrerHandlerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.referrerHandlerProvider = referrerHandlerProvider;
  }

  @Override
  public void injectMembers(InviteBroadcastReceiver instance) {
    // The two fields are independent and nothing is called on the instance, so the order of these
    // calls does not matter.
    injectDataManager(instance, dataManagerProvider.get());
    injectReferrerHandler(instance, referrerHandlerProvider.get());
  }

  public static MembersInjector<InviteBroadcastReceiver> create(
      Provider<DataManager> dataManagerProvider,
      Provider<InviteReferrerHandler> referrerHandlerProvider) {
    return new InviteBroadcastReceiver_MembersInjector(dataManagerProvider, referrerHandlerProvider);
  }

  public static void injectDataManager(
      InviteBroadcastReceiver instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectReferrerHandler(
      InviteBroadcastReceiver instance, InviteReferrerHandler referrerHandler) {
    instance.referrerHandler = referrerHandler;
  }
}
