/*
 * Produces a CategoryLocalDataSource by handing a CategoryDb from categoryDbProvider to
 * DataModule.categoryLocalDataSource. The database object is obtained only when get runs, so
 * creating the factory fetches nothing. Every get fetches the CategoryDb again and calls the
 * module again, and nothing is stored between calls.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_CategoryLocalDataSourceFactory implements Factory<CategoryLocalDataSource> {
  private final DataModule module;

  private final Provider<CategoryDb> categoryDbProvider;

  private DataModule_CategoryLocalDataSourceFactory(DataModule module,
      Provider<CategoryDb> categoryDbProvider) {
    this.module = module;
    this.categoryDbProvider = categoryDbProvider;
  }

  @Override
  public CategoryLocalDataSource get() {
    return categoryLocalDataSource(module, categoryDbProvider.get());
  }

  public static DataModule_CategoryLocalDataSourceFactory create(DataModule module,
      Provider<CategoryDb> categoryDbProvider) {
    return new DataModule_CategoryLocalDataSourceFactory(module, categoryDbProvider);
  }

  public static CategoryLocalDataSource categoryLocalDataSource(DataModule instance,
      CategoryDb categoryDb) {
    // Null from the module raises NullPointerException rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.categoryLocalDataSource(categoryDb));
  }
}
