/*
 * Adds one Enro fragment binding that maps ReviewPromptNavigationKey to ReviewPromptDialogFragment
 * when invoke runs on a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ReviewPromptNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both strings name classes in full: the key is in features.shared and the dialog in
 * features.reviewprompt.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ReviewPromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_reviewprompt_ReviewPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, dialog class second; the binding is registered and not stored.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ReviewPromptNavigationKey::class.java,
                ReviewPromptDialogFragment::class.java
            )
        )
    }

}
