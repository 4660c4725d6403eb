/*
 * Builds ClearUploadImageCacheCommandImpl from an UploadImageLocalDataSource. create only stores
 * the provider. get() asks the provider for the data source and passes it to newInstance, which
 * calls the constructor. The singleton scope appears here only as metadata, and get() constructs a
 * fresh command on each call, so any reuse depends on whatever holds this factory.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ClearUploadImageCacheCommandImpl_Factory implements Factory<ClearUploadImageCacheCommandImpl> {
  private final Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider;

  private ClearUploadImageCacheCommandImpl_Factory(
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    this.uploadImageLocalDataSourceProvider = uploadImageLocalDataSourceProvider;
  }

  @Override
  public ClearUploadImageCacheCommandImpl get() {
    return newInstance(uploadImageLocalDataSourceProvider.get());
  }

  public static ClearUploadImageCacheCommandImpl_Factory create(
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    return new ClearUploadImageCacheCommandImpl_Factory(uploadImageLocalDataSourceProvider);
  }

  public static ClearUploadImageCacheCommandImpl newInstance(
      UploadImageLocalDataSource uploadImageLocalDataSource) {
    return new ClearUploadImageCacheCommandImpl(uploadImageLocalDataSource);
  }
}
