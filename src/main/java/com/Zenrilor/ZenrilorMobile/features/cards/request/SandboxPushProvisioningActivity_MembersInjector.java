/*
 * Sets the prefs field of a SandboxPushProvisioningActivity from a Prefs_ provider. injectMembers
 * fetches the value and hands it to the static injectPrefs, which performs the plain field write.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SandboxPushProvisioningActivity_MembersInjector implements MembersInjector<SandboxPushProvisioningActivity> {
  private final Provider<Prefs_> prefsProvider;

  private SandboxPushProvisioningActivity_MembersInjector(Provider<Prefs_> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(SandboxPushProvisioningActivity instance) {
    // The provider is queried on every injection, so calling injectMembers again replaces whatever
    // prefs held before.
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<SandboxPushProvisioningActivity> create(
      Provider<Prefs_> prefsProvider) {
    return new SandboxPushProvisioningActivity_MembersInjector(prefsProvider);
  }

  /**
   * This is a direct assignment, so the activity's prefs field must be visible to this package.
   * The annotation records which field is written.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.request.SandboxPushProvisioningActivity.prefs")
  public static void injectPrefs(SandboxPushProvisioningActivity instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
