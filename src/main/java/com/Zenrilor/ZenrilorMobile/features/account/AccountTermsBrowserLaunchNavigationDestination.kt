/*
 * Handles its navigation key without showing a screen of its own. process() sends an ACTION_VIEW
 * intent for a fixed URL, started from the activity of the current navigation context.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.content.Intent
import android.net.Uri
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(AccountTermsBrowserLaunchNavigationKey::class)
class AccountTermsBrowserLaunchNavigationDestination : SyntheticDestination<AccountTermsBrowserLaunchNavigationKey>() {
  override fun process() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.example/privacy"))
    navigationContext.activity.startActivity(intent)
  }
}
