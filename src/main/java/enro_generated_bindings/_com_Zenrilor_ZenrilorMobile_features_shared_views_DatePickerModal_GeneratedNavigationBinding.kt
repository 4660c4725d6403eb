/*
 * Binds DatePickerNavigationKey to the DatePickerModal fragment in an Enro module scope. Calling
 * the class with a scope registers that single pairing.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.DatePickerModal
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination and key are named here as strings, and they must stay in step with the class
 * literals passed to the binding in invoke.
 */
@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.DatePickerModal",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_DatePickerModal_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Builds a fragment binding from the key's Java class and the destination's Java class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DatePickerNavigationKey::class.java,
                DatePickerModal::class.java
            )
        )
    }
}
