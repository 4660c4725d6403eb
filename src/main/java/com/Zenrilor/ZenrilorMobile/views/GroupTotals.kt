/*
 * Shows one group's spending totals (group spend, your spend and your share) for a chosen time
 * period and currency. In onViewCreated it keeps only the repository currencies that the group
 * uses and makes the first of them the active code. It shows a currency button only when at least
 * two currencies remain. The spinner listener, the currency dialog and the initial setup all end
 * in setGroupTotalsForTimePeriod, which moves the spinner and fills the three value views from
 * DataManager. Injection in onCreate must come before any field use, and binding exists only after
 * onCreateView.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.TimePeriod
import com.Zenrilor.ZenrilorMobile.databinding.GroupTotalsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

@NavigationDestination(GroupTotalsNavigationKey::class)
class GroupTotals : BaseNavigationFragment() {
    private lateinit var binding: GroupTotalsLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation: TypedNavigationHandle<GroupTotalsNavigationKey> by navigationHandle()
    /**
     * Insertion order matters: the linked map keeps THIS_MONTH, LAST_MONTH, ALL_TIME, so adapter
     * positions 0, 1, 2 line up with the position-to-period mappings in the listener and in
     * handleSelectedCurrency.
     */
    private var durationStringMap = linkedMapOf<String, String>()
    private var defaultTimePeriod: TimePeriod = TimePeriod.ALL_TIME
    var currencyCode: String? = null
    /**
     * Set false until the spinner listener has run once, so the first onItemSelected callback is
     * not sent to tracking and only later ones are.
     */
    var finishedFirstCallToTimePeriodSelected = false
    private val currencyList = ArrayList<CurrencyModel>()

    private fun getDisplayName(it: CurrencyModel): String {
        var currencyName: String? =
            try {
                // Currency.getInstance throws IllegalArgumentException for a code that is not a
                // known ISO currency and NullPointerException for null, so either case falls back
                // to an empty name.
                Currency.getInstance(it.code).displayName
            } catch (e: IllegalArgumentException) {
                ""
            } catch (e: NullPointerException) {
                ""
            }
        // With the empty fallback name, the label still keeps its code and unit, shaped as "code –
        // (unit)".
        return "${it.code} – $currencyName (${it.unit})"
    }

    private fun handleSelectedCurrency(it: CurrencyModel) {
        currencyCode = it.code
        binding.currencyChangeButton.text = getDisplayName(it)
        // Reloads with the period the spinner currently shows.
        val selectedTimePeriod = when (binding.timeDurationSpinner.selectedItemPosition) {
            0 -> TimePeriod.THIS_MONTH
            1 -> TimePeriod.LAST_MONTH
            else -> TimePeriod.ALL_TIME
        }
        setGroupTotalsForTimePeriod(selectedTimePeriod, currencyCode)
    }

    companion object {
        const val YOUR_TOTAL_SHARE = "your_total_share"
        const val YOUR_TOTAL_SPEND = "your_total_spend"
        const val GROUP_TOTAL_SPEND = "group_total_spend"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the dataManager read below, because the @Inject fields are lateinit
        // and would throw if used first.
        Injector.get().inject(this)
        durationStringMap[TimePeriod.THIS_MONTH.toString()] =
            getString(R.string.this_month).uppercase(Locale.getDefault())
        durationStringMap[TimePeriod.LAST_MONTH.toString()] =
            getString(R.string.last_month).uppercase(Locale.getDefault())
        durationStringMap[TimePeriod.ALL_TIME.toString()] =
            getString(R.string.all_time).uppercase(Locale.getDefault())
        // This is only a starting value: onViewCreated replaces it whenever the group has at least
        // one matching repository currency.
        currencyCode = dataManager.getCurrentUser()?.currencyCode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = GroupTotalsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Initialize Toolbar
         */
        setupFragmentWithMenuProvider(getString(R.string.group_totals_title),
            { navigation.close() },
            null,
            null, R.id.toolbar, R.id.titleLabel, menuProvider = null)

        val currenciesForGroup = dataManager.getCurrenciesForGroup(
            navigation.key.groupId)

        // The list and flag are reset on each view creation, so a recreated view neither
        // duplicates currencies nor logs the first spinner callback again.
        currencyList.clear()
        finishedFirstCallToTimePeriodSelected = false
        // The repository order is kept, so the currency that wins on the next step is the first
        // match in repository order, not the user's own currency.
        currencyRepository.getCurrencies().forEach {
            if (currenciesForGroup.contains(it.code)) {
                currencyList.add(it)
            }
        }

        // If no repository currency matches the group, currencyCode keeps the user's code from
        // onCreate.
        if (currencyList.size > 0) {
            currencyCode = currencyList[0].code
        }

        // With zero or one currency there is nothing to switch to, so the button is hidden.
        // Otherwise it is labelled with the currency chosen above.
        if (currencyList.size >= 2) {
            binding.currencyChangeButton.visibility = View.VISIBLE
            currencyList.firstOrNull { it.code == currencyCode }?.let {
                binding.currencyChangeButton.text = getDisplayName(it)
            }
        } else {
            binding.currencyChangeButton.visibility = View.GONE
        }

        // When no group is found for the id, the spinner gets no adapter or listener and no totals
        // are loaded, so the value views keep their layout text.
        val group = dataManager.getGroupForLocalId(navigation.key.groupId)
        group?.let {
            binding.groupNameTextView.text = it.name
            binding.timeDurationSpinner.let {
                val adapter =
                    ArrayAdapter(
                        requireContext(),
                        R.layout.simple_spinner_dropdown_item,
                        ArrayList(durationStringMap.values)
                    )
                binding.timeDurationSpinner.adapter = adapter

                binding.timeDurationSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val selectedTimePeriod = when (position) {
                                0 -> TimePeriod.THIS_MONTH
                                1 -> TimePeriod.LAST_MONTH
                                2 -> TimePeriod.ALL_TIME
                                else -> TimePeriod.ALL_TIME
                            }
                            // The first callback is skipped for tracking but still reloads totals
                            // on the line below.
                            if (finishedFirstCallToTimePeriodSelected) {
                                eventTracking.logEvent(TrackingEvent("Nav: spending summary period selected")
                                    .setGroupId(navigation.key.groupId)
                                    .setCurrencyCode(currencyCode)
                                    .setSummaryPeriod(selectedTimePeriod))
                            }
                            finishedFirstCallToTimePeriodSelected = true
                            setGroupTotalsForTimePeriod(selectedTimePeriod, currencyCode)
                        }

                        // When the spinner loses its selection, the ALL_TIME totals are shown.
                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            setGroupTotalsForTimePeriod(TimePeriod.ALL_TIME, currencyCode)
                        }
                    }

                // Trip and travel groups open on the ALL_TIME totals, and other group types open
                // on THIS_MONTH.
                defaultTimePeriod =
                    if (group.type == Group.Type.TRIP || group.type == Group.Type.TRAVEL) {
                        TimePeriod.ALL_TIME
                    } else {
                        TimePeriod.THIS_MONTH
                    }

                setGroupTotalsForTimePeriod(defaultTimePeriod, currencyCode)
            }
        }

        binding.currencyChangeButton.setOnClickListenerWithThrottle {
            MaterialDialog(requireContext()).show {
                title(R.string.choose_a_currency)
                // The dialog lists the raw codes from currenciesForGroup, pre-selecting the active
                // one. An initialSelection of -1 means the code is not in that list.
                listItemsSingleChoice(
                    items = currenciesForGroup,
                    initialSelection = currenciesForGroup.indexOf(currencyCode),
                ) { _, index, _ ->
                    currencyList.firstOrNull { currency -> currency.code == currenciesForGroup[index] }
                        .run {
                            this?.let { handleSelectedCurrency(it) }
                        }
                }
            }
        }
    }

    fun setGroupTotalsForTimePeriod(timePeriod: TimePeriod, currencyCode: String?) {
        // The spinner is moved to position timePeriod.value. When this changes the spinner's
        // position, the listener's own callback also reloads totals.
        binding.timeDurationSpinner.setSelection(timePeriod.value)

        val totals =
            dataManager.getGroupTotalsForTimePeriod(
                navigation.key.groupId,
                timePeriod,
                currencyCode
            )
        // The totals map is keyed by the companion constants, and an absent key passes null to
        // currencyDisplayString.
        val totalGroupSpend = totals[GROUP_TOTAL_SPEND]
        val totalYourSpend = totals[YOUR_TOTAL_SPEND]
        val totalYourShare = totals[YOUR_TOTAL_SHARE]

        // With a null currency code, none of the three value views is updated.
        currencyCode?.let {
            binding.groupTotalSpendValueTextView.text =
                UIUtilities.currencyDisplayString(totalGroupSpend, it)
            binding.yourTotalSpendValueTextView.text =
                UIUtilities.currencyDisplayString(totalYourSpend, it)
            binding.yourTotalShareValueTextView.text =
                UIUtilities.currencyDisplayString(totalYourShare, it)
        }
    }
}
