package obririo

import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_reviewprompt_ContactSupportReviewPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ContactSupportReviewPromptNavigationKey::class.java,
                ContactSupportReviewPromptDialogFragment::class.java
            )
        )
    }

}
