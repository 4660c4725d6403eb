/*
 * Assembles an UploadImageViewModel from a SavedStateHandle supplied by the caller plus four
 * commands and queries taken from providers. It does not implement the provider Factory interface,
 * because get needs the handle as an argument; UploadImageViewModel_Factory_Impl adapts it to
 * UploadImageViewModel.Factory. The empty scope metadata attaches no caching, so each get call
 * builds a separate view model.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadImageViewModel_Factory {
  /**
   * The four providers are resolved only when get runs, not when the factory is created, so wiring
   * can finish before the commands exist.
   */
  private final Provider<CreateUploadImageCommand> createUploadImageCommandProvider;

  private final Provider<GetUploadImageQuery> getUploadImageQueryProvider;

  private final Provider<UploadImageToS3UrlCommand> uploadImageToS3UrlCommandProvider;

  private final Provider<UploadPDFToS3UrlCommand> uploadPDFToS3UrlCommandProvider;

  private UploadImageViewModel_Factory(
      Provider<CreateUploadImageCommand> createUploadImageCommandProvider,
      Provider<GetUploadImageQuery> getUploadImageQueryProvider,
      Provider<UploadImageToS3UrlCommand> uploadImageToS3UrlCommandProvider,
      Provider<UploadPDFToS3UrlCommand> uploadPDFToS3UrlCommandProvider) {
    this.createUploadImageCommandProvider = createUploadImageCommandProvider;
    this.getUploadImageQueryProvider = getUploadImageQueryProvider;
    this.uploadImageToS3UrlCommandProvider = uploadImageToS3UrlCommandProvider;
    this.uploadPDFToS3UrlCommandProvider = uploadPDFToS3UrlCommandProvider;
  }

  public UploadImageViewModel get(SavedStateHandle savedStateHandle) {
    // Providers are resolved in argument order: the create command, the get query, the image
    // upload, then the PDF upload. The handle goes first and is not checked for null here.
    return newInstance(savedStateHandle, createUploadImageCommandProvider.get(), getUploadImageQueryProvider.get(), uploadImageToS3UrlCommandProvider.get(), uploadPDFToS3UrlCommandProvider.get());
  }

  public static UploadImageViewModel_Factory create(
      Provider<CreateUploadImageCommand> createUploadImageCommandProvider,
      Provider<GetUploadImageQuery> getUploadImageQueryProvider,
      Provider<UploadImageToS3UrlCommand> uploadImageToS3UrlCommandProvider,
      Provider<UploadPDFToS3UrlCommand> uploadPDFToS3UrlCommandProvider) {
    return new UploadImageViewModel_Factory(createUploadImageCommandProvider, getUploadImageQueryProvider, uploadImageToS3UrlCommandProvider, uploadPDFToS3UrlCommandProvider);
  }

  /**
   * Parameter order must match the view model constructor exactly, because the values are
   * forwarded by position.
   */
  public static UploadImageViewModel newInstance(SavedStateHandle savedStateHandle,
      CreateUploadImageCommand createUploadImageCommand, GetUploadImageQuery getUploadImageQuery,
      UploadImageToS3UrlCommand uploadImageToS3UrlCommand,
      UploadPDFToS3UrlCommand uploadPDFToS3UrlCommand) {
    return new UploadImageViewModel(savedStateHandle, createUploadImageCommand, getUploadImageQuery, uploadImageToS3UrlCommand, uploadPDFToS3UrlCommand);
  }
}
