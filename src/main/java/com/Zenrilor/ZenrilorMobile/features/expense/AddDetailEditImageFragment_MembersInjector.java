/*
 * Fills the fileManager field of an AddDetailEditImageFragment that already exists, using a
 * ZenrilorFileManager taken from a provider at the moment of injection.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddDetailEditImageFragment_MembersInjector implements MembersInjector<AddDetailEditImageFragment> {
  // The provider is read once per injectMembers call, so injecting two fragments asks it twice.
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private AddDetailEditImageFragment_MembersInjector(
      Provider<ZenrilorFileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<AddDetailEditImageFragment> create(
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new AddDetailEditImageFragment_MembersInjector(fileManagerProvider);
  }

  @Override
  public void injectMembers(AddDetailEditImageFragment instance) {
    injectFileManager(instance, fileManagerProvider.get());
  }

  // The annotation names the target field. The field is written directly, so it must stay visible
  // to this package, and any earlier value is overwritten.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment.fileManager")
  public static void injectFileManager(AddDetailEditImageFragment instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
