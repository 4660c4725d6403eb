/*
 * Binds InviteHandlingNavigationKey to InviteHandlingActivity, so Enro starts that activity for
 * the key. Applying the object to a NavigationModuleScope adds only this binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.InviteHandlingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The same key and destination as below, named by string, which must change together with the
 * class literals.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.InviteHandlingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_InviteHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The activity binding pairs the key class with the activity class and is added to the
        // scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                InviteHandlingNavigationKey::class.java,
                InviteHandlingActivity::class.java
            )
        )
    }

}
