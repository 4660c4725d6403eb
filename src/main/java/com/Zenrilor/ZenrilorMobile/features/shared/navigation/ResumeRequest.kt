/*
 * A parcelable navigation request carrying optional string referral parameters, null by default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class ResumeRequest(val referralParams: HashMap<String, String>? = null) : NavigationRequest()
