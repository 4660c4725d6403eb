/*
 * A navigation handle configuration for CreateGroupNavigationKey screens whose invoke adds
 * nothing, so the configuration stays as it was.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object CreateGroupNavigationConfig : Function1<NavigationHandleConfiguration<CreateGroupNavigationKey>, Unit> {

    override fun invoke(configuration: NavigationHandleConfiguration<CreateGroupNavigationKey>) {}

}
