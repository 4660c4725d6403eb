/*
 * Registers LoggedOutHomeScreenNavigationKey as the key that opens LoggedOutHomeScreen, adding one
 * activity binding to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * These strings repeat the two class literals below; renaming or moving either class means
 * updating both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoggedOutHomeScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Stateless: the only effect is on the passed scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding receives the key class and then the activity class.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                LoggedOutHomeScreenNavigationKey::class.java,
                LoggedOutHomeScreen::class.java
            )
        )
    }

}
