/*
 * Shows a bottom sheet listing the connection options carried in its navigation key. When one is
 * tapped, it logs the choice and closes with that option's provider as the result. The adapter
 * calls back into this fragment as its selection listener, and the key's fromScreen labels the
 * tracking event.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pFundingSourceConnectionOptionsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.P2PFundingSourceConnectionOptionAdapter
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceConnectionOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

/**
 * Lists the ways a funding source can be connected and returns the provider of the one chosen.
 */
@NavigationDestination(SWPFundingSourceConnectionOptionsModalNavigationKey::class)
class ZenrilorP2PFundingSourceConnectionOptionsDialogFragment : BottomSheetDialogFragment(),
    P2PFundingSourceConnectionOptionAdapter.FundingSourceConnectionOptionSelectedListener {

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation: TypedNavigationHandle<SWPFundingSourceConnectionOptionsModalNavigationKey> by navigationHandle()

    private lateinit var binding: FragmentP2pFundingSourceConnectionOptionsModalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before any selection, because the listener uses
        // eventTracking and onboardingTrackingContext.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentP2pFundingSourceConnectionOptionsModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connectionOptions.layoutManager = LinearLayoutManager(requireContext())
        // The options come straight from the navigation key, so the list stays fixed for the life
        // of the sheet.
        binding.connectionOptions.adapter = P2PFundingSourceConnectionOptionAdapter(navigation.key.options, this)
    }

    override fun onFundingSourceConnectionOptionSelected(selectedOption: FundingSourceConnectionOption) {
        // Logged before the sheet closes, with the provider as the event state, so the tap is
        // recorded against the screen that opened the sheet.
        eventTracking.logEvent(
            onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                "Funding source: connection option tapped",
                navigation.key.fromScreen,
            ).setState(selectedOption.provider)
        )
        // The caller receives only the provider, not the whole option; dismissing the sheet any
        // other way never reaches this call.
        navigation.closeWithResult(selectedOption.provider)
    }
}
