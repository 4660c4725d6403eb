package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.activity.OnBackPressedCallback

/**
 * Callback to handle back presses on the ExpectedGroupMembersFragment
 * The purpose of this callback is to solely capture the onBackPressed event and do nothing with it.
 * */
class OnCreateBackPressedCallback : OnBackPressedCallback(true) {
    /** Capture the backPress event and do nothing with it */
    override fun handleOnBackPressed() {}
}
