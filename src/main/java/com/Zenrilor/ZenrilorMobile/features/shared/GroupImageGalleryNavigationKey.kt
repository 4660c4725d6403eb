/*
 * Push key for the group image gallery that returns a Uri paired with a String; groupId may be
 * null, and flow defaults to SELECTION.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.net.Uri
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupCreateData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupImageGalleryNavigationKey(
	val groupId: Long?,
	val currentAvatarUri: Uri? = null,
	val flow: GroupImageGalleryFlow = GroupImageGalleryFlow.SELECTION,
	val data: GroupCreateData? = null
) : NavigationKey.SupportsPush.WithResult<Pair<Uri, String>>
