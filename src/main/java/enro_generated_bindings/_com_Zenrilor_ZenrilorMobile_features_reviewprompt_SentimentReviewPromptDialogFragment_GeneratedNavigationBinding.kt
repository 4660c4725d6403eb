package obririo

import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_reviewprompt_SentimentReviewPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SentimentReviewPromptNavigationKey::class.java,
                SentimentReviewPromptDialogFragment::class.java
            )
        )
    }

}
