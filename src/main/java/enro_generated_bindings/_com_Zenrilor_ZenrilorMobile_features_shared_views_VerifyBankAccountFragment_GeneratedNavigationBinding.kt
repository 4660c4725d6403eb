/*
 * Registers VerifyBankAccountFragment as the fragment destination for
 * BankVerificationNavigationKey; invoking the class with a NavigationModuleScope adds that one
 * binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.BankVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.BankVerificationNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_VerifyBankAccountFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // Class objects are passed rather than instances, so no fragment exists until a navigation
    // with this key takes place.
    navigationModuleScope.binding(createFragmentNavigationBinding(BankVerificationNavigationKey::class.java, VerifyBankAccountFragment::class.java))
    return
  }
}
