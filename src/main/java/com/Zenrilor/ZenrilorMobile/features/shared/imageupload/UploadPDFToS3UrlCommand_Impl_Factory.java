/*
 * Builds UploadPDFToS3UrlCommand.Impl around an UploadDataToS3UrlCommand, the same dependency the
 * image upload command takes. On every call, get() resolves the provider and passes the result to
 * newInstance, which constructs a new Impl. The singleton scope is recorded only as metadata.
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
public final class UploadPDFToS3UrlCommand_Impl_Factory implements Factory<UploadPDFToS3UrlCommand.Impl> {
  private final Provider<UploadDataToS3UrlCommand> uploadDataProvider;

  private UploadPDFToS3UrlCommand_Impl_Factory(
      Provider<UploadDataToS3UrlCommand> uploadDataProvider) {
    this.uploadDataProvider = uploadDataProvider;
  }

  @Override
  public UploadPDFToS3UrlCommand.Impl get() {
    return newInstance(uploadDataProvider.get());
  }

  public static UploadPDFToS3UrlCommand_Impl_Factory create(
      Provider<UploadDataToS3UrlCommand> uploadDataProvider) {
    return new UploadPDFToS3UrlCommand_Impl_Factory(uploadDataProvider);
  }

  /**
   * Static entry point for building the command from an existing upload instance, with no provider
   * involved.
   */
  public static UploadPDFToS3UrlCommand.Impl newInstance(UploadDataToS3UrlCommand uploadData) {
    return new UploadPDFToS3UrlCommand.Impl(uploadData);
  }
}
