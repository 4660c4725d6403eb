/*
 * Binds image-upload interfaces to their implementations for Dagger, so any class that injects one
 * of the interfaces gets the bound type. Each @Binds method maps its parameter type to its return
 * type. Dagger still has to build that parameter type itself, either by constructor injection or
 * through a binding elsewhere. Dagger reads only the types, so the method names have no effect on
 * the wiring.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.ClearUploadImageCacheCommand
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.ClearUploadImageCacheCommandImpl
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.CreateUploadImageCommand
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.GetUploadImageQuery
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadDataToS3UrlCommand
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageToS3UrlCommand
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadPDFToS3UrlCommand
import com.Zenrilor.ZenrilorMobile.network.UploadImageApi
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSourceImpl
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageRemoteDataSource
import dagger.Binds
import dagger.Module

@Module
abstract class UploadImageModule {
  @Binds
  abstract fun bindUploadImageLocalDataSource(localDataSource: UploadImageLocalDataSourceImpl): UploadImageLocalDataSource

  @Binds
  abstract fun bindUploadImageRemoteDataSource(restApi: UploadImageApi): UploadImageRemoteDataSource

  @Binds
  abstract fun bindGetUploadImageQuery(impl: GetUploadImageQuery.GetUploadImageQueryImpl): GetUploadImageQuery

  @Binds
  abstract fun bindClearUploadImageCacheCommand(implClear: ClearUploadImageCacheCommandImpl): ClearUploadImageCacheCommand

  @Binds
  abstract fun bindCreateUploadImageCommand(impl: CreateUploadImageCommand.CreateUploadImageCommandImpl): CreateUploadImageCommand

  /**
   * Binds UploadImageToS3UrlCommand. The method name does not select the binding, because Dagger
   * matches the return type.
   */
  @Binds
  abstract fun bindCreateUploadImageToUrlCommand(impl: UploadImageToS3UrlCommand.Impl): UploadImageToS3UrlCommand

  @Binds
  abstract fun bindCreateUploadFileToUrlCommand(impl: UploadPDFToS3UrlCommand.Impl): UploadPDFToS3UrlCommand

  @Binds
  abstract fun bindUploadDataToS3UrlCommand(impl: UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl): UploadDataToS3UrlCommand
}
