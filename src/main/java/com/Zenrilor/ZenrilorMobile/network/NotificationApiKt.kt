/*
 * Converts a SourceResponse into a nullable NotificationModel.Source through fromData.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.model.NotificationModel

internal fun NotificationApi.SourceResponse.toSource(): NotificationModel.Source? = NotificationModel.Source.fromData(type, url, id)
