/*
 * Registers an Enro fragment binding from SentimentReviewPromptNavigationKey to
 * SentimentReviewPromptDialogFragment on the NavigationModuleScope handed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey"
)
/**
 * This is a stateless Function1 over NavigationModuleScope whose only effect on each call is one
 * binding registration.
 */
public class _com_Zenrilor_ZenrilorMobile_features_reviewprompt_SentimentReviewPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The helper takes the key class first and the dialog class second, both as Java Class
        // objects.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SentimentReviewPromptNavigationKey::class.java,
                SentimentReviewPromptDialogFragment::class.java
            )
        )
    }

}
