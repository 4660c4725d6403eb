/*
 * Binds DashboardNavigationKey to DashboardActivity through createActivityNavigationBinding, so
 * opening the key starts an activity; invoking the class with a NavigationModuleScope performs the
 * registration.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The destination string names DashboardActivity in the views package and must keep matching the
 * imported class if either is moved or renamed.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.DashboardActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_DashboardActivity_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // DashboardNavigationKey starts DashboardActivity rather than adding a fragment, so the
        // activity must be declared in the Android manifest.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                DashboardNavigationKey::class.java,
                DashboardActivity::class.java
            )
        )
    }
}
