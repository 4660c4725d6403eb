/*
 * Supplies a new AvatarImageHelperFragment on every invocation, for any caller that expects a
 * no-argument fragment factory.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment

object AvatarImageHelperFragmentFactory : Function0<AvatarImageHelperFragment> {
    override fun invoke(): AvatarImageHelperFragment {
        return AvatarImageHelperFragment()
    }
}
