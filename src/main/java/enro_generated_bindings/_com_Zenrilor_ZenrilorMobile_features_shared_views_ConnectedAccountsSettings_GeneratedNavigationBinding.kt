/*
 * Binds ConnectedAccountsSettingsNavigationKey to the ConnectedAccountsSettings fragment in an
 * Enro module scope. Invoking the class with a scope registers that one pairing.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation strings give the same destination and key as the class literals used in invoke,
 * so a rename has to change both places.
 */
@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_ConnectedAccountsSettings_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Uses a fragment binding here, not an activity or synthetic binding, so the destination
        // class is treated as a fragment.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ConnectedAccountsSettingsNavigationKey::class.java,
                ConnectedAccountsSettings::class.java
            )
        )
    }
}
