/*
 * Registers an Enro fragment binding so that ContactSupportReviewPromptNavigationKey resolves to
 * ContactSupportReviewPromptDialogFragment on the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey"
)
/**
 * The class implements Function1<NavigationModuleScope, Unit> and keeps no fields, so it can be
 * applied to a scope like any lambda.
 */
public class _com_Zenrilor_ZenrilorMobile_features_reviewprompt_ContactSupportReviewPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The dialog goes through the fragment helper, key class first and dialog class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ContactSupportReviewPromptNavigationKey::class.java,
                ContactSupportReviewPromptDialogFragment::class.java
            )
        )
    }

}
