/*
 * Binds SetupGroupNavigationKey to CreateGroupDestination as a synthetic destination: applying
 * this object to a navigation module scope adds one binding whose lambda builds a new
 * CreateGroupDestination each time it runs.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.CreateGroupDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_CreateGroupDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        binding(
            SyntheticNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey::class,
                {
                    // newInstance calls the public no-argument constructor through reflection and
                    // throws if that constructor is missing or not accessible; the cast is
                    // unchecked because the key type argument is erased at runtime, so only the
                    // raw SyntheticDestination type is checked.
                    @Suppress("UNCHECKED_CAST")
                    com.Zenrilor.ZenrilorMobile.features.relationship.group.CreateGroupDestination::class.java.newInstance() as SyntheticDestination<com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey>
                }
            )
        )
    }
}
