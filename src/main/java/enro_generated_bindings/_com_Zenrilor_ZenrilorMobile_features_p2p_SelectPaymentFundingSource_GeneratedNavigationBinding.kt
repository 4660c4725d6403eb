/*
 * Makes SelectPaymentFundingSource the destination for SelectPaymentFundingSourceNavigationKey.
 * Applying the instance to a NavigationModuleScope creates a fragment binding from the two class
 * objects and hands it to the scope's binding call.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_SelectPaymentFundingSource_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The scope is supplied by the caller, and the method returns Unit. Its only effect is the
     * binding registered on that scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPaymentFundingSourceNavigationKey::class.java,
                SelectPaymentFundingSource::class.java
            )
        )
    }

}
