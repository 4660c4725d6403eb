/*
 * Registers an Enro fragment binding so that AddToGroupModalNavigationKey opens
 * AddToGroupModalFragment, on the NavigationModuleScope handed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey"
)
/**
 * The class has no fields, so one instance can register the binding on as many scopes as call it.
 */
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_AddToGroupModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The modal uses the fragment helper, key class first and fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddToGroupModalNavigationKey::class.java,
                AddToGroupModalFragment::class.java
            )
        )
    }

}
