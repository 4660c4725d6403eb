/*
 * Builds DataCollectionWizardViewModel instances from two caller-supplied values, a
 * SavedStateHandle and DataCollectionParams, combined with a repository factory and a crash
 * reporter drawn from stored providers. get reads both providers on every call and passes
 * everything to newInstance, which calls the constructor, so each call yields a new view model.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DataCollectionWizardViewModel_Factory {
  private final Provider<DataCollectionWizardRepositoryFactory> repositoryFactoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private DataCollectionWizardViewModel_Factory(
      Provider<DataCollectionWizardRepositoryFactory> repositoryFactoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.repositoryFactoryProvider = repositoryFactoryProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  // The constructor is private, so this is the only way to get a factory. It does not implement
  // Provider because get needs two call-time arguments.
  public static DataCollectionWizardViewModel_Factory create(
      Provider<DataCollectionWizardRepositoryFactory> repositoryFactoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DataCollectionWizardViewModel_Factory(repositoryFactoryProvider, crashReporterProvider);
  }

  // Static and independent of any provider: callers that already hold a repository factory and a
  // crash reporter can build a view model directly, passing arguments in constructor order.
  public static DataCollectionWizardViewModel newInstance(SavedStateHandle savedStateHandle,
      DataCollectionParams params, DataCollectionWizardRepositoryFactory repositoryFactory,
      CrashReporter crashReporter) {
    return new DataCollectionWizardViewModel(savedStateHandle, params, repositoryFactory, crashReporter);
  }

  public DataCollectionWizardViewModel get(SavedStateHandle savedStateHandle,
      DataCollectionParams params) {
    return newInstance(savedStateHandle, params, repositoryFactoryProvider.get(), crashReporterProvider.get());
  }
}
