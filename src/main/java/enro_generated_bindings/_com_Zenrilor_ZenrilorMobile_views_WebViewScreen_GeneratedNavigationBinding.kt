/*
 * Binds WebViewNavigationKey to WebViewScreen as an activity destination, so Enro starts it for
 * the key. Applying the object to a NavigationModuleScope registers this single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * These string forms of the bound classes must stay matching with the literals in invoke.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.WebViewScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_WebViewScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding is used here, so WebViewScreen is bound as an activity
        // rather than a fragment.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                WebViewNavigationKey::class.java,
                WebViewScreen::class.java
            )
        )
    }

}
