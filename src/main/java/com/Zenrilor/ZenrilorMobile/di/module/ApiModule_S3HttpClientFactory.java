/*
 * Supplies the named OkHttpClient binding by calling s3HttpClient on the shared
 * ApiModule.INSTANCE, so the factory keeps no module field and no other state.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_S3HttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return s3HttpClient();
  }

  // Returns the same factory on every call, created the first time InstanceHolder is initialized.
  public static ApiModule_S3HttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient s3HttpClient() {
    // Throws NullPointerException if the module method returns null; nothing is cached between
    // calls.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.s3HttpClient());
  }

  private static final class InstanceHolder {
    static final ApiModule_S3HttpClientFactory INSTANCE = new ApiModule_S3HttpClientFactory();
  }
}
