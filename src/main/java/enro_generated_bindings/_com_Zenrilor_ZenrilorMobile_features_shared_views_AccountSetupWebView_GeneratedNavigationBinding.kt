/*
 * Binds AccountSetupLinkNavigationKey to the AccountSetupWebView activity within an Enro module
 * scope. Invoking the class with a scope registers that single pairing.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The annotation repeats the destination and key as fully qualified class-name strings, and these
 * must name the same classes that invoke passes to the binding.
 */
@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_AccountSetupWebView_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Both classes are passed as Java classes, so the key is tied to an activity destination
        // rather than a fragment or a synthetic one.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                AccountSetupLinkNavigationKey::class.java,
                AccountSetupWebView::class.java
            )
        )
    }
}
