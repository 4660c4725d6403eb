/*
 * Links ActivityNavigationKey, from the shared features package, to the dashboard's
 * ActivityFragment. invoke receives a NavigationModuleScope and adds one fragment binding to it,
 * so that key opens this fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_dashboard_ActivityFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second. The annotation strings name the same two classes
        // and must follow any rename.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ActivityNavigationKey::class.java,
                ActivityFragment::class.java
            )
        )
    }

}
