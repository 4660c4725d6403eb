/*
 * Builds the rows for each account-screen section: admin and testing tools, feedback, other
 * options and preferences. Each builder returns a new ArrayList. It starts empty or with fixed
 * rows and appends further rows whose flags pass in FeatureAvailability or Prefs_. The rows appear
 * in the list in the order they are added. The object keeps no state of its own, so the builders
 * can be called in any order and as often as needed.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import com.Zenrilor.ZenrilorMobile.features.account.sections.IconicsIcon
import com.Zenrilor.ZenrilorMobile.features.account.sections.ImageViewModel
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

object AccountItemsViewModelConfiguration {

  /**
   * This value is passed as colorAttr on every Iconics icon, so those icons are tinted with the
   * theme's colorOnBackground attribute.
   */
  private val actionRowIconSize: Int = R.attr.colorOnBackground
  /**
   * This value is passed as sizeDp, so Iconics icons are drawn at 24 dp.
   */
  private val actionRowSize: Int = 24

  /**
   * Admin rows come first, then testing rows. Each group depends only on its own flag, so with
   * neither flag the result is an empty list.
   */
  fun buildAdminItems(
    featureAvailability: FeatureAvailability,
    balanceSortRepository: BalanceSortRepository,
    prefs: Prefs_,
    apiHostProvider: ApiHostProvider,
  ): ArrayList<AccountItem> {
    val adminItems = arrayListOf<AccountItem>()
    val isAdmin = featureAvailability.isSimpleFeatureEnabled("admin")
    val isTestingEnabled =
      featureAvailability.isSimpleFeatureEnabled("testing_tools")
    if (isAdmin) {
      // For each sort spinner, value is the position of the current sort in Sort.values(). The
      // options list is built from the same values() in the same order, so the position and the
      // option text line up. The cast of sort.value to Sorts throws if that value is anything
      // else, including null. The ChangeCoreHost input is prefilled with the current override
      // host.
      adminItems.addAll(
        listOf(
          AccountItem.TextInput(
            action = AccountItem.TextAction.AdminLogin,
            value = null,
            hint = TextModel.Text("Log in as email or user id"),
            inputType = 32,
          ),
          AccountItem.TextInput(
            AccountItem.TextAction.LoadUrl,
            null,
            TextModel.Text("Load a URL in app"),
            16
          ),
          AccountItem.TextInput(
            action = AccountItem.TextAction.ChangeCoreHost,
            value = apiHostProvider.overrideHost,
            hint = TextModel.Text("Set a custom server domain"),
            inputType = 16
          ),
          AccountItem.Spinner(
            action = AccountItem.SpinnerAction.SortRecents,
            value = BalanceSortRepository.Sort.values()
              .indexOf((balanceSortRepository.sort.value as BalanceSortRepository.Sorts).recents),
            title = TextModel.Text("Recents order spec:"),
            options = ArrayList(BalanceSortRepository.Sort.values().map { it.title })),
          AccountItem.Spinner(
            AccountItem.SpinnerAction.SortMain,
            value = BalanceSortRepository.Sort.values()
              .indexOf((balanceSortRepository.sort.value as BalanceSortRepository.Sorts).mainList),
            title = TextModel.Text("Main list order spec:"),
            options = ArrayList(BalanceSortRepository.Sort.values().map { it.title })),
        )
      )
    }
    // Testing rows are added only after any admin rows. So if both flags are on, the
    // review-timeout spinner is always the last row.
    if (isTestingEnabled) {
      adminItems.addAll(
        listOf(
          AccountItem.TextInput(
            AccountItem.TextAction.CreateActivityItem,
            null,
            TextModel.Text("Add an applink like /groups as a recent activity item"),
            16
          ),
          AccountItem.Spinner(
            AccountItem.SpinnerAction.OverrideReviewTimeout,
            value = run {
              // Maps the stored timeout in minutes to the spinner position; unknown values select nothing
              when ((ReviewPromptData.getReviewPromptDataFromString(
                prefs.inAppReviewPromptData().getOr(""))
                  ?: ReviewPromptData()).timeOutOverride
              ) {
                // Each number is a position in the options list below. For example, a stored
                // override of 5 selects position 2, "5 minutes". A null override and a 0 override
                // both select position 0, "Default". If the stored string fails to parse to a
                // ReviewPromptData, a default-constructed ReviewPromptData supplies the override
                // instead.
                null -> 0
                0 -> 0
                1 -> 1
                5 -> 2
                10 -> 3
                else -> null
              }
            },
            title = TextModel.Text("Select a review prompt timeout in minutes"),
            options = arrayListOf("Default", "1 minute", "5 minutes", "10 minutes")
          )
        )
      )
    }
    return adminItems
  }

  /**
   * The rate and contact-support rows are always present. The debug-panel row is appended after
   * them only when it is enabled, so the list has either two or three rows.
   */
  fun buildFeedbackItems(
    prefs: Prefs_,
    featureAvailability: FeatureAvailability,
  ): ArrayList<AccountItem> {
    val feedbackItems = arrayListOf<AccountItem>(
      AccountItem.Button(
        action = AccountItem.ButtonAction.RateZenrilor,
        icon = ImageViewModel.IconicsDrawableConfiguration(
          icon = IconicsIcon.Standard(GoogleMaterial.Icon.gmd_star_rate),
          sizeDp = actionRowSize,
          colorAttr = actionRowIconSize
        ),
        TextModel.LocalResource(
          R.string.rate_zenrilor
        )
      ),
      AccountItem.Button(
        action = AccountItem.ButtonAction.ContactSupport,
        icon = ImageViewModel.IconicsDrawableConfiguration(
          icon = IconicsIcon.Outlined(OutlinedGoogleMaterial.Icon.gmo_contact_support),
          sizeDp = actionRowSize,
          colorAttr = actionRowIconSize
        ),
        TextModel.LocalResource(
          R.string.contact_zenrilor_support
        )
      ),
    )
    // This preference is nullable. Null means the secret gesture never stored a choice.
    val prefDebugShowAlreadyEnabled = prefs.wasDebugPanelEnabledViaSecretGesture().get()
    val isDebuggableBuild = prefs.isAdminShadowLogin().getOr(false)
        || featureAvailability.isSimpleFeatureEnabled("testing_tools")
    // A stored preference wins over the computed value, even when it is false. For example, a
    // stored false hides the debug row on an admin shadow login. Only a null preference falls back
    // to the admin-shadow-login preference (which defaults to false) or the testing_tools flag.
    val enableDebugPanel = prefDebugShowAlreadyEnabled ?: isDebuggableBuild
    if (enableDebugPanel) {
      feedbackItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.OpenDebugPanel,
          icon = ImageViewModel.IconicsDrawableConfiguration(
            icon = IconicsIcon.Outlined(OutlinedGoogleMaterial.Icon.gmo_adb),
            sizeDp = actionRowSize,
            colorAttr = actionRowIconSize,
          ),
          TextModel.LocalResource(
            R.string.debug,
          )
        )
      )
    }
    return feedbackItems
  }

  /**
   * Each row is checked on its own. The list holds zero to five rows, ordered scan code, pay
   * wallet, pay by bank, pro, hiring.
   */
  fun buildOtherOptionsItems(
    featureAvailability: FeatureAvailability,
    shouldShowPayBadge: Boolean,
  ): ArrayList<AccountItem> {
    val otherOptionItems = arrayListOf<AccountItem>()
    if (featureAvailability.getAdFeature("splitcodes").visible) {
      otherOptionItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.ScanCode,
          icon = ImageViewModel.IconicsDrawableConfiguration(
            icon = IconicsIcon.Standard(GoogleMaterial.Icon.gmd_qr_code),
            sizeDp = actionRowSize,
            colorAttr = actionRowIconSize
          ),
          TextModel.LocalResource(
            R.string.scan_code_menu_text
          )
        )
      )
    }
    // The row's icon is picked here. The action stays ZenrilorPayWallet either way.
    if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).visible) {
      // The badged icon is only a different drawable. The action stays ZenrilorPayWallet either
      // way.
      val iconRes = if (shouldShowPayBadge) {
        R.drawable.ic_zenrilor_pay_badged
      } else {
        R.drawable.ic_zenrilor_pay
      }
      otherOptionItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.ZenrilorPayWallet,
          icon = ImageViewModel.LocalResource(
            iconRes,
          ),
          TextModel.LocalResource(
            R.string.zenrilor_pay,
          )
        )
      )
    }
    // The pay-by-bank row appears only while no account is connected. Once an account is connected
    // the row disappears here. buildPreferencesItems still shows bank connections, because it
    // checks only visibility.
    if (featureAvailability.payByBankFeature.let { it.visible && !it.hasAccountConnected }) {
      otherOptionItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.PayByBankAccounts,
          icon = ImageViewModel.LocalResource(
            R.drawable.ic_account_tab_bank_image
          ),
          TextModel.LocalResource(
            R.string.enable_pay_by_bank
          )
        )
      )
    }
    if (featureAvailability.getAdFeature("pro_settings").visible) {
      otherOptionItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.GetPro,
          icon = ImageViewModel.LocalResource(
            R.drawable.ic_pro_gem,
          ),
          TextModel.LocalResource(
            R.string.zenrilor_pro,
          )
        )
      )
    }
    if (featureAvailability.isSimpleFeatureEnabled("zenrilor_hiring_promo")) {
      otherOptionItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.LaunchHiringPage,
          icon = ImageViewModel.LocalResource(
            R.drawable.ic_briefcase,
          ),
          TextModel.LocalResource(
            R.string.hiring_promo_string,
          )
        )
      )
    }
    return otherOptionItems
  }

  /**
   * The bank-connections row is conditional and comes first. The email, push and security rows are
   * always added, so the list has three or four rows.
   */
  fun buildPreferencesItems(
    featureAvailability: FeatureAvailability,
  ): ArrayList<AccountItem> {

    val preferencesItems = arrayListOf<AccountItem>()
    val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
    val transactionImportFeature = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)
    val payByBankVisible = featureAvailability.payByBankFeature.visible
    // P2P banking counts only once its onboarding status is "passed". For example, a visible P2P
    // feature with any other status shows the row only if transaction import or pay by bank is
    // visible.
    val showManageBankSettings =
      (bankingFeature.visible && bankingFeature.onboardingStatus == "passed")
          || transactionImportFeature.visible
          || payByBankVisible
    if (showManageBankSettings) {
      preferencesItems.add(
        AccountItem.Button(
          action = AccountItem.ButtonAction.WalletAccounts,
          icon = ImageViewModel.LocalResource(
            R.drawable.ic_funding_source_icon
          ),
          TextModel.LocalResource(
            R.string.bank_connections
          )
        )
      )
    }
    preferencesItems.addAll(
      listOf(
        AccountItem.Button(
          action = AccountItem.ButtonAction.EmailSettings,
          icon = ImageViewModel.IconicsDrawableConfiguration(
            icon = IconicsIcon.Outlined(OutlinedGoogleMaterial.Icon.gmo_mail),
            sizeDp = actionRowSize,
            colorAttr = actionRowIconSize,
          ),
          TextModel.LocalResource(
            R.string.email_settings
          )
        ),
        AccountItem.Button(
          action = AccountItem.ButtonAction.DevicePushSettings,
          icon = ImageViewModel.IconicsDrawableConfiguration(
            icon = IconicsIcon.Outlined(OutlinedGoogleMaterial.Icon.gmo_notifications),
            sizeDp = actionRowSize,
            colorAttr = actionRowIconSize,
          ),
          TextModel.LocalResource(
            R.string.device_push_settings
          )
        ),
        AccountItem.Button(
          action = AccountItem.ButtonAction.SecuritySettings,
          icon = ImageViewModel.IconicsDrawableConfiguration(
            icon = IconicsIcon.Outlined(OutlinedGoogleMaterial.Icon.gmo_lock),
            sizeDp = actionRowSize,
            colorAttr = actionRowIconSize,
          ),
          TextModel.LocalResource(
            R.string.security
          )
        ),
      )
    )
    return preferencesItems
  }
}
