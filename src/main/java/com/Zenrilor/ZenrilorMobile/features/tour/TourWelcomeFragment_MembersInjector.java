/*
 * Gives a TourWelcomeFragment its DataManager. create stores one provider, and each injectMembers
 * call reads it once and hands the value to injectDataManager, which assigns the fragment field.
 */
package com.Zenrilor.ZenrilorMobile.features.tour;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TourWelcomeFragment_MembersInjector implements MembersInjector<TourWelcomeFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private TourWelcomeFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<TourWelcomeFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new TourWelcomeFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(TourWelcomeFragment instance) {
    // The provider is read at injection time rather than when the injector is built, so the value
    // reflects the provider's state at that moment.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.TourWelcomeFragment.dataManager")
  public static void injectDataManager(TourWelcomeFragment instance, DataManager dataManager) {
    // Direct write with no checks; a null value is stored as is, and a null instance throws
    // NullPointerException.
    instance.dataManager = dataManager;
  }
}
