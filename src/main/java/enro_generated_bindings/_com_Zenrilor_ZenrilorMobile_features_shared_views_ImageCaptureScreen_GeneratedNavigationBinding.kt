/*
 * Binds ImageCaptureNavigationKey to the ImageCaptureScreen activity in an Enro module scope.
 * Invoking the class with a scope adds that one binding.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The annotation's strings record the same destination and key classes that invoke passes as class
 * literals.
 */
@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_ImageCaptureScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Uses an activity binding, so ImageCaptureScreen is treated as an activity destination
        // for this key.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                ImageCaptureNavigationKey::class.java,
                ImageCaptureScreen::class.java
            )
        )
    }
}
