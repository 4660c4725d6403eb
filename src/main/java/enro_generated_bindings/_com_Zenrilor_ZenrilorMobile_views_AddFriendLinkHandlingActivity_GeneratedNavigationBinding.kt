/*
 * Binds AddFriendHandlingNavigationKey to AddFriendLinkHandlingActivity; the annotation records
 * the pair as fully qualified names, and invoke registers it on whatever NavigationModuleScope it
 * is given.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.AddFriendHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * Both strings are fully qualified and name the same classes imported above, so a class moved to
 * another package must change here as well as in the imports.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddFriendHandlingNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_AddFriendLinkHandlingActivity_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // An activity binding, not a fragment one: AddFriendHandlingNavigationKey launches
        // AddFriendLinkHandlingActivity, which Android starts only if it is declared in the
        // manifest.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                AddFriendHandlingNavigationKey::class.java,
                AddFriendLinkHandlingActivity::class.java
            )
        )
    }
}
