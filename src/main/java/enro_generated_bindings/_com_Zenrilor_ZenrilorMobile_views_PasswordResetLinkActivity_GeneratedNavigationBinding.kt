/*
 * Binds PasswordResetLinkNavigationKey to PasswordResetLinkActivity, so Enro starts that activity
 * when navigation asks for the key. Applying the object to a NavigationModuleScope registers this
 * single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * This annotation holds string copies of the two classes bound below, which must stay in step with
 * them.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_PasswordResetLinkActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding ties the key to an activity class, and binding adds the
        // result to the scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                PasswordResetLinkNavigationKey::class.java,
                PasswordResetLinkActivity::class.java
            )
        )
    }

}
