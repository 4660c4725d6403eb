/*
 * A fragment screen that explains card setup and sends the user onward, logging each action.
 * Dependencies are injected in onCreate, the view binding is inflated in onCreateView, and
 * onViewCreated wires the toolbar menu and click handlers. The terms text opens a web view on top
 * of this screen, and the activate button swaps in virtual card setup. The close item, the up
 * button and close requests all end in onBackPressedAction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.replace

import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardSetupLearnMoreNavigationKey::class)
class ZenrilorWalletCardSetupLearnMoreScreen : BaseNavigationFragment(), MenuProvider {
  /**
   * Close requests from outside go through onBackPressedAction, so they log the same dismissal
   * event as a tap on close.
   */
  private val navigation: TypedNavigationHandle<ZenrilorWalletCardSetupLearnMoreNavigationKey> by navigationHandle {
    onCloseRequested { onBackPressedAction() }
  }

  /**
   * Set in onCreateView. onCreateMenu also reads it, which works because the menu is set up from
   * onViewCreated, after inflation.
   */
  private lateinit var binding: FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding

  @Inject
  lateinit var eventTracking: EventTracking

  @Inject
  lateinit var modernCoreApi: ModernCoreApi

  /**
   * Every event from this screen carries the same fromScreen value before it reaches
   * eventTracking.
   */
  private fun logEvent(eventName: String) = eventTracking.logEvent(TrackingEvent(eventName).apply {
    fromScreen = "cards_learn_more"
  })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The lateinit fields must be injected here, before the click handlers in onViewCreated can
    // log through them.
    Injector.get().inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment adds the returned root to the container itself.
    binding = FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding.inflate(
      inflater,
      container,
      false,
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupFragmentWithMenuProvider(
      toolbarId = R.id.toolbar,
      textViewTitleId = R.id.titleLabel,
      menuProvider = this,
      navigationAction = null,
    )
    val context = requireContext()
    val styleUtils = StyleUtils(context)
    // Builds the terms text from a string resource with a nested phrase styled bold and green.
    binding.accountSetupTerms.text = styleUtils.Builder(
      R.string.cards_account_setup_terms_text,
      styleUtils.Builder(context.getString(R.string.see_terms), true).colorAttr(R.attr.textColorGreen).bold(),
    ).commit()
    binding.accountSetupTerms.setOnClickListener {
      logEvent("Cards: see terms tapped")
      // forward keeps this screen underneath, so leaving the web view returns here.
      navigation.forward(
        WebViewNavigationKey(
          source = WebViewSource.Url("https://www.payments.example/pay/pay-terms"),
          title = requireContext().getString(R.string.zenrilor_card),
        ),
      )
    }
    binding.activateButton.setOnClickListener {
      logEvent("Cards: learn more activate tapped")
      // replace removes this screen, so going back from virtual card setup does not return to it.
      navigation.replace(ZenrilorWalletCardSetupVirtualCardNavigationKey())
    }
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.close_menu, menu)
    // Gives the close item a 24dp Material close icon with 4dp padding, tinted by
    // colorOnBackground from the root view's theme.
    menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
      icon = GoogleMaterial.Icon.gmd_close
      colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
      sizeDp = 24
      paddingDp = 4
    }
  }

  /**
   * Returning false for other items leaves them for other handlers.
   */
  override fun onMenuItemSelected(menuItem: MenuItem) =
    when (menuItem.itemId) {
      android.R.id.home,
      R.id.closeAction,
      -> {
        onBackPressedAction()
        true
      }
      else -> {
        false
      }
    }

  fun onBackPressedAction() {
    logEvent("Cards: learn more dismissed")
    navigation.close()
  }
}
