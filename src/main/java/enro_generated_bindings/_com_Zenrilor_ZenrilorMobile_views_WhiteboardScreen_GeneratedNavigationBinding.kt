/*
 * Binds GroupWhiteboardNavigationKey to the WhiteboardScreen fragment, so Enro shows that screen
 * for the key. Applying the object to a NavigationModuleScope adds this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWhiteboardNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * This annotation names the same pair by string that the body binds by class, and the two must
 * change together.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupWhiteboardNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_WhiteboardScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key and fragment classes are paired and registered on the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupWhiteboardNavigationKey::class.java,
                WhiteboardScreen::class.java
            )
        )
    }

}
