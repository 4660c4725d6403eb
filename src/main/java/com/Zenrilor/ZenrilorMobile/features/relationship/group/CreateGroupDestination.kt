/*
 * Navigation destination with no screen of its own: opened with a setup group key, it chooses
 * which group-creation screen to push. If the feature availability check for the named test and
 * case passes, the customize screen is pushed, otherwise the create screen is. Both keys get the
 * same four values from the incoming key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import dev.enro.annotations.NavigationDestination
import dev.enro.core.push
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(SetupGroupNavigationKey::class)
class CreateGroupDestination :
    SyntheticDestination<SetupGroupNavigationKey>() {
    override fun process() {
        val injector = Injector.get()
        // Both the test must be present and its case must match; anything else takes the else
        // branch.
        if (injector.featureAvailability().testPresentAndMatchesTestCase(
                "group_image_gallery_2025_04",
                "camera_button"
            )
        ) {
            navigationContext.navigationHandle.push(
                CustomizeGroupNavigationKey(
                    key.name,
                    key.type,
                    key.groupId,
                    key.bypassEnroOnCreate
                )
            )
        } else {
            navigationContext.navigationHandle.push(
                CreateGroupNavigationKey(
                    key.name,
                    key.type,
                    key.groupId,
                    key.bypassEnroOnCreate
                )
            )
        }
    }
}
