/*
 * Shows a loading screen as a navigation destination and closes it when loading ends, when the
 * user dismisses it, or when an optional timeout passes. It shares an activity-scoped view model
 * with the code that started loading. That code flips isRobotLoading, and this screen writes
 * continueAction before each close. The caller can then tell a finished load (true) from a
 * dismissal or timeout (false). The close button is visible only while dismissOnAction is true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.RobotLoadingViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Robot Loading view
 *
 */
@NavigationDestination(RobotLoadingViewNavigationKey::class)
class RobotLoadingView : BaseNavigationFragment() {
    private lateinit var binding: RobotLoadingViewLayoutBinding

    /**
     * Back and other close requests are ignored unless dismissal is allowed; when it is allowed,
     * the screen closes with continueAction set to false.
     */
    private val navigation: TypedNavigationHandle<RobotLoadingViewNavigationKey> by navigationHandle {
        onCloseRequested {
            robotLoadingViewModel.apply {
                if (canDismissOnAction()) {
                    continueAction = false
                    close()
                }
            }
        }
    }

    private val robotLoadingViewModel: RobotLoadingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RobotLoadingViewLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(navigationAction = null, menuProvider = null)
        UIUtilities.hideKeyboard(requireActivity())
        // Uses the default loading string when the navigation key carries no text.
        binding.animationText.text = navigation.key.loadingText ?: getString(R.string.loading)
        binding.closeButton.setOnClickListener {
            robotLoadingViewModel.continueAction = false
            navigation.close()
        }
        binding.animationView.playAnimation()
        robotLoadingViewModel.apply {
            dismissOnAction.observe(viewLifecycleOwner) {
                binding.closeButton.isVisible = it
            }

            isRobotLoading.observe(viewLifecycleOwner) {
                // Only a false value closes the screen; true leaves it showing.
                if (!it) {
                    continueAction = true
                    navigation.close()
                }
            }
        }

        // setLoading(false) can fire the isRobotLoading observer at once, which sets
        // continueAction to true. The assignment after it turns that back to false, so a timeout
        // reads as not continued. The coroutine is tied to the view's lifecycle, so no timeout
        // fires after the view is destroyed.
        navigation.key.timeoutMs?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(it)
                robotLoadingViewModel.setLoading(false)
                robotLoadingViewModel.continueAction = false
                navigation.close()
            }
        }
    }
}
