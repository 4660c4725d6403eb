/*
 * Turns a group-detail navigation request into one of two concrete group screens, picked by a
 * feature test each time it is navigated to. As a synthetic destination it shows no UI itself.
 * process reads the feature availability from the injector and pushes one of two keys. Both keys
 * get groupId, action and hideBottomBar copied unchanged from the incoming key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWithoutHeaderDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability

import dev.enro.annotations.NavigationDestination
import dev.enro.core.push
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(GroupDetailNavigationKey::class)
class GroupDetailsDestination : SyntheticDestination<GroupDetailNavigationKey>() {

    override fun process() {
        val featureAvailability: FeatureAvailability = Injector.get().featureAvailability
        when {
            // Either of the two test cases of the same test leads to the screen with the header;
            // when both checks return false, the else branch pushes the screen without it.
            featureAvailability.testPresentAndMatchesTestCase(
                "group_header_ui_v2_2025_09",
                "new_ui"
            ) || featureAvailability.testPresentAndMatchesTestCase(
                "group_header_ui_v2_2025_09",
                "chip_disclosure"
            ) -> {
                navigationContext.navigationHandle.push(
                    GroupScreenNavigationKey(
                        groupId = key.groupId,
                        action = key.action,
                        hideBottomBar = key.hideBottomBar
                    )
                )
            }

            else -> {
                navigationContext.navigationHandle.push(
                    GroupWithoutHeaderDetailNavigationKey(
                        groupId = key.groupId,
                        action = key.action,
                        hideBottomBar = key.hideBottomBar
                    )
                )
            }
        }
    }
}
