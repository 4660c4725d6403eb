/*
 * Handles an OpenBrowserNavigationKey by firing an ACTION_VIEW intent for the key's URL from the
 * current activity, but only after AppLinkUtils accepts the URL as whitelisted.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.content.Intent
import android.net.Uri

import com.Zenrilor.ZenrilorMobile.features.shared.OpenBrowserNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(OpenBrowserNavigationKey::class)
class OpenBrowserNavigationDestination : SyntheticDestination<OpenBrowserNavigationKey>() {

    override fun process() {
        // Only whitelisted Zenrilor domains are opened in the browser
        if (AppLinkUtils.isWhitelistedZenrilorDomainUrl(key.url)){
            // A URL that fails the check is dropped: no intent is started and nothing is sent
            // back.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(key.url))
            navigationContext.activity.startActivity(intent)
        }
    }
}
