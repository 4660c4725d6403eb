/*
 * Backs the group settings screen by turning the cached group from the repository into screen
 * state and running the screen's actions. The cached group flow is combined with the ids of newly
 * added members and the pending simplify-debts state to form the group UI data. The member list,
 * the default-split text and the leave and not-found flags are all derived from that data. Actions
 * launch coroutines that call the repository, set the shared loading, dialog or simplify-debts
 * state flows around the call, and then show a snackbar, show an error or close the screen with a
 * result.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.BalanceThresholdReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupImageGalleryV2Cohort
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpFrequencyReminder
import com.Zenrilor.ZenrilorMobile.features.shared.ExportInSettingsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.viewmodel.navigationHandle
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Created through the assisted Factory with no runtime arguments, so the group it works on comes
 * only from the navigation key.
 */
class GroupSettingsViewModel @AssistedInject constructor(
    val dataManager: DataManager,
    val stringLoader: StringLoader,
    val groupSettingsRepository: GroupSettingsRepository,
    private val featureAvailability: FeatureAvailability,
    private val eventTracking: EventTracking,
    private val abTestCohortResolver: ABTestCohortResolver
) : ViewModel() {

    /**
     * The handle is bound to GroupSettingsNavigationKey, and groupId is read from its key once at
     * construction, so one instance always serves a single group.
     */
    val navigation by navigationHandle<GroupSettingsNavigationKey>()

    val groupId = navigation.key.groupId

    // Reactive state flows
    private val _newGroupMemberIds = MutableStateFlow(emptySet<Long>())

    /**
     * A default GroupSettingsDialogState means no member dialog is open. handleMemberClick fills
     * it in, and hideDialog puts the default back.
     */
    private val _dialogState = MutableStateFlow(GroupSettingsDialogState())
    val dialogState: StateFlow<GroupSettingsDialogState> = _dialogState.asStateFlow()

    /**
     * Shared by delete, leave, remove-member and export. Each shows it before its work and clears
     * it through hideLoading on both success and failure.
     */
    private val _isLoading = MutableStateFlow(LoadingState())
    val isLoading: StateFlow<LoadingState> = _isLoading.asStateFlow()

    /**
     * Holds whether a simplify-debts update is in flight, plus eagerState, the value the switch
     * should show meanwhile. groupData reads this private flow directly.
     */
    private val _simplifyDebtsLoading = MutableStateFlow(SimplifyDebtsState())
    /**
     * A read-only copy, started eagerly with an idle default so its value is available before the
     * UI collects.
     */
    val simplifyDebtsLoading: StateFlow<SimplifyDebtsState> = _simplifyDebtsLoading
        .map { state -> state }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SimplifyDebtsState())

    // Core data flows
    val groupFlow: StateFlow<Pair<Group?, Date?>> =
        groupSettingsRepository.groupFromCache(groupId)

    /**
     * Recomputed whenever the cached group, the new-member ids or the simplify state changes. The
     * Date half of the pair is ignored, and a null group yields a bare GroupUiData(groupId).
     * Because sharing starts eagerly, groupData.value is current for the reminder getters and
     * getImportedTransactionSources.
     */
    val groupData: StateFlow<GroupUiData> =
        combine(groupFlow, _newGroupMemberIds, _simplifyDebtsLoading) { (group, _), newIds, simplifyState ->
            group?.let { convertGroupToUiData(it, newIds, simplifyState) } ?: GroupUiData(groupId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, GroupUiData(groupId))

    /**
     * Emits null whenever retrieveDefaultSplitData finds no default split for the cached group,
     * including when the group itself is null.
     */
    val defaultSplitUiData: StateFlow<DefaultSplitUiData?> = groupFlow
        .map { (group, _) -> DefaultSplitData.retrieveDefaultSplitData(dataManager, group)?.let { convertDefaultSplitToUiData(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Pairs the latest member list with its size so additions and removals can be announced
    private val groupMemberChanges = groupData.map { it.members }
        .runningFold(emptyList<GroupMemberUiData>() to 0) { (prev, prevSize), members ->
            val newSize = members.size
            // The fold is seeded with an empty list and size 0, so the first real load counts as
            // growth. For example, a group of 3 members arriving with no new ids gives a count of
            // 0, so no snackbar appears and the initial load stays silent.
            when {
                newSize > prevSize -> {
                    // The message depends on how many ids were passed to setNewGroupMembers, not
                    // on the size difference. A set of two ids gives the plural text even if the
                    // list grew by one.
                    val newMemberCount = _newGroupMemberIds.value.toMutableSet().size
                    val message = when (newMemberCount) {
                        0 -> null
                        1 -> stringLoader.getString(R.string.group_member_added)
                        else -> stringLoader.getString(R.string.group_members_added)
                    }
                    message?.let {
                        navigation.present(SnackbarNavigationKey(TextModel.Text(it)))
                    }
                }
                // Any shrink of the list triggers the removal snackbar, whatever the new-member
                // ids are.
                newSize < prevSize -> {
                    navigation.present(
                        SnackbarNavigationKey(
                            TextModel.LocalResource(R.string.group_member_removed)
                        )
                    )
                }
            }
            // Carries the current list and its size forward as the baseline for the next
            // comparison.
            members to newSize
        }

    /**
     * runningFold first emits its seed, so this starts empty. Eager collection keeps the snackbar
     * side effects running for the whole life of viewModelScope, even with no UI collector.
     */
    val groupMembers: StateFlow<List<GroupMemberUiData>> =
        groupMemberChanges
            .map { it.first }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * True whenever the cache reports no group for groupId.
     */
    val groupNotFoundError: Flow<Boolean> = groupFlow.map { (group, _) -> group == null }

    /**
     * Returns false with no current user. A missing group or membership falls back to a balance of
     * 0.0, which counts as settled and enables leaving.
     */
    val leaveEnabled: Flow<Boolean> = groupFlow.map { (group, _) ->
        val currentUser = dataManager.currentUser ?: return@map false
        val balance = group?.memberForLocalPersonId(currentUser.id)?.primaryBalance?.amount ?: 0.0
        CurrencyModel.isEqualToZero(balance)
    }

    /**
     * PERCENT and SHARES get their own labels, and every other split type falls back to the
     * split-equally text.
     */
    fun convertDefaultSplitToUiData(defaultSplitData: DefaultSplitData): DefaultSplitUiData {
        val splitChoiceText = when (defaultSplitData.splitType) {
            AddExpenseSplitFragment.SplitType.PERCENT -> stringLoader.getString(R.string.paid_by_you_and_split_by_percentages)
            AddExpenseSplitFragment.SplitType.SHARES -> stringLoader.getString(R.string.paid_by_you_and_split_by_shares)
            else -> stringLoader.getString(R.string.paid_by_you_and_split_equally)
        }
        val explanationText = stringLoader.getString(R.string.group_settings_default_split_explanation)
        return DefaultSplitUiData(defaultSplitData.splitType, defaultSplitData.splitChoicesValue, splitChoiceText, explanationText)
    }

    private fun convertGroupMemberToUiData(
        group: Group,
        groupMember: GroupMember,
        shouldHighlightUpdate: Boolean = false
    ): GroupMemberUiData {
        val person = groupMember.person
        // The balance is looked up through the group by local person id. A missing member or
        // balance becomes 0.0 and is then shown as settled.
        val primaryBalance = group.memberForLocalPersonId(person.id)?.primaryBalance
        val balance = primaryBalance?.amount ?: 0.0
        val dummyUsersAndGroupsFeatureActiveForUser = featureAvailability.dummyUsersFeature.enabled

        var name = person.name
        // Only the entry equal to the current user gets its name passed through the contact_yours
        // format string.
        person.takeIf { it == dataManager.currentUser }?.let {
            name = stringLoader.getString(R.string.contact_yours, name)
        }

        // Looks the friendship up by server id when the person has one, otherwise by local id. The
        // result may be null, which every status check below treats as a normal registered user.
        val friendship = if (person.personId != null) {
            dataManager.getFriendshipForPersonServerId(person.personId!!)
        } else {
            dataManager.getFriendshipForLocalId(person.id)
        }

        // The placeholder and invited labels replace the email only while the dummy-users feature
        // is enabled. Otherwise the email is always shown.
        val emailOrPlaceholder = if (dummyUsersAndGroupsFeatureActiveForUser) {
            when (friendship?.registrationStatus) {
                "dummy" -> stringLoader.getString(R.string.placeholder)
                "invited" -> stringLoader.getString(R.string.invited)
                else -> person.email
            }
        } else person.email

        val memberStatus = when {
            dummyUsersAndGroupsFeatureActiveForUser && friendship?.registrationStatus == "dummy" ->
                DummyUserType.DUMMY
            dummyUsersAndGroupsFeatureActiveForUser && friendship?.registrationStatus == "invited" ->
                DummyUserType.INVITED
            else -> DummyUserType.NONE
        }

        // Depends only on registration status, not on the feature flag: "dummy" offers an invite,
        // "invited" offers a resend, and anything else leaves it null.
        var inviteText: String? = null
        if (friendship?.registrationStatus == "dummy") {
            inviteText = stringLoader.getString(R.string.invite_to_group)
        } else if (friendship?.registrationStatus == "invited") {
            inviteText = stringLoader.getString(R.string.resend_invite)
        }

        // A member counts as pro if their own flag is set or if they own the group's attached
        // pass. That ownership also feeds activatedTripPass below.
        val isOwnedByGroupOwner = group.getAttachedProPass()?.ownerId == person.personId
        val isPro = person.isPro || isOwnedByGroupOwner

        // With the dummy-users feature on, balances are hidden entirely. Otherwise a zero balance
        // shows the settled label with no amount, 12.50 shows gets_back with owesBalance false,
        // and -3.00 shows owes with owesBalance true.
        val balanceInfo = if (dummyUsersAndGroupsFeatureActiveForUser) {
            BalanceDisplayData(showBalance = false)
        } else if (CurrencyModel.isEqualToZero(balance)) {
            BalanceDisplayData(
                showBalance = false,
                balanceDetailRes = R.string.settled_up__cell_friend
            )
        } else if (CurrencyModel.isGreaterThanZero(balance)) {
            BalanceDisplayData(
                showBalance = true,
                balanceDetailRes = R.string.gets_back,
                balanceValueText = primaryBalance?.let { UIUtilities.currencyDisplayString(it) } ?: "",
                owesBalance = false
            )
        } else {
            BalanceDisplayData(
                showBalance = true,
                balanceDetailRes = R.string.owes__cell_group,
                balanceValueText = primaryBalance?.let { UIUtilities.currencyDisplayString(it) } ?: "",
                owesBalance = true
            )
        }

        return GroupMemberUiData(
            personId = person.personId!!,
            localId = person.id,
            displayName = name,
            emailText = emailOrPlaceholder,
            avatarUrl = person.avatarMedium?.toString() ?: "",
            showBalance = balanceInfo.showBalance,
            balanceDetailsRes = balanceInfo.balanceDetailRes,
            balanceValueText = balanceInfo.balanceValueText,
            shouldShowProGem = isPro,
            owesBalance = balanceInfo.owesBalance,
            shouldHighlight = shouldHighlightUpdate,
            isEqualToZeroBalance = CurrencyModel.isEqualToZero(balance),
            dummyUserType = memberStatus,
            inviteText = inviteText,
            activatedTripPass = isOwnedByGroupOwner
        )
    }

    /**
     * Collects the ids of imported transaction sources whose splittableId matches this group.
     * getImportedTransactionSources later resolves these ids into sources.
     */
    private fun convertGroupToUiData(group: Group, newMemberIds: Set<Long>, simplifyState: SimplifyDebtsState): GroupUiData {
        val imports = mutableListOf<String>()
        val itsList = dataManager.importedTransactionSources
        if (itsList.isNotEmpty()) {
            itsList.forEach { itsObj: ImportedTransactionSource ->
                if (itsObj.sourceData.splittableId == group.groupId) {
                    imports.add(itsObj.sourceId)
                }
            }
        }

        // A member is highlighted when their personId is in the new-member set. While a simplify
        // toggle is pending, simplifyByDefault shows eagerState instead of the stored group value,
        // so the switch follows the tap at once.
        return GroupUiData(
            groupId = group.groupId!!,
            name = group.name,
            groupType = group.groupType,
            formattedGroupTypeKeystring = group.formattedGroupTypeKeystring,
            customAvatar = group.customAvatar!!,
            coverPhotoUri = group.coverPhotoUri,
            avatarUri = group.avatarUri,
            members = group.members.map { convertGroupMemberToUiData(group, it, newMemberIds.contains(it.personId)) },
            groupReminders = group.groupReminders ?: emptyMap(),
            attachedProPassOwnerId = group.getAttachedProPass()?.ownerId,
            simplifyByDefault = if (simplifyState.isLoading) simplifyState.eagerState else group.simplifyByDefault!!,
            hasAttachedProPass = group.getAttachedProPass() != null,
            itsListForGroup = imports
        )
    }

    /**
     * These ids are matched against server personIds, both for highlighting and for choosing the
     * added-member snackbar text.
     */
    fun setNewGroupMembers(memberIds: Set<Long>) {
        _newGroupMemberIds.value = memberIds
    }

    /**
     * Adds the screen name and the navigation key's group id to every event that goes through
     * logEvent.
     */
    private fun injectEventAttributes(event: TrackingEvent): TrackingEvent {
        return event
            .setFromScreen("group_settings")
            .setGroupId(navigation.key.groupId)
    }

    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectEventAttributes(event))
    }

    /**
     * Does nothing when the person is not known locally. On success it clears both the loading
     * state and the dialog, while on failure the dialog stays open behind the error.
     */
    private fun performRemoveFromGroup(personId: Long) {
        val person = dataManager.getPersonForServerId(personId)
        when (person) {
            null -> return
            else -> viewModelScope.launch {
                showLoading()
                val result = groupSettingsRepository.removeUserFromGroup(groupId, personId)
                result.onSuccess {
                    hideLoading()
                    hideDialog()
                }
                result.onFailure { error ->
                    hideLoading()
                    navigation.present(ShowErrorNavigationKey(message = error.message))
                }
            }
        }
    }

    fun showLoading(message: String? = null) {
        _isLoading.value = LoadingState(isLoading = true, message = message)
    }

    /**
     * Reads a snapshot of groupData.value, so it is not reactive. If the reminder map is not a
     * HashMap, the safe cast passes null to the parser. A reminder is returned only when it parses
     * and is enabled.
     */
    val coupleReminderData: BalanceThresholdReminder?
        get() {
        val data = BalanceThresholdReminder.getBalanceThresholdReminderFromHash(
            groupData.value.groupReminders as? HashMap<String, Any?>
        )
        return if (data != null && data.enabled) {
            data
        } else {
            null
        }
    }

    /**
     * Same snapshot and enabled-only rule as coupleReminderData, but for settle-up frequency
     * reminders.
     */
    val homeReminderData: SettleUpFrequencyReminder?
        get() {
        val data = SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(
            groupData.value.groupReminders as? HashMap<String, Any>
        )
        return if (data != null && data.enabled) {
            data
        } else {
            null
        }
    }

    /**
     * Same snapshot and enabled-only rule as coupleReminderData, but for date-range reminders.
     */
    val tripReminderData: DateRangeReminder?
        get() {
        val data = DateRangeReminder.getDateRangeReminderFromHash(
            groupData.value.groupReminders as? HashMap<String, Any?>
        )
        return if (data != null && data.enabled) {
            data
        } else {
            null
        }
    }

    /**
     * Keeps the order of the stored ids and drops any id for which dataManager returns no
     * non-discarded source.
     */
    fun getImportedTransactionSources(): List<ImportedTransactionSource> {
        val itsListForGroup = groupData.value.itsListForGroup
        val result = mutableListOf<ImportedTransactionSource>()
        itsListForGroup.forEach { sourceId: String ->
            dataManager.getNonDiscardedImportedTransactionSource(sourceId)?.let { source: ImportedTransactionSource ->
                result.add(source)
            }
        }
        return result
    }

    /**
     * Logs the tap with the source id and status, then pushes that source's details screen.
     */
    fun handleImportedTransactionSourceClick(source: ImportedTransactionSource) {
        val groupId = navigation.key.groupId
        logEvent(
            TrackingEvent("Group: imported transactions source tapped")
                .setFundingSourceId(source.sourceId)
                .setGroupId(groupId)
                .setFundingSourceStatus(source.status)
        )

        val sourceId = source.sourceId
        val screenToShow = ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(sourceId)
        val key = ImportedTransactionsNavigationKey(screenToShow)
        navigation.push(key)
    }

    fun handleLearnMoreClick() {
        navigation.push(SimplifyDebtsNavigationKey())
    }

    /**
     * An id that is not in the current member list is ignored. Leaving is allowed from the dialog
     * only when the member's balance is exactly zero.
     */
    fun handleMemberClick(personId: Long) {
        groupMembers.value.find { it.personId == personId }?.let { memberUiData ->
            val person = dataManager.getPersonForServerId(personId)
            _dialogState.value = GroupSettingsDialogState(
                person = person,
                memberData = memberUiData,
                canLeaveGroup = memberUiData.isEqualToZeroBalance,
                isCurrentUser = dataManager.currentUser == person
            )
        }
    }

    fun handleRemoveFromGroup(personId: Long) {
        performRemoveFromGroup(personId)
    }

    fun hideDialog() {
        _dialogState.value = GroupSettingsDialogState()
    }

    fun hideLoading() {
        _isLoading.value = LoadingState()
    }

    fun isInExportInSettingsCohort() =
        abTestCohortResolver.isCohortActive(ExportInSettingsCohort.EXPORT)

    fun isInGroupImageGalleryCohort() =
        abTestCohortResolver.isCohortActive(GroupImageGalleryV2Cohort.GALLERY)

    /**
     * The local copy of the group is deleted only after the server delete succeeds, and only then
     * does the screen close with true.
     */
    fun performDeleteGroup() {
        viewModelScope.launch {
            showLoading(stringLoader.getString(R.string.deleting))

            val result = groupSettingsRepository.deleteGroup(groupId)
            result.onSuccess {
                hideLoading()
                dataManager.deleteGroup(groupId)
                navigation.closeWithResult(true)
            }
            result.onFailure { error ->
                hideLoading()
                navigation.present(ShowErrorNavigationKey(message = error.message))
            }
        }
    }

    /**
     * The tap event is always logged, but the export runs only when the cohort is active and the
     * relationship_export feature is enabled. The loading state is then driven by the download
     * start and end callbacks.
     */
    fun performExportGroupSpreadsheet(fileManager: ZenrilorFileManager) {
        logEvent(TrackingEvent("Nav: export tapped"))
        val simpleFeatureEnabled = featureAvailability.isSimpleFeatureEnabled("relationship_export")
        if (isInExportInSettingsCohort() && simpleFeatureEnabled) {
            groupSettingsRepository.exportGroupSpreadsheet(
                groupFlow.value.first,
                fileManager,
                object : ZenrilorFileManager.ProviderCallbacks {
                    override fun endDownload() {
                        hideLoading()
                    }

                    override fun startDownload() {
                        showLoading()
                    }
                }
            )
        }
    }

    /**
     * Removes the current user's own server id from the group. On success it deletes the group
     * locally and closes the screen with true.
     */
    fun performLeaveGroup() {
        viewModelScope.launch {
            showLoading(stringLoader.getString(R.string.group_settings_leaving_group))

            val currentUser = dataManager.requireCurrentUser()
            val personId = currentUser.personId
            val result = groupSettingsRepository.removeUserFromGroup(groupId, personId)
            result.onSuccess {
                hideLoading()
                dataManager.deleteGroup(groupId)
                navigation.closeWithResult(true)
            }
            result.onFailure { error ->
                hideLoading()
                navigation.present(ShowErrorNavigationKey(message = error.message))
            }
        }
    }

    /**
     * Repeated taps during a pending update are ignored. For example, turning the switch on sets
     * (loading, true), so the switch shows on at once. Success stores (idle, true), after which
     * groupData reads the saved group value again. A missing group or a failure stores (idle,
     * false), so eagerState only matters while the update is loading.
     */
    fun performToggleSimplifyDebts(enabled: Boolean) {
        if (_simplifyDebtsLoading.value.isLoading) return

        viewModelScope.launch {
            _simplifyDebtsLoading.value = SimplifyDebtsState(
                isLoading = true,
                eagerState = enabled
            )

            val group = groupFlow.value.first
            if (group == null) {
                _simplifyDebtsLoading.value = SimplifyDebtsState(
                    isLoading = false,
                    eagerState = !enabled
                )
                navigation.present(ShowErrorNavigationKey())
                return@launch
            }

            val result = groupSettingsRepository.updateGroupSimplifyDebts(
                group, enabled)
            result.onSuccess {
                _simplifyDebtsLoading.value = SimplifyDebtsState(
                    isLoading = false,
                    eagerState = enabled
                )
                val text = if (enabled) {
                    stringLoader.getString(R.string.group_settings_simplify_debts_turned_on_alert)
                } else {
                    stringLoader.getString(R.string.group_settings_simplify_debts_turned_off_alert)
                }
                navigation.present(SnackbarNavigationKey(TextModel.Text(text)))
            }
            result.onFailure { error ->
                _simplifyDebtsLoading.value = SimplifyDebtsState(
                    isLoading = false,
                    eagerState = !enabled
                )
                navigation.present(ShowErrorNavigationKey(message = error.message))
            }
        }
    }

    /**
     * Shows no loading state. A missing cached group or an error without a message falls back to
     * the generic error text. The new split shows only after groupFlow emits the updated group.
     */
    fun updateDefaultSplitWithApi(newDefaultSplitData: DefaultSplitData) {
        viewModelScope.launch {
            val group = groupFlow.value.first ?: run {
                navigation.present(
                    ShowErrorNavigationKey(
                        message = stringLoader.getString(R.string.general_unknown_error)
                    )
                )
                return@launch
            }

            val result = groupSettingsRepository.updateDefaultSplit(
                group, newDefaultSplitData
            )
            result.onSuccess {
                navigation.present(
                    SnackbarNavigationKey(TextModel.LocalResource(R.string.default_split_saved))
                )
            }
            result.onFailure { error ->
                navigation.present(
                    ShowErrorNavigationKey(
                        message = error.message ?: stringLoader.getString(R.string.general_unknown_error)
                    )
                )
            }
        }
    }

    /**
     * The factory takes no parameters, because all per-screen input comes from the navigation key.
     */
    @AssistedFactory
    interface Factory {
        fun create(): GroupSettingsViewModel
    }
}
