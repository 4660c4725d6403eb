/*
 * Shows a bottom sheet of actions for one repayment and sends the chosen action back to the screen
 * that opened it. The navigation key supplies the repayment and user ids, and each button closes
 * the sheet with a result built from them. The binding is set in onCreateView, so the listeners
 * added in onViewCreated can use it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.GroupBalancesMoreOptionsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalResult
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle

@NavigationDestination(GroupBalancesMoreOptionsModalNavigationKey::class)
class GroupBalancesMoreOptionsModal :
    BottomSheetDialogFragment() {
    /**
     * The handle is typed, so navigation.key exposes repaymentId and userId without a cast.
     */
    private val navigation: TypedNavigationHandle<GroupBalancesMoreOptionsModalNavigationKey> by navigationHandle()
    private lateinit var binding : GroupBalancesMoreOptionsModalLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = GroupBalancesMoreOptionsModalLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.remind.setOnClickListenerWithThrottle {
            // Remind also passes the user id, while Settle below passes only the repayment id.
            navigation.closeWithResult(GroupBalancesMoreOptionsModalResult.Remind(navigation.key.repaymentId, navigation.key.userId))
        }
        binding.settleUp.setOnClickListenerWithThrottle {
            navigation.closeWithResult(GroupBalancesMoreOptionsModalResult.Settle(navigation.key.repaymentId))
        }

    }
}
