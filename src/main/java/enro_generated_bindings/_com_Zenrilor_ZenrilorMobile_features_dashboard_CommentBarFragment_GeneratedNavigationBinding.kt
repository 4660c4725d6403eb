/*
 * Links CommentBarNavigationKey to CommentBarFragment. Unlike most keys here, this one lives in
 * the dashboard package rather than the shared one. invoke adds one fragment binding to the
 * NavigationModuleScope it is given.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_dashboard_CommentBarFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second. Both names also appear as
        // strings in the annotation above.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                CommentBarNavigationKey::class.java,
                CommentBarFragment::class.java
            )
        )
    }

}
