/*
 * Binds ShareSheetNavigationKey to ShareSheetLinkHandlingActivity, so Enro starts that activity
 * when navigation asks for the key. Applying the object to a NavigationModuleScope adds only this
 * binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.ShareSheetNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * These strings repeat the key and destination that invoke binds by class, so a rename has to
 * change both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ShareSheetNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_ShareSheetLinkHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The activity binding is built from the key and activity classes, then added to the
        // scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                ShareSheetNavigationKey::class.java,
                ShareSheetLinkHandlingActivity::class.java
            )
        )
    }

}
