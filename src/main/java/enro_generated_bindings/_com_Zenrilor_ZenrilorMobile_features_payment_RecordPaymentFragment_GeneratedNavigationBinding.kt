/*
 * Adds a single Enro fragment binding that routes RecordPaymentNavigationKey to
 * RecordPaymentFragment when invoke receives a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment
import com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey"
)
/**
 * This is a stateless Function1 over NavigationModuleScope, so the same instance can be applied to
 * any scope.
 */
public class _com_Zenrilor_ZenrilorMobile_features_payment_RecordPaymentFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The binding created from the key and fragment classes goes straight to the scope's
        // binding method.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RecordPaymentNavigationKey::class.java,
                RecordPaymentFragment::class.java
            )
        )
    }

}
