/*
 * Bullet entry for an explainer screen. It holds text and an optional asset, and is tagged with
 * the bullet content type.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.shared.Asset

import kotlinx.parcelize.Parcelize

@Parcelize
class ExplainerScreenBulletContentItem(val text: String, val asset: Asset?) : ExplainerScreenContentItem(CONTENT_TYPE_BULLET), Parcelable
