/*
 * Binds MagicLinkLoginNavigationKey to MagicLoginLinkHandlingActivity, so Enro starts that
 * activity for the key. Applying the object to a NavigationModuleScope adds this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.MagicLinkLoginNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The key and destination are named by string here and by class in invoke. The two spellings
 * differ in word order, so copy them as they stand.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.MagicLinkLoginNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_MagicLoginLinkHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the activity class second, and the pair is added to the
        // scope.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                MagicLinkLoginNavigationKey::class.java,
                MagicLoginLinkHandlingActivity::class.java
            )
        )
    }

}
