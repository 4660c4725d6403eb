/*
 * Binds SendReminderNavigationKey to the RemindScreen fragment, so Enro shows RemindScreen for
 * that key. Applying the object to a NavigationModuleScope adds this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.RemindScreen
import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation names the classes bound below, so the strings and literals change together.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.RemindScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_RemindScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding takes the key class first and the fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SendReminderNavigationKey::class.java,
                RemindScreen::class.java
            )
        )
    }

}
