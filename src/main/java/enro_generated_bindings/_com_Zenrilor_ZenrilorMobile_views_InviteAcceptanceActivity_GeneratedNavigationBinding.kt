/*
 * Binds InviteAcceptanceNavigationKey to InviteAcceptanceActivity, so Enro starts that activity
 * when navigation asks for the key. Applying the object to a NavigationModuleScope registers this
 * single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity
import com.Zenrilor.ZenrilorMobile.features.shared.InviteAcceptanceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The annotation strings repeat the classes that the body binds, so the two have to stay matching.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.InviteAcceptanceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_InviteAcceptanceActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding is used here because the destination is an activity
        // class.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                InviteAcceptanceNavigationKey::class.java,
                InviteAcceptanceActivity::class.java
            )
        )
    }

}
