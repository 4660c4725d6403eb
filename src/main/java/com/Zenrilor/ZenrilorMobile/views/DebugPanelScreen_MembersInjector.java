/*
 * Supplies a DebugPanelScreen with its DataManager and its Prefs_ object through Dagger's
 * MembersInjector contract. It stores both providers at creation and resolves them only when
 * injectMembers runs.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DebugPanelScreen_MembersInjector implements MembersInjector<DebugPanelScreen> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Typed to Prefs_ with the trailing underscore, while the field and setter use the plain name
   * prefs.
   */
  private final Provider<Prefs_> prefsProvider;

  private DebugPanelScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DebugPanelScreen> create(Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider) {
    return new DebugPanelScreen_MembersInjector(dataManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(DebugPanelScreen instance) {
    // The data manager is set first, then prefs. A failure in the first get() leaves this call's
    // fields untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DebugPanelScreen.dataManager")
  public static void injectDataManager(DebugPanelScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DebugPanelScreen.prefs")
  public static void injectPrefs(DebugPanelScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
