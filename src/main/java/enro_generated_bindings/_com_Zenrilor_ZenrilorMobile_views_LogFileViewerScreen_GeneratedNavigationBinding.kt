/*
 * Binds LogFileViewerNavigationKey to the LogFileViewerScreen fragment for Enro. Applying the
 * object to a NavigationModuleScope adds this single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen
import com.Zenrilor.ZenrilorMobile.features.shared.LogFileViewerNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings name the pair that invoke binds by class literal, so they must be kept matching
 * after a rename.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LogFileViewerNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_LogFileViewerScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding pairs the key with the fragment, and binding registers
        // the pair on the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LogFileViewerNavigationKey::class.java,
                LogFileViewerScreen::class.java
            )
        )
    }

}
