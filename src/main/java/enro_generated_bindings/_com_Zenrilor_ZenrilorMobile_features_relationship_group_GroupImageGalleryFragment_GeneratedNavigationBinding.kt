/*
 * Binds GroupImageGalleryNavigationKey to GroupImageGalleryFragment by adding one fragment binding
 * to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_GroupImageGalleryFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        // createFragmentNavigationBinding takes the key class first and the fragment class second,
        // both as Java Class objects; the fragment type must be a Fragment subclass for this call
        // to compile.
        binding(
            createFragmentNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey::class.java,
                com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment::class.java
            )
        )
    }
}
