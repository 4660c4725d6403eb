/*
 * Binds FriendshipSettingsNavigationKey to the FriendshipSettings fragment in Enro. Each call to
 * invoke adds one fragment binding to the scope it is given.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.views.FriendshipSettings
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.FriendshipSettings",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_FriendshipSettings_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // createFragmentNavigationBinding takes the key class first, then the fragment class that
        // is shown when that key is opened.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                FriendshipSettingsNavigationKey::class.java,
                FriendshipSettings::class.java
            )
        )
    }
}
