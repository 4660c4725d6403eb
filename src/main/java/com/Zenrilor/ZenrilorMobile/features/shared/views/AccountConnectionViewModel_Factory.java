/*
 * Builds AccountConnectionViewModel instances where some constructor arguments come from providers
 * and the rest are passed in on each call. Inside get(), the repository and the enrollment API are
 * fetched from providers. The saved state, navigation handle, banking product, lifecycle owner and
 * three strings arrive as arguments. newInstance then interleaves both groups into the
 * constructor's parameter order. Unlike the plain factories, this class does not implement
 * Factory, because a no-argument get() could not supply the per-call values.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dev.enro.core.NavigationHandle;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountConnectionViewModel_Factory {
  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private AccountConnectionViewModel_Factory(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  public AccountConnectionViewModel get(SavedStateHandle savedStateHandle,
      NavigationHandle navigation, BankingProduct bankingProduct, LifecycleOwner lifecycleOwner,
      String providerName, String plaidPublicToken, String plaidPublicTokenError) {
    // The three String arguments are forwarded by position: provider name, then token, then token
    // error. Swapping them would still compile, so their order must be kept in step with the
    // constructor by hand.
    return newInstance(savedStateHandle, fundingSourceRepositoryProvider.get(), navigation, bankingProduct, enrollmentApiProvider.get(), lifecycleOwner, providerName, plaidPublicToken, plaidPublicTokenError);
  }

  public static AccountConnectionViewModel_Factory create(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    return new AccountConnectionViewModel_Factory(fundingSourceRepositoryProvider, enrollmentApiProvider);
  }

  public static AccountConnectionViewModel newInstance(SavedStateHandle savedStateHandle,
      FundingSourceRepository fundingSourceRepository, NavigationHandle navigation,
      BankingProduct bankingProduct, EnrollmentApi enrollmentApi, LifecycleOwner lifecycleOwner,
      String providerName, String plaidPublicToken, String plaidPublicTokenError) {
    return new AccountConnectionViewModel(savedStateHandle, fundingSourceRepository, navigation, bankingProduct, enrollmentApi, lifecycleOwner, providerName, plaidPublicToken, plaidPublicTokenError);
  }
}
