package obririo

import com.Zenrilor.ZenrilorMobile.views.RemindScreen
import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.RemindScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_RemindScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SendReminderNavigationKey::class.java,
                RemindScreen::class.java
            )
        )
    }

}
