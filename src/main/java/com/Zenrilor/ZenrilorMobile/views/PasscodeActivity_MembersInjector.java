/*
 * Sets the single DataManager field on a PasscodeActivity through the Dagger MembersInjector
 * contract. It keeps one provider and asks it for a value on every injectMembers call. The static
 * injectDataManager writes the field directly, so it can also be called on its own.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PasscodeActivity_MembersInjector implements MembersInjector<PasscodeActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public PasscodeActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PasscodeActivity> create(
      Provider<DataManager> dataManagerProvider) {
    return new PasscodeActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PasscodeActivity instance) {
    // A new get() happens for each activity injected. If it throws, the field is left unchanged.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasscodeActivity.dataManager")
  public static void injectDataManager(PasscodeActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
