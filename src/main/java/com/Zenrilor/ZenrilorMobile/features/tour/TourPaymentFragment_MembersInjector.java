/*
 * Gives a TourPaymentFragment its DataManager. create stores a single provider, and injectMembers
 * reads it once per call and passes the value to injectDataManager, which writes the fragment
 * field directly.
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
public final class TourPaymentFragment_MembersInjector implements MembersInjector<TourPaymentFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private TourPaymentFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<TourPaymentFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new TourPaymentFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(TourPaymentFragment instance) {
    // A repeated injectMembers call asks the provider again and replaces the field's earlier
    // value.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.TourPaymentFragment.dataManager")
  public static void injectDataManager(TourPaymentFragment instance, DataManager dataManager) {
    // The field must be visible from this package for this assignment to compile; any earlier
    // value is overwritten.
    instance.dataManager = dataManager;
  }
}
