/*
 * Dagger factory for a Named Fresco ImagePipelineConfig that the module's imagePipelineConfig
 * builds from an Android Context and an OkHttpClient. get() resolves both providers when called
 * and delegates to the module. The empty scope metadata means the component calls it afresh for
 * each request rather than caching a config. A null config from the module is rejected by
 * checkNotNullFromProvides with a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_ImagePipelineConfigFactory implements Factory<ImagePipelineConfig> {
  private final Provider<Context> contextProvider;

  /**
   * The field is named for a core client, but the component decides which OkHttpClient binding
   * feeds it.
   */
  private final Provider<OkHttpClient> coreClientProvider;

  private ApiModule_ImagePipelineConfigFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> coreClientProvider) {
    this.contextProvider = contextProvider;
    this.coreClientProvider = coreClientProvider;
  }

  @Override
  public ImagePipelineConfig get() {
    return imagePipelineConfig(contextProvider.get(), coreClientProvider.get());
  }

  public static ApiModule_ImagePipelineConfigFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> coreClientProvider) {
    return new ApiModule_ImagePipelineConfigFactory(contextProvider, coreClientProvider);
  }

  public static ImagePipelineConfig imagePipelineConfig(Context context, OkHttpClient coreClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.imagePipelineConfig(context, coreClient));
  }
}
