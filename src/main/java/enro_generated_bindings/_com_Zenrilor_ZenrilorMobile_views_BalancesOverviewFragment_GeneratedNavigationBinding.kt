/*
 * Maps BalancesOverviewNavigationKey to the BalancesOverviewFragment fragment: the
 * GeneratedNavigationBinding annotation carries the pair as text, and invoke registers it on the
 * NavigationModuleScope passed in.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_BalancesOverviewFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    /**
     * The scope is only a parameter and is never stored, so one instance can register the binding
     * on several scopes, with one binding() call per invocation.
     */
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // BalancesOverviewNavigationKey shows BalancesOverviewFragment; renaming either class
        // means updating both the annotation strings and these class references.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                BalancesOverviewNavigationKey::class.java,
                BalancesOverviewFragment::class.java
            )
        )
    }
}
