/*
 * Builds CreateUploadImageCommandImpl from a remote and a local upload-image data source. get()
 * resolves both providers and passes the results to newInstance, the only place the constructor is
 * called. A change to the constructor's parameters must therefore be mirrored in newInstance, get
 * and create. The singleton scope appears only as metadata, and this factory does no caching
 * itself.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory implements Factory<CreateUploadImageCommand.CreateUploadImageCommandImpl> {
  /**
   * Named after an API but typed as the remote data source; it becomes the first constructor
   * argument.
   */
  private final Provider<UploadImageRemoteDataSource> uploadImageApiProvider;

  private final Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider;

  private CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory(
      Provider<UploadImageRemoteDataSource> uploadImageApiProvider,
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    this.uploadImageApiProvider = uploadImageApiProvider;
    this.uploadImageLocalDataSourceProvider = uploadImageLocalDataSourceProvider;
  }

  @Override
  public CreateUploadImageCommand.CreateUploadImageCommandImpl get() {
    // Java evaluates arguments left to right, so the remote source is resolved before the local
    // one. The order matters only if either provider does work on first use.
    return newInstance(uploadImageApiProvider.get(), uploadImageLocalDataSourceProvider.get());
  }

  public static CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory create(
      Provider<UploadImageRemoteDataSource> uploadImageApiProvider,
      Provider<UploadImageLocalDataSource> uploadImageLocalDataSourceProvider) {
    return new CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory(uploadImageApiProvider, uploadImageLocalDataSourceProvider);
  }

  public static CreateUploadImageCommand.CreateUploadImageCommandImpl newInstance(
      UploadImageRemoteDataSource uploadImageApi,
      UploadImageLocalDataSource uploadImageLocalDataSource) {
    return new CreateUploadImageCommand.CreateUploadImageCommandImpl(uploadImageApi, uploadImageLocalDataSource);
  }
}
