/*
 * Binds PasswordResetLinkHandlingNavigationKey to PasswordResetLinkHandlingActivity, so Enro
 * starts that activity for the key. Applying the object to a NavigationModuleScope adds this one
 * binding and nothing else.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkHandlingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The destination and key strings name the same classes as the literals in invoke, so a rename has
 * to change both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkHandlingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_PasswordResetLinkHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The activity binding pairs the key and activity classes, and the pair is registered on
        // the given scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                PasswordResetLinkHandlingNavigationKey::class.java,
                PasswordResetLinkHandlingActivity::class.java
            )
        )
    }

}
