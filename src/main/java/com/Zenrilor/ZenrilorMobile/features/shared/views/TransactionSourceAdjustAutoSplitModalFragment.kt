/*
 * A bottom sheet that shows who a card account auto-splits its transactions with, either a friend
 * or a group, and which default split applies. It lets the user change that relationship, change
 * the default split, or turn auto-split off. The navigation key supplies both the relationship
 * data and the transaction source. onViewCreated picks the friend or group branch, and each branch
 * fills the shared avatar, name and default-split views and wires the default-split row. Changing
 * the relationship or the default split closes the sheet with a CardMenuActionItem result for the
 * caller to act on, while turning auto-split off first calls the server and closes only when an
 * account comes back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplit
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.TransactionSourceAdjustAutoSplitModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceAdjustAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment.SplitType
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Every tap in this sheet is logged through logEvent before its action runs.
 */
@NavigationDestination(TransactionSourceAdjustAutoSplitNavigationKey::class)
class TransactionSourceAdjustAutoSplitModalFragment : BottomSheetDialogFragment() {
  /**
   * The typed key is read again in onViewCreated, updateSplitSettingForWalletCardAccount and
   * logEvent, so every read sees the same relationship and source data.
   */
  private val navigation by navigationHandle<TransactionSourceAdjustAutoSplitNavigationKey>()
  /**
   * Assigned in onCreateView; the setup methods and click handlers must only run after that point.
   */
  private lateinit var binding: TransactionSourceAdjustAutoSplitModalLayoutBinding
  @Inject lateinit var coreApi: CoreApi
  @Inject lateinit var dataManager: DataManager
  @Inject lateinit var eventTracking: EventTracking
  @Inject lateinit var featureAvailability: FeatureAvailability
  @Inject lateinit var modernCoreApi: ModernCoreApi

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Fills the @Inject fields; dataManager and the other injected fields are first used once the
    // view is built, so injection must happen here before onCreateView.
    Injector.get().inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the bottom sheet dialog attaches the returned root itself.
    binding =
        TransactionSourceAdjustAutoSplitModalLayoutBinding.inflate(
            inflater,
            container,
            false,
        )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val walletCardAccountRelationshipData =
        navigation.key.walletCardAccountRelationshipData
    // The flag alone picks the branch, so the friend branch expects a friend id and the group
    // branch a group id.
    if (walletCardAccountRelationshipData.isSplitWithFriend) {
      setFriendRelationship(walletCardAccountRelationshipData)
    } else {
      setGroupRelationship(walletCardAccountRelationshipData)
    }
    // The result carries the screen name so the receiver knows where the relationship change
    // started.
    binding.changeSplitRelationship.setOnClickListenerWithThrottle {
      logEvent("Cards: change auto-split relationship tapped") {
        if (walletCardAccountRelationshipData.isSplitWithFriend) {
          it.friendId = walletCardAccountRelationshipData.autoSplitsWithFriendId
        } else {
          it.groupId = walletCardAccountRelationshipData.autoSplitsWithGroupId
        }
      }
      navigation.closeWithResult(
          CardMenuActionItem.UpdateAutoSplitRelationship("cards_split_relationship")
      )
    }
    binding.turnOffAutoSplitLayout.setOnClickListenerWithThrottle {
      // A coroutine is needed because the server update suspends; lifecycleScope cancels it if the
      // fragment is destroyed first.
      lifecycleScope.launch {
        logEvent("Cards: turn off auto-split tapped") {
          if (walletCardAccountRelationshipData.isSplitWithFriend) {
            it.friendId = walletCardAccountRelationshipData.autoSplitsWithFriendId
          } else {
            it.groupId = walletCardAccountRelationshipData.autoSplitsWithGroupId
          }
        }
        updateSplitSettingForWalletCardAccount()
      }
    }
  }

  private fun setFriendRelationship(
      walletCardAccountRelationshipData: WalletCardAccountRelationshipData
  ) {
    // The !! means a friend relationship must carry a friend id, otherwise this throws before any
    // view is filled.
    val friend =
        dataManager.getPersonForServerId(walletCardAccountRelationshipData.autoSplitsWithFriendId!!)
    // setRoundAsCircle overrides the corner radius, so friend avatars render as circles.
    val roundingParams = RoundingParams.fromCornersRadius(16f)
    roundingParams.setRoundAsCircle(true)
    binding.splitRelationshipAvatar.hierarchy.setRoundingParams(roundingParams)
    binding.splitRelationshipAvatar.setImageURI(
        friend.avatarLarge,
        null,
    )
    binding.splitRelationshipName.text = friend.fullName
    // Friends always show "equally"; the default-split row only explains, through an alert, that
    // defaults are not offered for friends.
    binding.defaultSplitText.text = getString(R.string.equally)
    binding.changeDefaultSplitLayout.setOnClickListenerWithThrottle {
      logEvent("Cards: change default auto-split tapped") { it.friendId = friend.personId }
      // A missing current user counts as not pro, which selects the upgrade wording.
      val showProFeature = dataManager.currentUser?.isPro ?: false
      val title: String
      val body: String
      if (showProFeature) {
        title = getString(R.string.default_split_not_for_friends_alert_title_v2)
        body = getString(R.string.default_split_not_for_friends_alert_text_v2)
      } else {
        title = getString(R.string.default_split_not_for_friends_alert_title_v3_upgrade)
        body = getString(R.string.default_split_not_for_friends_alert_text_v3_upgrade)
      }
      UIUtilities.showInfoAlert(
          requireContext(),
          title,
          body,
      ) {
        // The alert title is logged as failureReason so the event records which warning was
        // dismissed.
        logEvent("Cards: auto-split default warning dismissed") {
          it.fromScreen = "cards_split_relationship"
          it.failureReason = title
          it.friendId = friend.personId
        }
      }
    }
  }

  private fun setGroupRelationship(
      walletCardAccountRelationshipData: WalletCardAccountRelationshipData
  ) {
    // Lookup by local id may return null, in which case the avatar and name are set from null
    // values.
    val group = dataManager.getGroupForLocalId(walletCardAccountRelationshipData.autoSplitsWithGroupId)
    val roundingParams = RoundingParams.fromCornersRadius(14f)
    // The default split lives on the current user's own membership, found by comparing each
    // member's person with the current user.
    val myGroupMember = group?.members?.find { it.person == dataManager.currentUser }
    binding.splitRelationshipAvatar.hierarchy.setRoundingParams(roundingParams)
    binding.splitRelationshipAvatar.setImageURI(group?.avatarUri, this)
    binding.splitRelationshipName.text = getString(R.string._quotation_marks, group?.name)
    val defaultSplitType = myGroupMember?.defaultSplit?.defaultSplitType
    // The !! means the group and its member list must exist at this point, or the sheet throws
    // here.
    val textToShow =
        getSplitType(
            myGroupMember?.defaultSplit,
            group?.members!!,
        )
    binding.defaultSplitText.text = textToShow
    // The default-split feature counts as on only when it is both visible and enabled.
    val showDefaultsFeature =
        featureAvailability.getAdFeature("default_splits").let {
          it.visible && it.enabled
        }
    val isProUser = dataManager.currentUser?.isPro ?: false
    // Only a pro user with the feature on sees normal colours; every other case greys the label
    // and icon.
    val colorAttr =
        if (isProUser && showDefaultsFeature) R.attr.colorOnBackground
        else R.attr.colorOnBackgroundSecondary
    val tintAttr =
        if (isProUser && showDefaultsFeature) R.attr.colorProDark
        else R.attr.colorOnBackgroundSecondary
    binding.defaultSplitLabel.setTextColor(MaterialColors.getColor(binding.defaultSplitLabel, colorAttr))
    binding.defaultSplitIcon.setColorFilter(MaterialColors.getColor(binding.defaultSplitIcon, tintAttr))
    // Only shares and percent swap the icon; any other type keeps the layout's default drawable.
    if (defaultSplitType == SplitType.SHARES.value) {
      binding.defaultSplitIcon.setImageDrawable(
          ContextCompat.getDrawable(
              requireContext(),
              R.drawable.ic_default_split_shares,
          )
      )
    } else if (defaultSplitType == SplitType.PERCENT.value) {
      binding.defaultSplitIcon.setImageDrawable(
          ContextCompat.getDrawable(
              requireContext(),
              R.drawable.ic_default_split_percent,
          )
      )
    }
    binding.changeDefaultSplitLayout.setOnClickListenerWithThrottle {
      logEvent("Cards: change default auto-split tapped") {
        it.status = textToShow
        it.groupId = group.groupId
      }
      // The group is looked up again at tap time, so the check below uses the current data rather
      // than the value read at setup.
      val group =
          dataManager.getGroupForLocalId(walletCardAccountRelationshipData.autoSplitsWithGroupId)
      if (group != null) {
        // With the feature on, the caller handles the change; with it off, non-pro users get the
        // upgrade alert and pro users get only the logged event.
        if (showDefaultsFeature) {
          navigation.closeWithResult(CardMenuActionItem.UpdateAutoSplitDefaultSplit)
        } else if (!showDefaultsFeature && !isProUser) {
          val title = getString(R.string.pro_feature_title)
          val body = getString(R.string.default_split_warning_group_upgrade)
          UIUtilities.showInfoAlert(
              requireContext(),
              title,
              body,
          ) {
            logEvent("Cards: auto-split default warning dismissed") {
              it.fromScreen = "cards_split_relationship"
              it.failureReason = title
              it.groupId = group.groupId
            }
          }
        }
      }
    }
  }

  /**
   * Builds the default-split label: "equally" when no type is set or the type is neither shares
   * nor percent, a shares title for shares, and for percent either a title or the actual
   * percentages.
   */
  private fun getSplitType(defaultSplit: DefaultSplit?, members: List<GroupMember>): String {
    val textToShow = getString(R.string.equally)
    if (defaultSplit?.defaultSplitType?.isNotEmpty() == true) {
      val splitType = SplitType.fromSplitString(defaultSplit.defaultSplitType)
      if (splitType == SplitType.SHARES) {
        return getString(R.string.split_by_shares_tab_title)
      } else if (splitType == SplitType.PERCENT) {
        // With more than four members the percentages would be too long, so the generic percent
        // title is shown.
        if (members.size > 4) {
          return getString(R.string.split_by_percent_tab_title)
        } else {
          // Each member's percentage joined with "/"
          var textToShow2 = ""
          // Members are read in list order. For example, owed shares "50.0", "25" and "25.0" yield
          // "50/25/25", and a member with no owed share contributes "0".
          members.forEach {
            var percent =
                defaultSplit.owedShares!!.find { ownedMember -> ownedMember.userId == it.person.personId }?.owedShare
                    ?: "0"
            // Only a trailing ".0" is stripped, so "33.3" stays as is.
            percent = percent.removeSuffix(".0")
            textToShow2 += "$percent/"
          }
          // Removes the final slash; an empty member list gives an empty string.
          return textToShow2.dropLast(1)
        }
      }
    }
    return textToShow
  }

  /**
   * Asks the server to update the card account's split setting, identified by the transaction
   * source uuid, and then routes on the response type.
   */
  internal suspend fun updateSplitSettingForWalletCardAccount() {
    val walletCardAccountUUID = navigation.key.transactionSourceData.uuid
    val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(walletCardAccountUUID)

    when (response) {
      is ModernCoreApi.ApiResponse.Success -> {
        // Any data value that is not a WalletCardAccount becomes null, and it is saved either way
        // before the null check.
        val walletCardAccount = response.responseData.get("data") as? WalletCardAccount
        dataManager.saveWalletCardAccount(walletCardAccount)
        if (walletCardAccount == null) {
          UIUtilities.showErrorAlert(requireActivity())
        } else {
          // Only a returned account closes the sheet, telling the caller the auto-split was
          // cleared.
          navigation.closeWithResult(CardMenuActionItem.ClearAutoSplitSetting)
        }
      }
      is ModernCoreApi.ApiResponse.Failure -> {
        // A failure opens the error screen on top of the sheet, which stays open.
        navigation.present(response.error.asErrorNavigationKey)
      }
      is ModernCoreApi.ApiResponse.Precondition -> {}
    }
  }

  /**
   * Sets shared card attributes first and then runs the caller's block, so callers can override
   * fields such as fromScreen.
   */
  fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
    eventTracking.logEvent(TrackingEvent(eventName)) {
      it.fromScreen = "card_details"
      val cardAccount = dataManager.getWalletCardAccount()
      val moneyCard = dataManager.getWalletCardById(cardAccount?.primaryVirtualWalletCardId)
      it.fundingSourceId = moneyCard?.walletCardId
      // The funding source status is attached only when the source has one.
      navigation.key.transactionSourceData.status?.let { sourceStatus ->
        it.fundingSourceStatus = sourceStatus
      }
      attributes?.invoke(it)
    }
  }
}
