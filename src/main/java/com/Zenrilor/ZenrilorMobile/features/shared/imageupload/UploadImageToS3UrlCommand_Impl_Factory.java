/*
 * Builds UploadImageToS3UrlCommand.Impl on top of an UploadDataToS3UrlCommand, so the image
 * command depends on the general data upload command. get() resolves the provider and forwards the
 * result to newInstance. The field is named uploadFileProvider, but it holds that same
 * UploadDataToS3UrlCommand dependency.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UploadImageToS3UrlCommand_Impl_Factory implements Factory<UploadImageToS3UrlCommand.Impl> {
  private final Provider<UploadDataToS3UrlCommand> uploadFileProvider;

  private UploadImageToS3UrlCommand_Impl_Factory(
      Provider<UploadDataToS3UrlCommand> uploadFileProvider) {
    this.uploadFileProvider = uploadFileProvider;
  }

  @Override
  public UploadImageToS3UrlCommand.Impl get() {
    // A new Impl is built per call; the singleton scope is metadata only.
    return newInstance(uploadFileProvider.get());
  }

  public static UploadImageToS3UrlCommand_Impl_Factory create(
      Provider<UploadDataToS3UrlCommand> uploadFileProvider) {
    return new UploadImageToS3UrlCommand_Impl_Factory(uploadFileProvider);
  }

  public static UploadImageToS3UrlCommand.Impl newInstance(UploadDataToS3UrlCommand uploadFile) {
    return new UploadImageToS3UrlCommand.Impl(uploadFile);
  }
}
