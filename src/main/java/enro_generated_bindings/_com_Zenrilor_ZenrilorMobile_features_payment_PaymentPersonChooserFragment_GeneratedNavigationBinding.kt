/*
 * Registers an Enro binding that opens PaymentPersonChooserFragment for
 * PaymentPersonChooserNavigationKey when invoke is called with a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentPersonChooserNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination and navigationKey strings repeat the fully qualified names of the two classes
 * passed in invoke.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentPersonChooserNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_PaymentPersonChooserFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Uses the fragment helper, with the key class first and the destination class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentPersonChooserNavigationKey::class.java,
                PaymentPersonChooserFragment::class.java
            )
        )
    }

}
