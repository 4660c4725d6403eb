/*
 * Adds an activity binding so that ExpiredSessionNavigationKey opens ExpiredSessionScreen,
 * registered on the navigation module scope handed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ExpiredSessionNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The destination is named Screen but is bound through the activity builder; the string must still
 * match its fully qualified name.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ExpiredSessionNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_ExpiredSessionScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Each call adds the binding once to the given scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, activity class second.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                ExpiredSessionNavigationKey::class.java,
                ExpiredSessionScreen::class.java
            )
        )
    }

}
