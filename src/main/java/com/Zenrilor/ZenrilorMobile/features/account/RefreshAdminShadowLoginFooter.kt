/*
 * Rebuilds the account footer at once from the shadow-login preference.
 */
package com.Zenrilor.ZenrilorMobile.features.account

fun AccountViewModel.refreshAdminShadowLoginFooter() =
    accountFooterSection.refresh(
        prefs.isAdminShadowLogin().getOr(false)
    )
