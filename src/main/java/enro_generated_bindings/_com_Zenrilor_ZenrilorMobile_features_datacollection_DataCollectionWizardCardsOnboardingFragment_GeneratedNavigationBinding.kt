/*
 * Links DataCollectionWizardCardsOnboardingNavigationKey to the
 * DataCollectionWizardCardsOnboardingFragment. Called with a NavigationModuleScope, invoke
 * registers a single fragment binding there, so the key resolves to this cards onboarding step of
 * the wizard.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardCardsOnboardingFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardCardsOnboardingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardCardsOnboardingFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardCardsOnboardingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardCardsOnboardingFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second. The annotation repeats these two
        // class names as strings, so they must stay matched.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardCardsOnboardingNavigationKey::class.java,
                DataCollectionWizardCardsOnboardingFragment::class.java
            )
        )
    }

}
