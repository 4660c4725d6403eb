/*
 * Provides a new SystemPermissionRequest.Factory on every injection because the method is
 * unscoped.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.SystemPermissionRequest

import dagger.Module
import dagger.Provides

@Module
class PermissionModule {

    @Provides
    fun permissionRequestFactory(): PermissionRequest.Factory =
        SystemPermissionRequest.Factory()
}
