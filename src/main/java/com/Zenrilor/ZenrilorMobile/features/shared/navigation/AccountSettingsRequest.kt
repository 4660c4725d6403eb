package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

/** Requests navigation to the account settings. */
@Parcelize
public object AccountSettingsRequest : NavigationRequest()
