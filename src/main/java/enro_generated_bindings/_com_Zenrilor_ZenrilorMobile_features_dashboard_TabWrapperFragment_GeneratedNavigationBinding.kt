/*
 * Links TabWrapperKey to TabWrapperFragment, both in the dashboard package. When invoke is called
 * with a NavigationModuleScope, it registers a single fragment binding, so navigating with that
 * key shows the tab wrapper fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_dashboard_TabWrapperFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second. The annotation's strings must keep naming these
        // same two classes.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                TabWrapperKey::class.java,
                TabWrapperFragment::class.java
            )
        )
    }

}
