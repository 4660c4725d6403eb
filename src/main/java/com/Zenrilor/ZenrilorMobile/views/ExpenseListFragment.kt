/*
 * Shows a list of expenses and groups, split into month sections, for one of four cases: a
 * friendship, a group, the non-group list (group id 0) or a search. Taps on the list open detail,
 * group and invite screens. A saved-state view model holds three settings: show all, hide settled
 * and search text. A change to any setting, or to the data manager's local update timestamp,
 * recomputes an ExpenseListConfiguration off the main thread and passes it to updateListData. That
 * method stores the month lists and the settle-up point in fragment fields, picks the list's empty
 * view and has ExpenseAdapter redraw, turning sections into flat header-plus-row positions.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Dateable
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.databinding.ExpenseListBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.ExpectedMembersNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.navigationForwardAsParent
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.CombinedLiveData3
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.GroupInviteLinkAccessPoint
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.getInviteLinkWithAttribution
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also listens for app bar offsets, so that swipe-to-refresh works only while the bar is fully
 * expanded; the listener is added in onResume and removed in onPause.
 */
@NavigationDestination(ExpenseListNavigationKey::class)
class ExpenseListFragment :
    Fragment(),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * The key fixes the screen mode: a friendshipId means a friendship, groupId 0 the non-group
     * list, any other groupId a group, and the search flag a search. Many methods below read it
     * directly.
     */
    internal val navigation: TypedNavigationHandle<ExpenseListNavigationKey> by navigationHandle()
    /**
     * Sets the initial settings. Hide-settled starts true for a friendship or a real group (id
     * neither null nor 0) and false otherwise; show-all starts equal to the key's search flag.
     * These are only defaults: values already stored in the SavedStateHandle take precedence.
     */
    internal val viewModel by enroViewModels<ExpenseListViewModel> {
        createWithFactory { handle ->
            ExpenseListViewModel(
                handle,
                navigation.key.friendshipId != null ||
                    (navigation.key.groupId != null && navigation.key.groupId != 0L),
                navigation.key.search
            )
        }
    }

    /**
     * When the select-people wizard returns, the settings are written back through
     * refreshViewSettings. The result itself is handled only once the view lifecycle reaches
     * resumed, not at the moment it arrives.
     */
    private val addMembersResult = registerForNavigationResult<SelectPeopleResult> { result ->
        viewModel.refreshViewSettings()
        viewLifecycleOwner.launchWhenResumed {
            addMembersResultBlock(result, this@ExpenseListFragment)
        }
    }
    /**
     * The Boolean result from the expected-members screen is ignored: however that screen returns,
     * the flow continues to shareGroupLink.
     */
    private val expectedPeopleResult = registerForNavigationResult<Boolean> {
        shareGroupLink()
    }

    lateinit var binding: ExpenseListBinding
    /**
     * Section and row of the settle-up point inside itemsByMonth. -1 means there is none, which
     * switches off all truncation and the settled-up cell in ExpenseAdapter.
     */
    private var settleUpPointSection = -1
    private var settleUpPointRow = -1
    /**
     * Month sections from the latest updateListData call. Null until the first calculation
     * finishes; getSectionsCount returns 0 meanwhile, so the list stays empty.
     */
    private var itemsByMonth: ArrayList<List<Dateable>>? = null
    private var expensesAdapter: ExpenseAdapter? = null
    /**
     * Set in setupListView before the adapter is attached. The view holders format each row's
     * month and day with these, so binding a row earlier would fail on an uninitialised lateinit.
     */
    private lateinit var monthFormat: SimpleDateFormat

    private lateinit var dayFormat: SimpleDateFormat
    private var mAppBarLayout: AppBarLayout? = null
    /**
     * The empty-state module with the add-members and share-link buttons. It serves as the list's
     * empty view for a group whose only member is the current user.
     */
    private val emptyGroupView
        get() = binding.emptyButtonModule.root

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var categoryRepository: CategoryRepository
    var styleUtils: StyleUtils? = null

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Opens the select-people wizard. With any group id, 0 included, it uses the group variant
     * with that id pre-filled; otherwise it uses a default key. The result comes back through
     * addMembersResult.
     */
    private fun addMembersButton() {
        val eventMemberButton = TrackingEvent("Group: add person to group tapped")
        logEvent(eventMemberButton)

        val selectPeopleKey = navigation.key.groupId?.run {
            SelectPeopleWizardNavigationKey(
                SelectPeopleWizard.CallingScreen.GROUP,
                null,
                navigation.key.groupId
            )
        } ?: run {
            SelectPeopleWizardNavigationKey()
        }
        addMembersResult.push(selectPeopleKey)
    }

    /**
     * Moves the work onto Dispatchers.Default and delegates it to calculateExpenseListBlock. Both
     * callers in onViewCreated cancel their previous job before starting a new one, so a
     * superseded calculation is cancelled rather than left to compete.
     */
    internal suspend fun calculateExpenseList(
        showAll: Boolean?,
        hideSettled: Boolean?,
        searchText: String?,
        friendshipId: Long?,
        groupId: Long?
    ): ExpenseListConfiguration = withContext(Dispatchers.Default) {
        return@withContext calculateExpenseListBlock(friendshipId, groupId, showAll, this@ExpenseListFragment, searchText)
    }

    /**
     * Tags the event with its source screen, checked in this order: friendship (which also adds
     * the friend's id), group id 0 as non_group_expenses, any other group id as group, and no id
     * at all as search. The group id is attached in every case, even when null.
     */
    private fun logEvent(trackingEvent: TrackingEvent) {
        if (navigation.key.friendshipId != null) {
            trackingEvent.setFromScreen("friendship")
            val friendship = dataManager.getFriendshipForLocalId(navigation.key.friendshipId!!)
            trackingEvent.setFriendIdFromFriendship(friendship)
        } else if (navigation.key.groupId != null) {
            if (navigation.key.groupId == 0L) {
                trackingEvent.setFromScreen("non_group_expenses")
            } else {
                trackingEvent.setFromScreen("group")
            }
        } else {
            trackingEvent.setFromScreen("search")
        }
        trackingEvent.setGroupId(navigation.key.groupId)
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * Keeps the three list settings in the SavedStateHandle so they survive recreation.
     * viewSettings combines them into one ExpenseListViewSettings, which the fragment observes to
     * trigger recalculation.
     */
    class ExpenseListViewModel(private val handle: SavedStateHandle, hideSettled: Boolean, showAllValue: Boolean) : ViewModel() {
        companion object {
            private const val KEY_HIDE_SETTLED_EXPENSES = "KEY_HIDE_SETTLED_EXPENSES"
            private const val KEY_SHOW_ALL = "KEY_SHOW_ALL"
            private const val KEY_SEARCH_TEXT = "KEY_SEARCH_TEXT"
        }
        /**
         * getLiveData returns LiveData backed by the handle: a later write to handle[key] updates
         * these values, so most update methods below only write the handle.
         */
        val showAll: LiveData<Boolean> = handle.getLiveData(KEY_SHOW_ALL, showAllValue)
        val searchText: LiveData<String?> = handle.getLiveData<String?>(KEY_SEARCH_TEXT, null)
        val hideSettledExpenses: LiveData<Boolean> = handle.getLiveData(KEY_HIDE_SETTLED_EXPENSES, hideSettled)

        val viewSettings: LiveData<ExpenseListViewSettings> = CombinedLiveData3(showAll, hideSettledExpenses, searchText) { _showAll, _hideSettledExpenses, _searchText -> ExpenseListViewSettings(_showAll, _hideSettledExpenses, _searchText) }

        /**
         * Writes the current showAll value back. This sets the LiveData again, so its observers
         * are notified even though nothing changed. If the value is true, hide-settled is also
         * cleared.
         */
        fun refreshViewSettings() {
            updateShowAll(showAll.value)
        }

        /**
         * Writes the handle, which updates the LiveData, and then also posts the same value; the
         * post reaches observers later, on the main thread.
         */
        fun updateHideSettledExpenses(hideSettledExpenses: Boolean) {
            handle[KEY_HIDE_SETTLED_EXPENSES] = hideSettledExpenses
            (this.hideSettledExpenses as MutableLiveData<Boolean>).postValue(hideSettledExpenses)
        }

        fun updateSearchText(text: String?) {
            handle[KEY_SEARCH_TEXT] = text
        }

        /**
         * Showing everything also means revealing settled expenses, so true forces hide-settled to
         * false. False leaves hide-settled as it was.
         */
        fun updateShowAll(showAll: Boolean?) {
            handle[KEY_SHOW_ALL] = showAll

            if (showAll == true) {
                updateHideSettledExpenses(false)
            }
        }
    }

    override fun onCreate(instanceState: Bundle?) {
        super.onCreate(instanceState)
        Injector.get().inject(this)
        this.styleUtils = StyleUtils(requireContext())
        this.expensesAdapter = ExpenseAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is inflated for every view; the lateinit binding then refers to the
        // current view's widgets.
        binding = ExpenseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListView()

        // This calculation runs in the view model's scope, so it can finish after the view is
        // destroyed. updateListData checks for a view before touching it. A newer settings value
        // cancels the calculation still running for an older one.
        var settingsJob: Job? = null
        viewModel.viewSettings.observe(viewLifecycleOwner) { settings ->
            if (settings != null) {
                settingsJob?.cancel()
                settingsJob = viewModel.viewModelScope.launch {
                    // The ids come from the navigation key, not from the settings, so the
                    // friendship or group being listed stays fixed for the fragment's life.
                    val configuration = calculateExpenseList(
                        settings.showAll,
                        settings.hideSettledExpenses,
                        settings.searchText,
                        navigation.key.friendshipId,
                        navigation.key.groupId
                    )
                    updateListData(configuration.localItemsByMonth, configuration.localSettleUpSection, configuration.localSettleUpRow)
                }
            }
        }

        // Recalculate the list when local data changes, cancelling a calculation that is still running
        var updateJob: Job? = null
        // Reads the current settings straight from the view model. Unlike the settings job, this
        // job lives in the view lifecycle scope, so it is also cancelled when the view is
        // destroyed.
        dataManager.lastUpdateLocalTimestamp.observe(viewLifecycleOwner) {
            updateJob?.cancel()
            updateJob = viewLifecycleOwner.lifecycleScope.launch {
                val configuration = calculateExpenseList(
                    viewModel.showAll.value,
                    viewModel.hideSettledExpenses.value,
                    viewModel.searchText.value,
                    navigation.key.friendshipId,
                    navigation.key.groupId
                )
                updateListData(configuration.localItemsByMonth, configuration.localSettleUpSection, configuration.localSettleUpRow)
            }
        }
    }

    /**
     * When the fragment is hidden, the list's current empty view is hidden as well. Only hiding is
     * handled here; which empty view shows next is decided by later list updates.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val emptyView = binding.expenseListView.emptyView
        if (hidden && emptyView != null) {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * verticalOffset is 0 only while the app bar is fully expanded. Any collapse disables all
     * three swipe containers (settled-up, no-expenses and list), so a refresh can only start from
     * the fully expanded state.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            binding.settledUpLayout.settledUpSwipeView.isEnabled = true
            binding.noExpensesLayout.expenseListEmptySwipeView.isEnabled = true
            binding.swipeView.isEnabled = true
        } else {
            binding.settledUpLayout.settledUpSwipeView.isEnabled = false
            binding.noExpensesLayout.expenseListEmptySwipeView.isEnabled = false
            binding.swipeView.isEnabled = false
        }
    }

    /**
     * Undoes both registrations made in onResume, so repeated resume/pause cycles never leave two
     * copies of either listener attached.
     */
    override fun onPause() {
        super.onPause()
        mAppBarLayout?.removeOnOffsetChangedListener(this)
        binding.expenseListView.setOnScrollChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The app bar is looked up in the host activity by id. If it is absent, mAppBarLayout is
        // null and the swipe containers keep whatever enabled state they had.
        val appBarView = requireActivity().findViewById<AppBarLayout>(R.id.appbar)
        mAppBarLayout = appBarView
        appBarView?.addOnOffsetChangedListener(this)
        // The activity receives list scroll events only if it implements
        // View.OnScrollChangeListener; otherwise no scroll listener is set.
        val onScrollChangeListener = requireActivity() as? View.OnScrollChangeListener
        onScrollChangeListener?.let { binding.expenseListView.setOnScrollChangeListener(it) }

        // Load the user agent string on a background thread using a coroutine
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // The returned string is discarded. Any exception, including requireContext
                // throwing if the fragment detaches before the coroutine runs, goes to Crashlytics
                // instead of crashing.
                WebSettings.getDefaultUserAgent(requireContext())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * The order matters. showAll is set false first, because updateShowAll(false) leaves
     * hide-settled alone. Then the search text is set, and finally hide-settled is set false so
     * the results include settled expenses. Each write can emit new settings.
     */
    fun refreshWithSearchText(searchText: String?) {
        viewModel.updateShowAll(false)
        viewModel.updateSearchText(searchText)
        viewModel.updateHideSettledExpenses(false)
    }

    fun setNestedScrollingEnabled(nestedScrollingEnabled: Boolean) {
        binding.expenseListView.isNestedScrollingEnabled = nestedScrollingEnabled
    }

    /**
     * The primary button leads to addMembersButton. The secondary leads to shareLinkButton, which
     * may show the expected-members screen before sharing.
     */
    internal fun setupEmptyGroupModules() {
        binding.emptyButtonModule.primaryButton.text = getString(R.string.add_group_members)
        binding.emptyButtonModule.primaryButton.setOnClickListenerWithThrottle {
            addMembersButton()
        }
        binding.emptyButtonModule.primaryButton.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_person_add_black)
        binding.emptyButtonModule.secondaryButton.text = getString(R.string.share_group_link)
        binding.emptyButtonModule.secondaryButton.setOnClickListenerWithThrottle { shareLinkButton() }
    }

    private fun setupListView() {
        // Both formats follow the device locale: "MMM" gives the short month name and "dd" the
        // two-digit day shown beside each row.
        monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
        dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        this.setupEmptyGroupModules()
        binding.settledUpLayout.settledUpBackground.setOnClickListenerWithThrottle {
            settledUpBackground()
        }
        binding.expenseListView.layoutManager = LinearLayoutManager(context).apply {
            isItemPrefetchEnabled = true
        }
        // Up to 20 off-screen rows are kept ready to reuse. Fixed size tells RecyclerView that
        // changes to the adapter's contents never change the list's own size.
        binding.expenseListView.setItemViewCacheSize(20)
        binding.expenseListView.setHasFixedSize(true)
        binding.expenseListView.adapter = expensesAdapter

        // In search mode the no-results text is the empty view from the start. updateListData can
        // swap in a different empty view later.
        if (navigation.key.search) {
            binding.expenseListView.setEmptyView(binding.noResultsTextView)
        }
    }

    /**
     * Reveals settled expenses. The resulting settings change recalculates and redraws the list.
     */
    private fun settledUpBackground() {
        val eventSettledupBackground = TrackingEvent("Nav: show settled bills tapped")
        logEvent(eventSettledupBackground)

        viewModel.updateHideSettledExpenses(false)
    }

    private fun shareGroupLink() {
        // The QR branch needs a non-null group id, since !! throws otherwise. It skips the
        // tracking and the share chooser used below.
        if (featureAvailability.testPresentAndMatchesTestCase("group_empty_share_sheet_QR_2025_03", "QR_code")) {
            navigation.push(GroupQRInviteLinkNavigationKey(navigation.key.groupId!!))
            return
        }
        // Nothing happens when the group is not found locally.
        val group = dataManager.getGroupForLocalId(navigation.key.groupId)
        if (group != null) {
            val eventMessageApp = TrackingEvent("Group: messaging app tapped")
                .setGroupId(navigation.key.groupId)

            // The source screen follows logEvent's rules for groups, but without the friendship
            // case.
            if (navigation.key.groupId == 0L) {
                eventMessageApp.setFromScreen("non_group_expenses")
            } else {
                eventMessageApp.setFromScreen("group")
            }
            val url = group.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)
            UIUtilities.showShareAppChooserDialogForGroupInviteLink(requireActivity(), eventTracking, eventMessageApp, url)
        }
    }

    private fun shareLinkButton() {
        val eventShareButton = TrackingEvent("Group: share link tapped")
        logEvent(eventShareButton)
        // The speed bump appears only when the experiment matches and the group's expected-members
        // reminder is off. Its result also leads to shareGroupLink, so both paths end in the same
        // share flow. Nothing happens if the group is missing.
        val shouldShowSpeedBump =
            featureAvailability.testPresentAndMatchesTestCase("expected_members_speed_bump_2025_03", "speed_bump")

        val group = dataManager.getGroupForLocalId(navigation.key.groupId)
        if (group != null) {
            val reminderState = ExpectedMembersReminder.getExpectedMembersReminderFromHash(group.groupReminders)
            if (shouldShowSpeedBump && !reminderState.enabled) {
                expectedPeopleResult.push(ExpectedMembersNavigationKey(group.groupId))
            } else {
                shareGroupLink()
            }
        }
    }

    /**
     * Posted to the UI thread because callers may finish on a background dispatcher; if the
     * activity is gone, nothing runs. Choosing an empty view needs a live view. The fields and the
     * adapter refresh are updated even without one.
     */
    internal fun updateListData(items: ArrayList<List<Dateable>>, localSettleUpSection: Int, localSettleUpRow: Int) {
        activity?.runOnUiThread {
            if (view != null) {
                val noResultsTextView = binding.noResultsTextView
                // Every empty-state view is hidden first, so no view chosen on an earlier pass
                // stays visible alongside the new choice.
                binding.settledUpLayout.settledUpSwipeView.visibility = View.GONE
                binding.noExpensesLayout.expenseListEmptySwipeView.visibility = View.GONE
                noResultsTextView.visibility = View.GONE
                binding.noGroupMembersLayout.noMembersSwipeView.visibility = View.GONE
                binding.emptyButtonModule.root.visibility = View.GONE

                // Group screens (id neither null nor 0) check one case before the shared ones. A
                // group with no items whose only member is the current user shows the add-members
                // and share-link module.
                if (navigation.key.groupId != null && navigation.key.groupId != 0L) {
                    val group = dataManager.getGroupForLocalId(navigation.key.groupId)

                    if (items.size == 0 && group != null &&
                        group.members != null &&
                        group.members.size == 1 &&
                        group.members[0]?.person?.id == dataManager.currentUser?.id
                    ) {
                        binding.expenseListView.setEmptyView(this.emptyGroupView)
                    } else if (localSettleUpSection == 0 && localSettleUpRow == 0 && items.size > 0) {
                        binding.expenseListView.setEmptyView(binding.settledUpLayout.settledUpSwipeView)
                    } else if (viewModel.searchText.value.isNullOrEmpty() ||
                        viewModel.searchText.value?.length == 0
                    ) {
                        binding.expenseListView.setEmptyView(binding.noExpensesLayout.expenseListEmptySwipeView)
                    } else {
                        binding.expenseListView.setEmptyView(noResultsTextView)
                    }
                } else {
                    if (localSettleUpSection == 0 && localSettleUpRow == 0 && items.size > 0) {
                        binding.expenseListView.setEmptyView(binding.settledUpLayout.settledUpSwipeView)
                    } else if (viewModel.searchText.value.isNullOrEmpty() ||
                        viewModel.searchText.value?.length == 0
                    ) {
                        binding.expenseListView.setEmptyView(binding.noExpensesLayout.expenseListEmptySwipeView)
                    } else {
                        binding.expenseListView.setEmptyView(noResultsTextView)
                    }
                }
            }

            // Stored before notifyDataSetChanged, so the adapter's counts, view types and bindings
            // all read the new data.
            settleUpPointSection = localSettleUpSection
            settleUpPointRow = localSettleUpRow
            itemsByMonth = items
            expensesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing without a view. Otherwise the scroll listener is added once the view lifecycle
     * reaches resumed.
     */
    fun disableSwipeToRefreshUnlessScrolledToTop() {
        if (view == null) {
            return
        }

        viewLifecycleOwner.launchWhenResumed {
            binding.expenseListView.addOnScrollListener(disableSwipeToRefreshScrollListener(this@ExpenseListFragment))
        }
    }

    /**
     * The settle-up section and row are copied unchanged into settleUpPointSection and
     * settleUpPointRow, where -1 means there is no settle-up point.
     */
    data class ExpenseListConfiguration(val localItemsByMonth: ArrayList<List<Dateable>>, val localSettleUpSection: Int, val localSettleUpRow: Int)
    /**
     * The fields are nullable because they come directly from LiveData values, which may be unset.
     */
    data class ExpenseListViewSettings(val showAll: Boolean?, val hideSettledExpenses: Boolean?, val searchText: String?)

    /**
     * The row placed at the settle-up point while settled expenses are hidden (view type 4). It
     * binds no data. Tapping it reveals settled expenses, as the settled-up background does.
     */
    private inner class SettledUpViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.settle_up_point_cell,
                parent,
                false
            )
        ) {

        init {
            this.itemView.setOnClickListenerWithThrottle {
                val eventSettledupTap = TrackingEvent("Nav: show settled bills tapped")
                logEvent(eventSettledupTap)
                viewModel.updateHideSettledExpenses(false)
            }
        }
    }

    /**
     * Used for view types 1 and 5 (payment layout) and 2 and 6 (expense layout). The nullable
     * views are dereferenced with !! only on the non-payment path, so the expense layout must
     * contain them.
     */
    inner class ViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false
            )
        ) {
        /**
         * Local id of the bound expense. The click handler fetches the expense again by this id,
         * so a tap uses current data and does nothing if the expense no longer exists.
         */
        private var expenseId: Long? = null
        private val description = itemView.findViewById<TextView>(R.id.description)!!
        private val amount: TextView? = itemView.findViewById<TextView>(R.id.balanceAmount)
        private val detail = itemView.findViewById<TextView>(R.id.detail)!!
        private val balanceDetail: TextView? = itemView.findViewById<TextView>(R.id.balanceDetail)
        private val settledUpDetail: TextView? = itemView.findViewById<TextView>(R.id.settledUpDetail)
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.icon)!!
        private val month = itemView.findViewById<TextView>(R.id.month)!!
        private val day = itemView.findViewById<TextView>(R.id.day)!!

        /**
         * Each colour is resolved from the theme on first use, then cached for the holder's
         * lifetime.
         */
        private val positiveBalanceTextColor by lazy { MaterialColors.getColor(itemView, R.attr.textColorPositiveBalance) }
        private val negativeBalanceTextColor by lazy { MaterialColors.getColor(itemView, R.attr.textColorNegativeBalance) }
        private val secondaryTextColor by lazy { MaterialColors.getColor(itemView, R.attr.colorOnBackgroundSecondary) }

        init {
            // Does nothing once the fragment has no activity. Payments open payment details and
            // other expenses open expense details. Both carry the expense's theme and the screen
            // it came from, and the transition starts from this row.
            itemView.setOnClickListenerWithThrottle {
                activity?.let {
                    val transitionStartContainer = ContainerTransformer.prepareTransitionStartContainer(itemView)
                    val expense = dataManager.getExpenseForLocalId(expenseId)

                    expense?.let {
                        val eventCellTap = TrackingEvent("Nav: expense list item tapped")
                            .setExpenseIdFromExpense(expense)
                        logEvent(eventCellTap)

                        val key = if (expense.isPayment) {
                            PaymentDetailsNavigationKey(
                                expense.id.toLong(),
                                ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                                launchedFromGroupId = navigation.key.groupId,
                                launchedFromFriendshipId = navigation.key.friendshipId
                            )
                        } else {
                            ExpenseDetailsNavigationKey(
                                expense.id.toLong(),
                                ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                                launchedFromGroupId = navigation.key.groupId,
                                launchedFromFriendshipId = navigation.key.friendshipId
                            )
                        }

                        navigationForwardAsParent(navigation, key, transitionStartContainer)
                    }
                }
            }
        }

        /**
         * Returns early without a context. Builds the headline, subtitle and amount first, then
         * the icon and sync state, then the date. Holders are recycled, so each view touched for
         * one expense is set again for the next.
         */
        fun setExpense(expense: Expense) {
            context ?: return
            expenseId = expense.id

            val expenseShares = expense.shares
            var displayString: CharSequence = ""
            var imageUrl: Uri

            if (expense.isPayment) {
                // A payment needs exactly two shares. The share with a positive paid value is the
                // payer and the other is the payee; if share 0 did not pay, share 1 is taken as
                // the payer. Any other share count shows the generic error text.
                if (expenseShares.size == 2) {
                    var paidByShortName: String
                    var paidToShortName: String

                    if (expenseShares[0].paidShareValue > 0) {
                        paidByShortName = expenseShares[0].person.firstNameAndLastInitial
                        paidToShortName = expenseShares[1].person.firstNameAndLastInitial
                    } else {
                        paidByShortName = expenseShares[1].person.firstNameAndLastInitial
                        paidToShortName = expenseShares[0].person.firstNameAndLastInitial
                    }

                    // A null description, or the literal "Payment", uses the short form that
                    // leaves the description out.
                    if (expense.description == null || expense.description == "Payment") {
                        displayString = getString(R.string.PERSON_paid_PERSON_AMOUNT, paidByShortName, paidToShortName, UIUtilities.currencyDisplayString(expense))
                    } else {
                        displayString = getString(R.string.PERSON_paid_PERSON_AMOUNT_for_DESCRIPTION, paidByShortName, paidToShortName, UIUtilities.currencyDisplayString(expense), expense.description)
                    }
                } else {
                    displayString = getString(R.string.an_unknown_error_occured)
                }

                // An empty or null transaction method falls back to the offline payment icon.
                val paymentMethod = if (TextUtils.isEmpty(expense.transactionMethod)) Expense.PAYMENT_METHOD_OFFLINE else expense.transactionMethod!!
                imageUrl = Uri.parse(UIUtilities.getPaymentIconUrl(paymentMethod, "medium", null))
                detail.visibility = View.GONE
            } else {
                var currentUserShare: Share? = null
                var friendShare: Share? = null
                val payers = mutableListOf<Share>()

                // The friend is known only on a friendship screen. Elsewhere friendShare and
                // suggestedRepayment stay null, and amounts show the user's own net balance.
                val selectedFriend = if (navigation.key.friendshipId != null) {
                    dataManager.getFriendshipForLocalId(navigation.key.friendshipId!!)
                } else {
                    null
                }

                // One pass collects the current user's share, the friend's share and every share
                // that paid more than zero.
                for (share in expenseShares) {
                    if (share.personId == dataManager.currentUser?.id) {
                        currentUserShare = share
                    }

                    if (selectedFriend != null && selectedFriend.id == share.personId) {
                        friendShare = share
                    }

                    if (share.paidShareValue > 0) {
                        payers.add(share)
                    }
                }

                // With several payers, the balance with the friend comes from the suggested
                // repayment between the friend and the current user, in either direction. If
                // several repayments match, the last one wins.
                var suggestedRepayment: Expense.ExpenseRepayment? = null
                if (payers.size > 1 && selectedFriend != null) {
                    for (repayment in expense.suggestedRepayments) {
                        if ((repayment.from == selectedFriend.person && repayment.to == dataManager.currentUser) ||
                            (repayment.from == dataManager.currentUser && repayment.to == selectedFriend.person)
                        ) {
                            suggestedRepayment = repayment
                        }
                    }
                }

                // amountString starts as the expense total and is replaced by a balance in the
                // branches below. settledUpDetail is cleared because the holder may still show a
                // previous expense.
                var amountString = UIUtilities.currencyDisplayString(expense)
                settledUpDetail!!.text = ""
                var subtitileText = ""
                var textColor = secondaryTextColor
                var isBalanceItemVisible = false

                if (currentUserShare == null) {
                    displayString = getString(R.string.you_are_not_involved)
                    subtitileText = getString(R.string.not_involved__cell)
                } else {
                    // A non-zero net balance shows the amount column: positive means the user lent
                    // money (positive colour), negative that they borrowed (negative colour).
                    if (currentUserShare.netBalanceValue != 0.toDouble()) {
                        isBalanceItemVisible = true

                        if (currentUserShare.netBalanceValue > 0) {
                            if (payers.size > 1) {
                                displayString = getString(R.string.N_people_paid_AMOUNT, payers.size.toString(), UIUtilities.currencyDisplayString(expense))
                            } else {
                                displayString = getString(R.string.you_paid_AMOUNT, UIUtilities.currencyDisplayString(expense))
                            }

                            textColor = positiveBalanceTextColor

                            if (friendShare != null) {
                                // On a friendship screen the amount is the balance with that
                                // friend, not the user's whole net. With one payer and a friend
                                // net of -12.50, balanceBetweenUs becomes 12.50. A zero result
                                // shows "no balance" and hides the amount.
                                var balanceBetweenUs = suggestedRepayment?.amount ?: 0.toDouble()

                                if (payers.size == 1 && CurrencyModel.isLessThanZero(friendShare.netBalanceValue)) {
                                    balanceBetweenUs = abs(friendShare.netBalanceValue)
                                }

                                if (CurrencyModel.isEqualToZero(balanceBetweenUs)) {
                                    subtitileText = getString(R.string.no_balance__cell)
                                    isBalanceItemVisible = false
                                } else {
                                    subtitileText = getString(R.string.you_lent__expense_cell)
                                    amountString = UIUtilities.currencyDisplayString(balanceBetweenUs, expense.currencyCode)
                                }
                            } else {
                                // With no friend share, the amount is the user's own net balance.
                                subtitileText = getString(R.string.you_lent__expense_cell)
                                amountString = UIUtilities.currencyDisplayString(currentUserShare.netBalanceValue, expense.currencyCode)
                            }
                        } else {
                            textColor = negativeBalanceTextColor

                            // With no payer at all, displayString stays empty.
                            if (payers.size > 1) {
                                displayString = getString(R.string.N_people_paid_AMOUNT, payers.size.toString(), UIUtilities.currencyDisplayString(expense))
                            } else if (payers.size == 1) {
                                val paidByShortName = payers[0].person.firstNameAndLastInitial
                                displayString = getString(R.string.PERSON_paid_AMOUNT, paidByShortName, UIUtilities.currencyDisplayString(expense))
                            }

                            if (friendShare != null) {
                                var balanceBetweenUs = suggestedRepayment?.amount ?: 0.toDouble()

                                // With a single payer and a positive friend net, the amount is the
                                // absolute value of the user's own net, so -8 becomes 8. Otherwise
                                // it is the suggested repayment, or zero.
                                if (payers.size == 1 && CurrencyModel.isGreaterThanZero(friendShare.netBalanceValue)) {
                                    balanceBetweenUs = abs(currentUserShare.netBalanceValue)
                                }

                                if (CurrencyModel.isEqualToZero(balanceBetweenUs)) {
                                    subtitileText = getString(R.string.no_balance__cell)
                                    isBalanceItemVisible = false
                                } else {
                                    subtitileText = getString(R.string.you_borrowed__expense_cell)
                                    amountString = UIUtilities.currencyDisplayString(balanceBetweenUs, expense.currencyCode)
                                }
                            } else {
                                subtitileText = getString(R.string.you_borrowed__expense_cell)
                                amountString = UIUtilities.currencyDisplayString(currentUserShare.netBalanceValue, expense.currencyCode)
                            }
                        }
                    } else if (currentUserShare.paidShareValue > 0) {
                        displayString = getString(R.string.you_paid_for_yourself)
                        subtitileText = getString(R.string.no_balance__cell)
                    } else {
                        displayString = getString(R.string.you_are_not_involved)
                        subtitileText = getString(R.string.not_involved__cell)
                    }

                    // Colours are set only when the user has a share. A zero net keeps the
                    // secondary colour.
                    balanceDetail!!.setTextColor(textColor)
                    amount!!.setTextColor(textColor)
                }

                // Set detail text to paid by and balance detail text to balance
                setText(displayString, detail)
                setText(subtitileText, balanceDetail!!)
                setText(subtitileText, settledUpDetail)

                // Imported or wallet-card transactions that are not confirmed (false or null) get
                // an asterisk on the amount, so "12.00" becomes "12.00*". They also get a clock
                // icon after the detail text, matched to light or dark mode.
                val scheduledDrawable =
                    if ((expense.transactionMethod == "imported_transaction" ||
                            expense.transactionMethod == "wallet_card") &&
                        expense.transactionConfirmed != true
                    ) {
                        amountString = String.format("%s*", amountString)
                        val root = binding.root
                        val drawableId = if (UIUtilities.isDarkModeEnabled(root)) R.drawable.ic_schedule_gray_dark else R.drawable.ic_schedule_gray_light
                        // Rasterised to a 16dp square, so the drawable's intrinsic size, which
                        // setCompoundDrawablesWithIntrinsicBounds uses, is exactly that size.
                        val clockIconDrawable = ResourcesCompat.getDrawable(resources, drawableId, null)!!
                        val clockIconDimen = 16f.getDPValue(requireContext())
                        val clockIconBitmap = clockIconDrawable.toBitmap(clockIconDimen, clockIconDimen)
                        BitmapDrawable(resources, clockIconBitmap)
                    } else {
                        null
                    }

                // Passing null as the end drawable removes a clock left over from a previously
                // bound row.
                detail.setCompoundDrawablesWithIntrinsicBounds(null, null, scheduledDrawable, null)
                detail.compoundDrawablePadding = 16
                setText(amountString, amount!!)

                // When no amount is shown, the subtitle appears in settledUpDetail instead. Both
                // views hold the same text, so only one of them is visible.
                balanceDetail.visibility = if (isBalanceItemVisible) View.VISIBLE else View.GONE
                amount.visibility = if (isBalanceItemVisible) View.VISIBLE else View.GONE
                settledUpDetail.visibility = if (isBalanceItemVisible) View.GONE else View.VISIBLE

                // A missing category, or one with an empty icon, shows the loading placeholder
                // image.
                val category = categoryRepository.getCategoryForId(expense.categoryIdForExpense.toLong())
                imageUrl = if (category != null && !TextUtils.isEmpty(category.resolveIcon())) {
                    Uri.parse(category.resolveIcon())
                } else {
                    ImageUtils.getDrawableUri(R.drawable.ic_category_loading_image)
                }
                // The description is highlighted with the current search text. A null description
                // throws here.
                displayString = UIUtilities.getHighlightedSearchSequence(expense.description!!, viewModel.searchText.value, itemView)
            }
            setText(displayString, description)

            try {
                // If there are pending updates, show syncing deltas
                icon.clearAnimation()

                // Priority order: a sync error beats pending updates, and pending updates beat the
                // normal category icon. Only the first matching case sets the icon.
                if (expense.errorBit == true) {
                    icon.hierarchy.setImage(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.ic_syncing_error
                        ),
                        1.0f,
                        false
                    )
                    detail.visibility = View.VISIBLE

                    // If any queued task for the expense changes balances, the shown amount cannot
                    // be relied on. Non-payments then show the unknown-amount text in the error
                    // colour, and the row gets the error background. Otherwise only the subtitle
                    // reports the failed sync.
                    var isChangingBalances: Boolean  = false
                    dataManager.getExpenseTasksForExpense(expense).forEach {
                        if (it.changesBalances(dataManager)) isChangingBalances = true
                    }
                    if (isChangingBalances) {
                        if (!expense.isPayment) {
                            balanceDetail!!.visibility = View.GONE
                            amount!!.visibility = View.VISIBLE
                            amount.setTextColor(
                                MaterialColors.getColor(
                                    amount,
                                    R.attr.colorError
                                )
                            )
                            setText(getString(R.string.expense_cell_amount_unknown), amount)
                        }
                        setText(getString(R.string.expense_cell_error_subtitile), detail)
                        itemView.background = ContextCompat.getDrawable(context!!, R.drawable.light_error_cell_background)
                    } else {
                        setText(getString(R.string.this_expense_failed_to_sync), detail)
                        itemView.background = ContextCompat.getDrawable(context!!, R.drawable.selectable_cell_background)
                    }
                } else if (dataManager.expenseHasPendingUpdates(expense)) {
                    val syncDrawable: Drawable? =
                        ContextCompat.getDrawable(context!!, R.drawable.ic_syncing)
                    icon.hierarchy.setImage(syncDrawable, 1.0f, false)
                    // Spins the sync icon at constant speed, once every 3 seconds, until
                    // clearAnimation runs on the next bind.
                    val rotate =
                        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.495f, Animation.RELATIVE_TO_SELF, 0.507f)
                    rotate.repeatCount = Animation.INFINITE
                    rotate.duration = 3000
                    rotate.interpolator = LinearInterpolator()
                    icon.startAnimation(rotate)
                } else {
                    icon.setImageURI(imageUrl, null)
                }
            } catch (e: OutOfMemoryError) {
                // Ignored: the icon is simply left without an image.
            }

            // Month and day come from the formats created in setupListView.
            month.text = monthFormat.format(expense.date)
            day.text = dayFormat.format(expense.date)
        }
    }

    /**
     * Row for a group item (view type 3). It shows the balance inside that group between the
     * current user and the friend from the navigation key.
     */
    inner class GroupViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.expense_listview_cell,
                parent,
                false
            )
        ) {
        private var groupId: Long? = null
        private val balanceDetail = itemView.findViewById<TextView>(R.id.balanceDetail)!!
        private val settledUpDetail = itemView.findViewById<TextView>(R.id.settledUpDetail)!!
        var amount = itemView.findViewById<TextView>(R.id.balanceAmount)!!
        var name = itemView.findViewById<TextView>(R.id.description)!!
        private val date = itemView.findViewById<TextView>(R.id.detail)!!
        private val month = itemView.findViewById<TextView>(R.id.month)!!
        private val day = itemView.findViewById<TextView>(R.id.day)!!
        private val dateLayout = itemView.findViewById<LinearLayout>(R.id.dateLayout)!!
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.icon)!!
        private val positiveBalanceTextColor by lazy { MaterialColors.getColor(balanceDetail, R.attr.textColorPositiveBalance) }
        private val negativeBalanceTextColor by lazy { MaterialColors.getColor(balanceDetail, R.attr.textColorNegativeBalance) }

        /**
         * Logs the tap and then opens group details. groupId!! relies on setGroup having stored an
         * id before the tap.
         */
        init {
            this.itemView.setOnClickListenerWithThrottle {
                val eventGroupCellTap = TrackingEvent("Nav: group tapped")
                    .setGroupId(groupId)
                eventTracking.logEvent(eventGroupCellTap)
                activity?.let {
                    val transitionStartContainer = ContainerTransformer.prepareTransitionStartContainer(itemView)
                    navigationForwardAsParent(navigation, GroupDetailNavigationKey(groupId!!), transitionStartContainer)
                }
            }
        }

        /**
         * A null group or a missing context shows the generic error text and hides the amount and
         * the date block.
         */
        fun setGroup(group: Group?) {
            if (context == null || group == null) {
                setText(getString(R.string.an_unknown_error_occured), name)
                date.text = ""
                amount.visibility = View.INVISIBLE
                balanceDetail.text = ""
                dateLayout.visibility = View.GONE
                return
            }

            // The 12dp corner radius is converted to pixels for Fresco's rounding parameters.
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
            val roundingParams = RoundingParams.fromCornersRadius(radius)
            icon.hierarchy.roundingParams = roundingParams
            val uri: Uri? = group.avatarUri
            icon.setImageURI(uri, null)

            groupId = group.id
            val searchHighlightedText = UIUtilities.getHighlightedSearchSequence(group.name!!, viewModel.searchText.value, itemView)
            setText(searchHighlightedText, name)
            setText(getString(R.string.shared_group), date)

            var sharedGroupWithFriend = false

            val selectedFriend: Friendship? = dataManager.getFriendshipForLocalId(navigation.key.friendshipId)
            // The balance is seen from the current user's side: the amount is negated when the
            // user is the payer, so a positive value means the friend owes the user. A repayment
            // of 20 from the user gives -20 and "you borrowed". The displayed amount stays
            // unsigned.
            val balanceBetweenUs = group.getPrimaryRepaymentBetweenPeople(dataManager.currentUser, selectedFriend?.person)
            var amountAsDouble: Double = balanceBetweenUs?.amount?.toDouble() ?: 0.0

            if (balanceBetweenUs != null && balanceBetweenUs.fromPersonId == dataManager.currentUser?.id) {
                amountAsDouble *= -1
            }

            amount.visibility = View.VISIBLE
            settledUpDetail.text = ""

            // No repayment, or a zero amount, counts as settled up and shows settledUpDetail
            // instead of the amount.
            if (balanceBetweenUs != null && amountAsDouble > 0) {
                sharedGroupWithFriend = true
                balanceDetail.setTextColor(positiveBalanceTextColor)
                amount.setTextColor(positiveBalanceTextColor)
                setText(getString(R.string.you_lent__expense_cell), balanceDetail)
                setText(UIUtilities.currencyDisplayString(balanceBetweenUs), amount)
            } else if (balanceBetweenUs != null && amountAsDouble < 0) {
                sharedGroupWithFriend = true
                balanceDetail.setTextColor(negativeBalanceTextColor)
                amount.setTextColor(negativeBalanceTextColor)
                setText(getString(R.string.you_borrowed__expense_cell), balanceDetail)
                setText(UIUtilities.currencyDisplayString(balanceBetweenUs), amount)
            } else {
                setText(getString(R.string.settled_up__cell_group), settledUpDetail)
            }

            balanceDetail.visibility = if (sharedGroupWithFriend) View.VISIBLE else View.GONE
            amount.visibility = if (sharedGroupWithFriend) View.VISIBLE else View.GONE
            settledUpDetail.visibility = if (sharedGroupWithFriend) View.GONE else View.VISIBLE

            // More than one repayment between the two people marks the amount with a trailing "*".
            val multiCurrencyWarning = group.getRepaymentsBetweenPeople(dataManager.currentUser, selectedFriend?.person).size > 1
            if (multiCurrencyWarning) {
                val amountText = String.format("%s*", amount.text)
                setText(amountText, amount)
            }

            // Falls back to the date of the group's most recent expense, and if there is none, to
            // Date(0).
            var itemDate = group.date
            if (itemDate == null) {
                val mostRecentExpense = dataManager.findMostRecentExpenseForGroup(groupId, false)
                itemDate = mostRecentExpense?.date ?: Date(0)
            }

            month.text = monthFormat.format(itemDate)
            day.text = dayFormat.format(itemDate)
            dateLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Header for each month section. It formats the first item's date with "LLLL yyyy", the
     * stand-alone full month name followed by the year.
     */
    private inner class SectionHeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.listview_section_header,
                parent,
                false
            )
        ) {
        private val df = SimpleDateFormat("LLLL yyyy", Locale.getDefault())

        init {
            // Elevation 1 raises the header above the rows.
            ViewCompat.setElevation(itemView, 1f)
        }

        fun setSection(section: Int) {
            val mostRecentDate: Dateable = itemsByMonth!![section][0]
            setText(df.format(mostRecentDate.date), itemView as TextView)
        }
    }

    /**
     * Turns itemsByMonth into flat positions: each visible section adds a header followed by its
     * rows. With sections of 2 and 3 items, positions 0 and 3 are headers, 1 and 2 are rows of
     * section 0, and 4 to 6 are rows of section 1, giving 7 in total.
     */
    private inner class ExpenseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * While settled expenses are hidden, the settle-up section shows rows 0 through
         * settleUpPointRow, and the last of these becomes the settled-up cell. Later sections
         * count as empty. For example, a settle-up point at (1, 0) leaves one row in section 1.
         */
        fun getItemsCount(section: Int): Int {
            val count: Int
            if (settleUpPointSection != -1 && viewModel.hideSettledExpenses.value == true) {
                if (section == settleUpPointSection) { // settle up point
                    count = settleUpPointRow + 1
                } else if (section < settleUpPointSection) { // before settled point
                    count = itemsByMonth!![section].size
                } else { // Or out of view range do not return a number of expense
                    count = 0
                }
            } else {
                count = itemsByMonth!![section].size
            }
            return count
        }

        /**
         * A settle-up point at (0, 0) means nothing is unsettled, so the hidden list has no
         * sections at all and the settled-up empty view appears instead.
         */
        fun getSectionsCount(): Int {
            if (itemsByMonth == null) {
                return 0
            }

            // While settled expenses are hidden, only show sections up to the settle-up point
            if (settleUpPointSection != -1 && viewModel.hideSettledExpenses.value == true) {
                if (!(settleUpPointSection == 0 && settleUpPointRow == 0)) {
                    return settleUpPointSection + 1
                } else {
                    return 0
                }
            } else { // Otherwise show the full list of expenses
                return itemsByMonth!!.size
            }
        }

        /**
         * Row -1 is the header marker from getIndexForPosition. Types are 0 header, 1 payment, 2
         * expense, 5 and 6 the same with a sync error, 3 any non-Expense item, and 4 the
         * settled-up cell. The settle-up check runs before the item is read, so that slot never
         * shows its item.
         */
        fun getViewTypeForSectionAndRow(section: Int, row: Int): Int {
            if (row == -1) {
                return 0 // Section/Date header view
            }

            // Settled up point view
            if (section == settleUpPointSection && row == settleUpPointRow && viewModel.hideSettledExpenses.value == true) {
                return 4
            }

            // Expenses view
            val item = itemsByMonth!![section][row]
            if (item is Expense) {
                return if (item.errorBit ?: false) {
                    if (item.isPayment) {
                        5
                    } else {
                        6
                    }
                } else {
                    if (item.isPayment) {
                        1
                    } else {
                        2
                    }
                }
            }

            // Group view
            return 3
        }

        override fun getItemViewType(position: Int): Int {
            // The !! relies on positions coming from getItemCount, which counts the same sections
            // and rows that getIndexForPosition walks.
            val index = getIndexForPosition(position)!!
            return getViewTypeForSectionAndRow(index.section, index.row)
        }

        override fun getItemCount(): Int {
            // One header per visible section plus each section's visible rows.
            var sections = getSectionsCount()
            for (section in 0 until getSectionsCount()) {
                sections += getItemsCount(section)
            }
            return sections
        }

        /**
         * Walks the sections with p as the current header's position. A position equal to p is
         * that header. Otherwise row = position - (p + 1), and the row is returned if it falls
         * inside the section; if not, p moves past the section. Positions past the end give null.
         */
        private fun getIndexForPosition(position: Int): RSIndex? {
            var p = 0
            for (section in 0 until getSectionsCount()) {
                if (position == p) {
                    return RSIndex(section, -1)
                }
                val row = position - ++p
                if (row < getItemsCount(section)) {
                    return RSIndex(section, row)
                }
                p += getItemsCount(section)
            }
            return null
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Error types 5 and 6 reuse the layouts of types 1 and 2, and setExpense applies the
            // error styling. Any other type, which in practice is 4, becomes the settled-up cell.
            return when (viewType) {
                0 -> SectionHeaderViewHolder(parent)
                1, 5 -> ViewHolder(parent, R.layout.expense_payment_listview_cell)
                2, 6 -> ViewHolder(parent, R.layout.expense_listview_cell)
                3 -> GroupViewHolder(parent)
                else -> SettledUpViewHolder(parent)
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // Settled-up cells have nothing to bind. Headers bind by section, and rows cast the
            // item to Expense or Group according to the holder type chosen in
            // getViewTypeForSectionAndRow.
            if (holder is SettledUpViewHolder) {
                return
            }

            val index = getIndexForPosition(position)!!
            val section = index.section
            val row = index.row

            if (index.row == -1) {
                (holder as SectionHeaderViewHolder).setSection(section)
                return
            }

            val item = itemsByMonth!![section][row]
            if (holder is ViewHolder) {
                holder.setExpense(item as Expense)
            } else if (holder is GroupViewHolder) {
                holder.setGroup(item as Group)
            }
        }

        /**
         * A section and row pair, where a row of -1 stands for the section header.
         */
        private inner class RSIndex(var section: Int, var row: Int)
    }
}
