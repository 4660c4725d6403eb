/*
 * Binds AvatarImageHelperFragment to its own nested AvatarImageHelperNavigationKey, so here the
 * key comes from the views package and not from features.shared.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key string writes the nested class with a dot, the Kotlin source form, not the JVM form with
 * a dollar sign.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.AvatarImageHelperNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_AvatarImageHelperFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AvatarImageHelperFragment.AvatarImageHelperNavigationKey::class.java,
                AvatarImageHelperFragment::class.java
            )
        )
    }
}
