/*
 * Asks how many members a group is expected to have and sends that count to the server as a group
 * reminder. The fragment looks up the group by the navigation key's local id and builds a view
 * model that keeps the chosen count in saved state. Three radio rows and a free-text field all
 * feed that one count. Next calls submitData, which marks loading, calls CoreApi.updateGroup and
 * publishes Success or Error through a saved flow. Two collectors react while resumed: one closes
 * the screen with result true, the other toasts errors. Skip clears the count and closes with true
 * without any request.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpectedGroupMembersBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.Zenrilor.ZenrilorMobile.features.shared.ExpectedMembersNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import dev.enro.viewmodel.enroViewModels
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumberOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * The key's groupId is a local id, resolved through DataManager when the view model is first
 * built.
 */
@NavigationDestination(ExpectedMembersNavigationKey::class)
internal class ExpectedGroupMembersFragment : BaseNavigationFragment() {

    companion object {
        const val TRACKING_EVENT_NEXT = "Group: member count next tapped"
        const val TRACKING_EVENT_SKIP = "Group: member count skip tapped"
        const val TRACKING_EVENT_COUNT = "Group: member count selected"
        /**
         * Shares its event name with TRACKING_EVENT_COUNT; the "other" choice is told apart only
         * by the fieldType attribute set where it is logged.
         */
        const val TRACKING_EVENT_OTHER = "Group: member count selected"
    }

    /**
     * The injected fields are filled by Injector.get().inject(this) in onCreate, so nothing may
     * read them before that call.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: CoreApi

    val navigation: TypedNavigationHandle<ExpectedMembersNavigationKey> by navigationHandle()
    /**
     * The factory reads dataManager and navigation.key, so the first access to viewModel must come
     * after injection; here that first access is in onViewCreated.
     */
    val viewModel: GroupExpectedMemberViewModel by enroViewModels {
        createWithFactory { handle ->
            GroupExpectedMemberViewModel(
                handle,
                dataManager.getGroupForLocalId(navigation.key.groupId),
                coreApi,
                dataManager,
                eventTracking
            )
        }
    }

    /**
     * Owns the selected count, which row of the grid is active, and the outcome of the update
     * request, so these survive configuration changes.
     */
    class GroupExpectedMemberViewModel(
        handle: SavedStateHandle,
        val group: Group?,
        private val coreApi: CoreApi,
        private val dataManager: DataManager,
        private val eventTracking: EventTracking
    ) : ViewModel() {

        // UI states ========================================================================================
        sealed class ViewState : Parcelable {
            @Parcelize
            data object Success : ViewState()
            @Parcelize
            data class Error(val errorTitle: String?, val errorMessage: String?) : ViewState()
            @Parcelize
            data object Default : ViewState()
        }

        /**
         * At most one flag is true after any update call, so the row holding the checked button is
         * always unambiguous.
         */
        data class ExpectedMembersGridViewState(val firstRow: Boolean, val secondRow: Boolean, val thirdRow: Boolean)

        // Properties ==============================================
        var expectedMembers: Long? by handle.propertyNumberOrNull(null)

        /**
         * All three flags start false, so the observer's branches all fail and nothing is cleared
         * or shown until the first check.
         */
        val initialExpectedMembersGridViewState: ExpectedMembersGridViewState
        val gridViewState = MutableLiveData<ExpectedMembersGridViewState>()

        fun getInitialState(): ExpectedMembersGridViewState {
            return ExpectedMembersGridViewState(firstRow = false, secondRow = false, thirdRow = false)
        }

        init {
            initialExpectedMembersGridViewState = getInitialState()
            gridViewState.value = initialExpectedMembersGridViewState
        }

        /**
         * Kept in the SavedStateHandle, which is why ViewState is Parcelable; a Success or Error
         * therefore survives process recreation and is replayed to new collectors.
         */
        private val savedViewStateData: SavedStateFlow<ViewState> by handle.savedFlow<ViewState>(ViewState.Default)
        val apiResponseViewState: StateFlow<ViewState> by lazy { savedViewStateData.stateFlow}
        /**
         * Null means idle; an empty string is set while the update request is in flight.
         */
        private val _loadingString = MutableStateFlow<String?>(null)

        val loadingString: StateFlow<String?> = _loadingString

        /**
         * Resets the saved state to Default before running the handler, so a restarted collector
         * after the next resume does not see the same Error again and repeat the toast.
         */
        fun handleApiResponse(apiState: ViewState, handler: (ViewState) -> Unit) {
            savedViewStateData.value = ViewState.Default
            handler(apiState)
        }

        /**
         * Every event carries this screen's name and, when the group is known, its server groupId;
         * caller attributes are applied last, so they can override either.
         */
        fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
            eventTracking.logEvent(TrackingEvent(eventName)) {
                fromScreen = "expected_group_members"
                group?.let { groupId = it.groupId }
                attributes?.invoke(this)
            }
        }

        // Actions =================================================
        fun submitData() {
            // Both callback paths clear the loading string before publishing a state, so loading
            // has ended by the time observers see the result.
            val apiCallback = object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    _loadingString.value = null
                    // A Success needs a Group object under the "group" key; any other payload,
                    // including a missing key, is reported as an Error with a null message.
                    val group = responseData["group"] as? Group
                    if (group != null) {
                        // The returned group is stored locally before Success is published, so the
                        // screen that receives the close result reads the updated group.
                        dataManager.saveGroup(group)
                        savedViewStateData.value = ViewState.Success
                        return
                    }
                    _loadingString.value = null
                    savedViewStateData.value = ViewState.Error("error", null)
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    _loadingString.value = null
                    savedViewStateData.value = ViewState.Error("error", errorMessage)
                }
            }
            // Loading is marked before the request starts, so a callback that arrives at once
            // still ends with the loading string at null.
            _loadingString.value = ""

            // A null count, such as when no row was chosen, is passed to ExpectedMembersReminder
            // as it is.
            val reminder = ExpectedMembersReminder(true, expectedMembers)
            coreApi.updateGroup(
                groupId = group!!.groupId,
                callback = apiCallback,
                reminders = reminder.buildReminder()
            )
        }

        /**
         * The first row's flag is set and the other two are cleared; the observer then clears the
         * other radio groups.
         */
        fun updateSelectionFirstRow() {
            gridViewState.value = gridViewState.value!!.copy(firstRow = true, secondRow = false, thirdRow = false)
        }
        fun updateSelectionSecondRow() {
            gridViewState.value = gridViewState.value!!.copy(firstRow = false, secondRow = true, thirdRow = false)
        }
        fun updateSelectionThirdRow() {
            gridViewState.value = gridViewState.value!!.copy(firstRow = false, secondRow = false, thirdRow = true)
        }
    }

    // Fragment =================================================================================
    lateinit var binding: FragmentExpectedGroupMembersBinding
    /**
     * Maps radio button view ids to counts 2 through 16. A checked button missing from the map
     * yields null, which row three treats as the "other" choice.
     */
    private lateinit var buttonMap : HashMap<Int, Long?>

    private fun makeMap() {
        buttonMap = HashMap()
        buttonMap[binding.gridCount.button2.id] = 2
        buttonMap[binding.gridCount.button3.id] = 3
        buttonMap[binding.gridCount.button4.id] = 4
        buttonMap[binding.gridCount.button5.id] = 5
        buttonMap[binding.gridCount.button6.id] = 6
        buttonMap[binding.gridCount.button7.id] = 7
        buttonMap[binding.gridCount.button8.id] = 8
        buttonMap[binding.gridCount.button9.id] = 9
        buttonMap[binding.gridCount.button10.id] = 10
        buttonMap[binding.gridCount.button11.id] = 11
        buttonMap[binding.gridCount.button12.id] = 12
        buttonMap[binding.gridCount.button13.id] = 13
        buttonMap[binding.gridCount.button14.id] = 14
        buttonMap[binding.gridCount.button15.id] = 15
        buttonMap[binding.gridCount.button16.id] = 16
    }

    /**
     * Switches to free-text entry. Next stays disabled until the text watcher sees a non-empty
     * value.
     */
    private fun setupForOther() {
        // Update header text with group name
        binding.headerText.text = getString(R.string.expected_members_header, viewModel.group!!.name)
        // Hide the count grid and show the other count input
        binding.gridCount.root.visibility = View.GONE
        binding.otherCount.visibility = View.VISIBLE
        binding.otherCount.focusAndShowKeyboard()
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.isEnabled = false
    }

    override fun onCreate(instanceState: Bundle?) {
        super.onCreate(instanceState)
        Injector.get().inject(this)
        // Back presses are swallowed on this screen
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExpectedGroupMembersBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * launchWhenResumed holds the submit back until the view lifecycle is resumed, so a tap that
     * arrives while the screen is paused is not sent before the collectors can observe the result.
     */
    fun onNextTapped() {
        viewLifecycleOwner.launchWhenResumed {
            viewModel.submitData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(toolbarId = R.id.toolbar)

        // The group name may be null at this point; the null group case is handled just below by
        // closing the screen.
        binding.headerText.text = StyleUtils(requireContext())
            .Builder(
                getString(R.string.including_you_expected_members_header, viewModel.group?.name),
                true
            ).commit()

        // Later lines use safe calls on group, so the rest of the setup still runs while the close
        // is pending.
        if (viewModel.group == null) {
            navigation.close()
        }

        viewModel.group?.let { binding.avatarView.setImageURI(it.avatarUri, null) }

        // Observers ==============================================================================
        viewModel.gridViewState.observe(
            viewLifecycleOwner
        ) { viewState ->
            if (viewState.firstRow) {
                // The three rows are separate radio groups, so checking one does not uncheck the
                // others; the observer clears the other two. Clearing calls their listeners with
                // checkedId -1, findViewById returns null, and those listeners do nothing.
                binding.nextButton.visibility = View.VISIBLE
                binding.gridCount.rowTwo.clearCheck()
                binding.gridCount.rowThree.clearCheck()
            } else if (viewState.secondRow) {
                binding.nextButton.visibility = View.VISIBLE
                binding.gridCount.rowOne.clearCheck()
                binding.gridCount.rowThree.clearCheck()
            } else if (viewState.thirdRow) {
                binding.nextButton.visibility = View.VISIBLE
                binding.gridCount.rowOne.clearCheck()
                binding.gridCount.rowTwo.clearCheck()
            }
        }

        // Listeners ==============================================================================
        binding.gridCount.rowOne.setOnCheckedChangeListener { _, checkedId ->
            val radioButton: RadioButton? = binding.gridCount.rowOne.findViewById(checkedId)
            // This guard drops the unchecked callbacks that clearCheck produces, so clearing never
            // logs an event or updates the selection.
            if (radioButton?.isChecked == true) {
                val expectedMembers = buttonMap[radioButton.id]
                if (expectedMembers != null) {
                    viewModel.expectedMembers = expectedMembers
                    viewModel.logEvent(TRACKING_EVENT_COUNT)
                }
                viewModel.updateSelectionFirstRow()
            }
        }
        binding.gridCount.rowTwo.setOnCheckedChangeListener { _, checkedId ->
            val radioButton: RadioButton? = binding.gridCount.rowTwo.findViewById(checkedId)
            if (radioButton?.isChecked == true) {
                val expectedMembers = buttonMap[radioButton.id]
                if (expectedMembers != null) {
                    viewModel.expectedMembers = expectedMembers
                    viewModel.logEvent(TRACKING_EVENT_COUNT)
                }
                viewModel.updateSelectionSecondRow()
            }
        }
        binding.gridCount.rowThree.setOnCheckedChangeListener { _, checkedId ->
            val radioButton: RadioButton? = binding.gridCount.rowThree.findViewById(checkedId)
            if (radioButton?.isChecked == true) {
                val expectedMembers = buttonMap[radioButton.id]
                // Row three holds the one button missing from buttonMap, so a null lookup here
                // means the "other" option was picked rather than a fixed count.
                if (expectedMembers == null) {
                    setupForOther()
                    viewModel.logEvent(TRACKING_EVENT_OTHER){
                        fieldType = "other"
                    }
                } else {
                    viewModel.expectedMembers = expectedMembers
                    viewModel.logEvent(TRACKING_EVENT_COUNT)
                }
                viewModel.updateSelectionThirdRow()
            }
        }
        binding.otherCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next follows whether the field is empty; for example, typing "12" sets the count
                // to 12, and deleting the text disables Next but leaves the last count stored.
                binding.nextButton.isEnabled = !s.isNullOrEmpty()
                if (!s.isNullOrEmpty()) {
                    viewModel.expectedMembers = s.toString().toLong()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Done, Next, or a hardware Enter key-down all submit, but only while Next is enabled,
        // which means the field is not empty.
        binding.otherCount.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                (actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN)
            ) {
                if (binding.nextButton.isEnabled) onNextTapped()
            }
            // Returning false lets the keyboard also run its default handling for the action.
            false
        }

        // Skip closes with true, as a success does, but clears the count first and sends no
        // request.
        binding.skipButton.setOnClickListenerWithThrottle {
            viewModel.expectedMembers = null
            viewModel.logEvent(TRACKING_EVENT_SKIP)
            navigation.closeWithResult(true)
        }

        binding.nextButton.setOnClickListenerWithThrottle {
            // The count goes into fieldType as text, for example 7 becomes "7"; when no count is
            // set, fieldType is left untouched.
            viewModel.logEvent(TRACKING_EVENT_NEXT) { viewModel.expectedMembers?.toString()?.let { fieldType = it } }
            onNextTapped()
        }

        // Closes the screen on Success. Because the state is saved, a Success recorded while
        // paused still closes the screen on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.apiResponseViewState.collect { response ->
                    when (response) {
                        is GroupExpectedMemberViewModel.ViewState.Success -> {
                            navigation.closeWithResult(true)
                        }

                        else -> {}
                    }
                }
            }
        }

        // Shows errors only. Success is handled by the collector above, and Default needs no
        // reaction.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.apiResponseViewState.collect { response ->
                    when(response){
                        is GroupExpectedMemberViewModel.ViewState.Success -> {

                        }

                        is GroupExpectedMemberViewModel.ViewState.Error -> {
                            viewModel.handleApiResponse(response) {
                                // The server's message is shown when present; otherwise the
                                // generic unknown-error string is used, as in the missing-group
                                // case of onSuccess.
                                Toast.makeText(requireContext(), response.errorMessage ?: getString(R.string.general_unknown_error), Toast.LENGTH_LONG).show()
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
        // Fills buttonMap after the listeners are attached; they only read it on a user check,
        // which cannot happen before this line runs.
        makeMap()
    }
}
