/*
 * Shows a two-person "how was this bill split" picker with four preset rows and a fifth row that
 * opens the full split-choices screen. The adapter works out the current user and the other
 * eligible person, each person's owed share and which preset matches the incoming split and payer.
 * A tap on a preset closes the screen with a `SplitChoicesResult` of type EQUAL. A result from the
 * full screen comes back through `splitChoicesResult` and is forwarded to this screen's caller.
 * Injection in `onCreate` must run before `onViewCreated` builds the adapter, because the adapter
 * reads `dataManager` as soon as it is constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRecyclerViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.TwoPersonSplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.registerForNavigationResult
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(TwoPersonSplitChoicesNavigationKey::class)
class TwoPersonSplitChoices : BaseNavigationFragment() {
    private lateinit var binding: FragmentRecyclerViewBinding
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    /**
     * Typed handle whose key carries the total, currency code, eligible ids, current split,
     * current payer and tracking context read throughout the adapter.
     */
    val navigation: TypedNavigationHandle<TwoPersonSplitChoicesNavigationKey> by navigationHandle()
    val trackingContext: ParcelableTrackingContext by lazy {
        navigation.key.trackingContext
    }

    /**
     * Any result from the full split-choices screen closes this screen and passes that same result
     * straight on to this screen's caller.
     */
    val splitChoicesResult: NavigationResultChannel<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>> by registerForNavigationResult<SplitChoicesResult> {
        navigation.closeWithResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back action closes the screen without a result, so the caller's split and payer stay
        // as they were.
        setupFragmentWithMenuProvider(getString(R.string.how_was_this_bill_split), { navigation.close() }, toolbarId = R.id.toolbar, textViewTitleId = R.id.titleLabel, menuProvider = null)
        // The adapter is built here, so its property initializers and `init` block read the
        // injected `dataManager` and the navigation key at this point.
        binding.recyclerView.adapter = Adapter()
    }

    /**
     * Rows 0 to 3 are fixed presets: 0 is you paid and it is split equally, 1 is you are owed the
     * full amount, 2 is the other person paid and it is split equally, 3 is you owe the full
     * amount. Row 4 is "more options".
     */
    private inner class Adapter: RecyclerView.Adapter<ViewHolder>() {
        val you: Person = dataManager.requireCurrentUser()
        /**
         * `other` is the first eligible id that is not the current user. `first` throws if there
         * is no such id, and `!!` throws if no person is found for that id.
         */
        val other = navigation.key.eligibleLocalUserIds.first { you.id != it }.let {
            dataManager.getPersonForLocalId(it)!!
        }
        /**
         * Index of the preset row that matches the incoming split, or null when none matches, in
         * which case no check mark is shown.
         */
        var selectedChoice: Int? = null

        val youOweAmount: BigDecimal
        val theyOweAmount: BigDecimal

        init {
            // Starts from the result of `divideByWeight` with every eligible id given weight one.
            // The equal-split branch below may replace it.
            var owed: Map<Long, BigDecimal>? = MathUtils.divideByWeight(
                navigation.key.total,
                navigation.key.eligibleLocalUserIds.map { it to BigDecimal.ONE }.toMap()
            )
            val currentSplit = navigation.key.currentSplit
            val payer = navigation.key.currentPayer.selectedLocalPersonId

            if (currentSplit.splitType == SplitChoicesType.EQUAL) {
                // `compareTo` is used instead of `equals` because `BigDecimal.equals` also
                // compares scale, so 1.0 would not match 1.
                if (currentSplit.splitChoices.values.all { it.compareTo(BigDecimal.ONE) == 0 }) {
                    // Every participant has the same weight: a plain equal split
                    owed = currentSplit.updateOwedShares(
                        navigation.key.total,
                        navigation.key.eligibleLocalUserIds
                    )
                    if (payer != null) {
                        // For example, weights {you: 1, other: 1} with you as payer select row 0,
                        // and the same weights with the other person as payer select row 2.
                        // Nothing is selected while the payer is null.
                        selectedChoice = if (payer.toLong() == you.id) 0 else 2
                    }
                } else if (currentSplit.splitChoices.values.count { it.compareTo(BigDecimal.ONE) == 0 } == 1 &&
                    payer != null
                ) {
                    // Only one participant owes: the full amount is owed by one side
                    selectedChoice = if (payer.toLong() == you.id) 1 else 3
                }
            }

            // Falls back to zero when `owed` is null or has no entry for that id.
            youOweAmount = owed?.get(you.id) ?: BigDecimal.ZERO
            theyOweAmount = owed?.get(other.id) ?: BigDecimal.ZERO
        }

        override fun getItemViewType(position: Int): Int {
            // Each position gets its own view type, so a recycled holder is only ever rebound to
            // the same row and layout.
            return position
        }

        override fun getItemCount(): Int {
            return 5
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Rows 0 and 1 share one layout, rows 2 and 3 share another, and row 4 gets the
            // more-options layout.
            val layout = when (viewType) {
                0, 1 -> R.layout.cell_two_person_choice_you_paid
                2, 3 -> R.layout.cell_two_person_choice_you_owe
                else -> R.layout.cell_two_person_choice_more_options
            }

            return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (position) {
                in 0..3 -> {
                    holder.youAvatar?.setImageURI(you.avatarLarge, null)
                    holder.otherAvatar?.setImageURI(other.avatarLarge, null)
                    holder.checkMark?.visibility = when (position) {
                        // The check mark is shown only on the row whose index equals
                        // `selectedChoice`. A null selection shows it on none.
                        selectedChoice -> View.VISIBLE
                        else -> View.GONE
                    }
                    // An empty first name is used when it is null, so the formatted strings still
                    // build.
                    val otherFirstName = other.firstName ?: ""
                    holder.descriptionText?.text = when (position) {
                        0 -> holder.itemView.context.getString(R.string.two_person_split_options_paid_by_you_split_equally)
                        1 -> holder.itemView.context.getString(R.string.two_person_split_options_you_are_owed_full_amount)
                        2 -> holder.itemView.context.getString(
                            R.string.two_person_split_options_paid_by_PERSON_split_equally,
                            otherFirstName
                        )

                        3 -> holder.itemView.context.getString(
                            R.string.two_person_split_options_PERSON_is_owed_full_amount,
                            otherFirstName
                        )

                        else -> null
                    }

                    when (position) {
                        0 -> R.drawable.two_person_choices_circle_background_you_paid
                        1 -> R.drawable.two_person_choices_circle_background_they_owe_full_amount
                        2 -> R.drawable.two_person_choices_circle_background_they_paid
                        3 -> R.drawable.two_person_choices_circle_background_you_owe_full_amount
                        else -> null
                    }?.let {
                        holder.circleBackground?.setImageResource(it)
                    }

                    // `compareTo` treats values such as 0.00 as zero, and with a zero total the
                    // amount line is hidden. Otherwise, with a total of 30 and shares of 15 each,
                    // row 0 says the other person owes you 15, row 1 says they owe you 30, row 2
                    // says you owe 15 and row 3 says you owe 30.
                    if (navigation.key.total compareTo BigDecimal.ZERO != 0) {
                        val totalDisplayString = UIUtilities.currencyDisplayString(
                            navigation.key.total,
                            navigation.key.currencyCode
                        )
                        val theyOweDisplayString = UIUtilities.currencyDisplayString(
                            theyOweAmount,
                            navigation.key.currencyCode
                        )
                        val youOweDisplayString = UIUtilities.currencyDisplayString(
                            youOweAmount,
                            navigation.key.currencyCode
                        )
                        holder.detailText?.text = when (position) {
                            0 -> holder.itemView.context.getString(
                                R.string.PERSON_owes_you_AMOUNT,
                                otherFirstName,
                                theyOweDisplayString
                            )

                            1 -> holder.itemView.context.getString(
                                R.string.PERSON_owes_you_AMOUNT,
                                otherFirstName,
                                totalDisplayString
                            )

                            2 -> holder.itemView.context.getString(
                                R.string.you_owe_PERSON_AMOUNT,
                                otherFirstName,
                                youOweDisplayString
                            )

                            3 -> holder.itemView.context.getString(
                                R.string.you_owe_PERSON_AMOUNT,
                                otherFirstName,
                                totalDisplayString
                            )

                            else -> null
                        }
                        holder.detailText?.visibility = View.VISIBLE
                    } else {
                        holder.detailText?.visibility = View.GONE
                    }

                    // Click listeners are set again on every bind. Each tap logs its event, then
                    // builds the payer and per-person weights for the chosen row.
                    holder.itemView.setOnClickListenerWithThrottle {
                        when (position) {
                            0 -> eventTracking.logEvent(trackingContext.buildEvent("Expense: paid by you and split equally confirmed"))
                            1 -> eventTracking.logEvent(trackingContext.buildEvent("Expense: they owe full amount confirmed"))
                            2 -> eventTracking.logEvent(trackingContext.buildEvent("Expense: paid by them and split equally confirmed"))
                            3 -> eventTracking.logEvent(trackingContext.buildEvent("Expense: you owe full amount confirmed"))
                        }
                        val payer = when (position) {
                            // Rows 0 and 1 make the current user the payer, and rows 2 and 3 make
                            // the other person the payer.
                            0, 1 -> PayerValue(you.id)
                            2, 3 -> PayerValue(other.id)
                            else -> null
                        }
                        val owed = when (position) {
                            // The weights are used with the EQUAL split type. Equal ones share the
                            // total evenly, and a zero weight excludes that person. Row 1 gives
                            // you zero so the other person owes everything. Row 3 gives the other
                            // person zero so you owe everything.
                            0 -> listOf(you.id to BigDecimal.ONE, other.id to BigDecimal.ONE)
                            1 -> listOf(you.id to BigDecimal.ZERO, other.id to BigDecimal.ONE)
                            2 -> listOf(you.id to BigDecimal.ONE, other.id to BigDecimal.ONE)
                            3 -> listOf(you.id to BigDecimal.ONE, other.id to BigDecimal.ZERO)
                            else -> null
                        }?.toMap()
                        if (payer != null && owed != null) {
                            val splitValue =
                                SplitChoicesValue(SplitChoicesType.EQUAL, HashMap(owed))
                            navigation.closeWithResult(SplitChoicesResult(splitValue, payer))
                        } else {
                            navigation.close()
                        }
                    }
                }

                else -> {
                    // The more-options row hands over the current split and payer as they came in,
                    // so the full screen starts from the caller's values rather than from this
                    // screen's highlighted row.
                    holder.moreOptionsButton?.setOnClickListenerWithThrottle {
                        eventTracking.logEvent(trackingContext.buildEvent("Expense: more split options tapped"))
                        splitChoicesResult.open(
                            SplitChoicesNavigationKey(
                                trackingContext,
                                eligibleLocalUserIds = navigation.key.eligibleLocalUserIds,
                                total = navigation.key.total,
                                currencyCode = navigation.key.currencyCode,
                                currentValue = navigation.key.currentSplit,
                                currentPayerValue = navigation.key.currentPayer
                            )
                        )
                    }
                }
            }
        }
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * `findViewById` returns null when the inflated layout lacks that id. The `?.` calls in
         * `onBindViewHolder` then skip those views for that row.
         */
        val youAvatar: SimpleDraweeView? = view.findViewById(R.id.youAvatar)
        val otherAvatar: SimpleDraweeView? = view.findViewById(R.id.otherAvatar)
        val descriptionText: TextView? = view.findViewById(R.id.description)
        val detailText: TextView? = view.findViewById(R.id.detail)
        val checkMark: View? = view.findViewById(R.id.checkMark)
        val circleBackground: ImageView? = view.findViewById(R.id.circleBackground)
        val moreOptionsButton: Button? = view.findViewById(R.id.moreOptionsButton)
    }
}
