/*
 * Binds GroupSpeedBumpAlertNavigationKey to GroupSpeedBumpAlert as a synthetic destination: the
 * binding added to the module scope carries a factory lambda, and each run of that lambda creates
 * a new GroupSpeedBumpAlert to handle the key instead of a fragment.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpAlert",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_GroupSpeedBumpAlert_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        binding(
            SyntheticNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey::class,
                {
                    // newInstance needs an accessible no-argument constructor and throws
                    // otherwise; because generics are erased, the cast only checks that the object
                    // is a SyntheticDestination, not which key type it takes.
                    @Suppress("UNCHECKED_CAST")
                    com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpAlert::class.java.newInstance() as SyntheticDestination<com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey>
                }
            )
        )
    }
}
