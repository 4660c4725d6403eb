/*
 * Builds RelationshipScreenViewModel instances that combine provider-supplied services with values
 * known only at the call site. The five providers cover data manager, string loader, feature
 * availability, category repository and event tracking. The caller passes the SavedStateHandle,
 * friend id, current category and user id into get, and they are threaded through newInstance into
 * the constructor. The saved state handle goes first and the three per-screen values go last.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RelationshipScreenViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private RelationshipScreenViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static RelationshipScreenViewModel_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<StringLoader> stringLoaderProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new RelationshipScreenViewModel_Factory(dataManagerProvider, stringLoaderProvider, featureAvailabilityProvider, categoryRepositoryProvider, eventTrackingProvider);
  }

  /**
   * The parameter order differs from get: the injected services sit between the saved state handle
   * and the three runtime values, matching the view model constructor.
   */
  public static RelationshipScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      DataManager dataManager, StringLoader stringLoader,
      FeatureAvailability featureAvailability, CategoryRepository categoryRepository,
      EventTracking eventTracking, Long friendId, Long currentCategory, String thisUserId) {
    return new RelationshipScreenViewModel(savedStateHandle, dataManager, stringLoader, featureAvailability, categoryRepository, eventTracking, friendId, currentCategory, thisUserId);
  }

  /**
   * The boxed Long and String arguments are passed on unchanged, so a null friendId or
   * currentCategory reaches the view model as null and the constructor decides how to handle it.
   * For example, get(handle, 42L, null, "u1") builds a view model whose currentCategory is null.
   */
  public RelationshipScreenViewModel get(SavedStateHandle savedStateHandle, Long friendId,
      Long currentCategory, String thisUserId) {
    return newInstance(savedStateHandle, dataManagerProvider.get(), stringLoaderProvider.get(), featureAvailabilityProvider.get(), categoryRepositoryProvider.get(), eventTrackingProvider.get(), friendId, currentCategory, thisUserId);
  }
}
