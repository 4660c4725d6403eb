/*
 * Supplies a new AvatarImageHelperFragment instance on every invoke call.
 */
package com.Zenrilor.ZenrilorMobile.views

internal object AvatarImageHelperFactory : () -> AvatarImageHelperFragment {
    override fun invoke(): AvatarImageHelperFragment {
        return AvatarImageHelperFragment()
    }
}
