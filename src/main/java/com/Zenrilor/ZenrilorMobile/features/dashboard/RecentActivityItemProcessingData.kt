/*
 * Bundles the computed display values for one recent activity row: visibility flags, image
 * rounding and URIs, styled content and date text, background resource and click listener. Every
 * field is var, so it can change after construction.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.net.Uri
import android.text.Spanned
import android.view.View
import com.facebook.drawee.generic.RoundingParams

class RecentActivityItemProcessingData(var iconLayoutVisibility: Int,var createdByIconVisibility: Int,var createdAtVisibility: Int, var roundingParams: RoundingParams?,var createdByImageUri: Uri?,var iconImageUri: Uri?,var contentViewText: Spanned?,var createdAtText: Spanned?,var cellBgResource: Int,var clickListener: View.OnClickListener)
