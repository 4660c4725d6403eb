/*
 * Binds GroupInviteHandlingNavigationKey to GroupInviteHandlingActivity, so Enro starts that
 * activity for the key. Applying the object to a NavigationModuleScope adds this single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * This annotation names, as strings, the classes that invoke binds by literal, so the two have to
 * be kept in step.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupInviteHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding pairs the key with an activity class rather than a
        // fragment.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                GroupInviteHandlingNavigationKey::class.java,
                GroupInviteHandlingActivity::class.java
            )
        )
    }

}
