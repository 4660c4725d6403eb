/*
 * Shows a success screen after phone login and closes itself about two seconds later, returning
 * true to whoever opened it. The view is inflated in onCreateView, the countdown starts once the
 * view exists and is cancelled when the view is destroyed, so a screen left early does not fire
 * the close.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentLoginPhonePromptSuccessBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle

@NavigationDestination(LoginPhonePromptSuccessNavigationKey::class)
class LoginPhonePromptSuccessFragment : BaseNavigationFragment() {

    private lateinit var binding: FragmentLoginPhonePromptSuccessBinding
    val navigation: TypedNavigationHandle<LoginPhonePromptSuccessNavigationKey> by navigationHandle()

    /**
     * Runs for 2000 ms with a tick every 1000 ms; ticks do nothing and only onFinish acts, so the
     * screen stays up for roughly two seconds.
     */
    private val showCountDownTimer = object : CountDownTimer(2000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            navigation.closeWithResult(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPhonePromptSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showCountDownTimer.start()
    }

    /**
     * Cancelling before the view goes away stops onFinish from closing the navigation after the
     * user has already left.
     */
    override fun onDestroyView() {
        showCountDownTimer.cancel()
        super.onDestroyView()
    }
}
