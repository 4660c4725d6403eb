/*
 * Registers an Enro activity binding that maps AddPaymentNavigationKey to AddPaymentActivity when
 * invoke runs on a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> lets the scope apply this object as an ordinary function.
 */
public class _com_Zenrilor_ZenrilorMobile_features_payment_AddPaymentActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Uses createActivityNavigationBinding rather than the fragment helper, with the key class
        // first and AddPaymentActivity second.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                AddPaymentNavigationKey::class.java,
                AddPaymentActivity::class.java
            )
        )
    }

}
