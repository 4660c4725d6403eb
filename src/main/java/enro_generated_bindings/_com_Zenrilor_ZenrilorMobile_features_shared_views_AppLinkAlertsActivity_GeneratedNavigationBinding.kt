/*
 * Binds AppLinkAlertsNavigationKey to the AppLinkAlertsActivity activity in an Enro module scope.
 * Calling the class with a scope adds that one binding.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.AppLinkAlertsActivity
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The destination and key strings here must name the same classes that are used as class literals
 * in invoke below.
 */
@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.AppLinkAlertsActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_AppLinkAlertsActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Builds an activity binding from the key's Java class and the activity's Java class, then
        // hands it to the scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                AppLinkAlertsNavigationKey::class.java,
                AppLinkAlertsActivity::class.java
            )
        )
    }
}
