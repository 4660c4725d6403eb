/*
 * Gives a SpotlightFragment its Prefs_ instance. create stores one provider, and each
 * injectMembers call reads that provider once and assigns the result to the fragment's prefs field
 * through injectPrefs.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.views;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SpotlightFragment_MembersInjector implements MembersInjector<SpotlightFragment> {
  private final Provider<Prefs_> prefsProvider;

  private SpotlightFragment_MembersInjector(Provider<Prefs_> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SpotlightFragment> create(Provider<Prefs_> prefsProvider) {
    return new SpotlightFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SpotlightFragment instance) {
    // get is called again for every injection, so two fragments each receive whatever the provider
    // yields on its call, shared or not.
    injectPrefs(instance, prefsProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment.prefs")
  public static void injectPrefs(SpotlightFragment instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
