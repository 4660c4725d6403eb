/*
 * Two modes for the group image gallery; gallery keys default to SELECTION.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class GroupImageGalleryFlow {
	SELECTION,
	PASS_THROUGH
}
