/*
 * Fills the two injected fields of a GroupNotesFragment. create stores one Dagger provider per
 * field, and injectMembers pulls a value from each provider and writes it through the matching
 * static inject method. The static methods take the target and the value directly, so a single
 * field can be set without holding providers.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupNotesFragment_MembersInjector implements MembersInjector<GroupNotesFragment> {
  /**
   * Queried once per injectMembers call; whether two fragments get the same DataManager depends on
   * how that binding is scoped, not on this class.
   */
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Yields a GroupNotesViewModel.Factory rather than a view model, so the receiving field holds a
   * factory that still needs a SavedStateHandle and a Group before any view model exists.
   */
  private final Provider<GroupNotesViewModel.Factory> groupNotesViewModelProvider;

  private GroupNotesFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<GroupNotesViewModel.Factory> groupNotesViewModelProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.groupNotesViewModelProvider = groupNotesViewModelProvider;
  }

  public static MembersInjector<GroupNotesFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<GroupNotesViewModel.Factory> groupNotesViewModelProvider) {
    return new GroupNotesFragment_MembersInjector(dataManagerProvider, groupNotesViewModelProvider);
  }

  @Override
  public void injectMembers(GroupNotesFragment instance) {
    // Each get runs just before its own field write, so a provider that throws leaves the later
    // field unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectGroupNotesViewModel(instance, groupNotesViewModelProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment.dataManager")
  public static void injectDataManager(GroupNotesFragment instance, DataManager dataManager) {
    // A plain field assignment, so the field must be visible from this package; calling it again
    // overwrites the earlier value.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment.groupNotesViewModel")
  public static void injectGroupNotesViewModel(GroupNotesFragment instance,
      GroupNotesViewModel.Factory groupNotesViewModel) {
    instance.groupNotesViewModel = groupNotesViewModel;
  }
}
