/*
 * Waits two seconds, clears the loading text, then rebuilds the footer from the shadow-login
 * preference.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import kotlinx.coroutines.delay

suspend fun AccountViewModel.delayThenRefreshFooter() {
    delay(2000)
    _loadingString.value = null
    accountFooterSection.refresh(prefs.isAdminShadowLogin().getOr(false))
}
