/*
 * Maps DebugPanelNavigationKey to the DebugPanelScreen fragment; the annotation records both as
 * fully qualified names, and invoke adds the pair to the given NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.DebugPanelNavigationKey
import com.Zenrilor.ZenrilorMobile.views.DebugPanelScreen
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.DebugPanelScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DebugPanelNavigationKey"
)
/**
 * Nothing in this class checks a build type or flag, so whatever invokes it makes the debug panel
 * reachable through its key.
 */
class _com_Zenrilor_ZenrilorMobile_views_DebugPanelScreen_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // DebugPanelNavigationKey opens the DebugPanelScreen fragment; the binding exists only
        // once this class is invoked with a module scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DebugPanelNavigationKey::class.java,
                DebugPanelScreen::class.java
            )
        )
    }
}
