/*
 * Builds UploadDataToS3UrlCommandImpl around an OkHttpClient, which is taken from a provider on
 * each get() call. The qualifier metadata records that the client is requested through a Named
 * qualifier. The provider wired in must therefore be that named client binding, not any
 * unqualified OkHttpClient.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory implements Factory<UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl> {
  private final Provider<OkHttpClient> clientProvider;

  private UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory(
      Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl get() {
    // Each call constructs a new command; reusing it as a singleton is left to whatever calls this
    // factory.
    return newInstance(clientProvider.get());
  }

  public static UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory create(
      Provider<OkHttpClient> clientProvider) {
    return new UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory(clientProvider);
  }

  public static UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl newInstance(OkHttpClient client) {
    return new UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl(client);
  }
}
