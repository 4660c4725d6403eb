/*
 * Builds GetUploadImageQueryImpl around an UploadImageLocalDataSource. create stores the provider,
 * and get() resolves it and passes it to newInstance, which calls the constructor. The singleton
 * scope is carried only as metadata, and a new query is constructed on every get() call.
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
public final class GetUploadImageQuery_GetUploadImageQueryImpl_Factory implements Factory<GetUploadImageQuery.GetUploadImageQueryImpl> {
  private final Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider;

  private GetUploadImageQuery_GetUploadImageQueryImpl_Factory(
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    this.uploadImageLocalDataSourceProvider = uploadImageLocalDataSourceProvider;
  }

  @Override
  public GetUploadImageQuery.GetUploadImageQueryImpl get() {
    return newInstance(uploadImageLocalDataSourceProvider.get());
  }

  public static GetUploadImageQuery_GetUploadImageQueryImpl_Factory create(
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    return new GetUploadImageQuery_GetUploadImageQueryImpl_Factory(uploadImageLocalDataSourceProvider);
  }

  /**
   * Static, so code that already holds the data source can build the query without a provider. The
   * argument is passed straight through without checks.
   */
  public static GetUploadImageQuery.GetUploadImageQueryImpl newInstance(
      UploadImageLocalDataSource uploadImageLocalDataSource) {
    return new GetUploadImageQuery.GetUploadImageQueryImpl(uploadImageLocalDataSource);
  }
}
