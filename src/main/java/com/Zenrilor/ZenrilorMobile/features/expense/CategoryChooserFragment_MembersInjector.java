/*
 * Supplies a CategoryChooserFragment with its categoryRepository: create keeps the provider, and
 * injectMembers pulls one CategoryRepository from it and writes it through the static setter.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CategoryChooserFragment_MembersInjector implements MembersInjector<CategoryChooserFragment> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private CategoryChooserFragment_MembersInjector(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static MembersInjector<CategoryChooserFragment> create(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new CategoryChooserFragment_MembersInjector(categoryRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoryChooserFragment instance) {
    // Whether get returns a shared repository or a fresh one depends on how the binding is scoped
    // in the Dagger graph, not on this class.
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
  }

  /**
   * The setter assigns the field directly and does not check for null, so a null value from the
   * caller is stored as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment.categoryRepository")
  public static void injectCategoryRepository(CategoryChooserFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }
}
