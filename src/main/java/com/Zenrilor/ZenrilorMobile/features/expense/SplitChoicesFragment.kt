/*
 * Shows a tabbed editor for choosing how an expense total is divided among the eligible people
 * and, when a payer is supplied, who paid. The navigation key supplies the eligible ids, total,
 * currency, current split and payer. The nested adapter builds one child fragment per tab and
 * passes each one a key that carries the stored values only when its type matches the current
 * split. Tapping the payer row pushes a chooser whose result updates `payerValue` and the row. The
 * done action asks the selected tab's child to validate through `SplitChoiceDetail`, pads any
 * missing ids with zero and closes with the split and the payer.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAdjustSplitDetailsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoiceDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.google.android.material.tabs.TabLayoutMediator
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.NavigationInstruction
import dev.enro.core.result.registerForNavigationResult
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(SplitChoicesNavigationKey::class)
class SplitChoicesFragment : BaseNavigationFragment(), MenuProvider {
    /**
     * Each tab's child fragment implements this so the done action can collect its result. A
     * non-null value means success; otherwise the string is shown in an alert, and a null string
     * falls back to a generic error message.
     */
    interface SplitChoiceDetail {
        fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?>
    }

    /**
     * Creates children in the same order as `choices`, so a pager position is also an index into
     * `choices`, which the tab titles and the done action both rely on.
     */
    private class SplitChoicesAdapter(
        fragment: Fragment,
        val choices: List<SplitChoicesType>,
        val args: SplitChoicesNavigationKey
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return choices.count()
        }

        override fun createFragment(position: Int): Fragment {
            return when (choices[position]) {
                SplitChoicesType.EQUAL -> EqualSplitFragment()
                SplitChoicesType.EXACT_AMOUNTS -> ExactAmountsSplitFragment()
                SplitChoicesType.PERCENT -> PercentageSplitFragment()
                SplitChoicesType.SHARES -> SharesSplitFragment()
                SplitChoicesType.ADJUSTMENT -> AdjustmentSplitFragment()
            }.apply {
                // Specify a different payload for each child based on the `position`
                addOpenInstruction(
                    NavigationInstruction.Replace(
                        SplitChoiceDetailNavigationKey(
                            eligibleLocalUserIds = args.eligibleLocalUserIds,
                            total = args.total,
                            currencyCode = args.currencyCode,
                            forDefaultSplit = args.forDefaultSplit,
                            currentValue = if (choices[position] == args.currentValue?.splitType) {
                                // Only the tab whose type matches the current split gets the
                                // stored values. For example, a current PERCENT split gives the
                                // percent tab its saved choices and every other tab null.
                                args.currentValue?.splitChoices
                            } else {
                                null
                            }
                        )
                    )
                )
            }
        }
    }

    private lateinit var binding: FragmentAdjustSplitDetailsBinding
    /**
     * The key read throughout the fragment for the eligible ids, total, currency, flags and
     * current values.
     */
    private val navigation by navigationHandle<SplitChoicesNavigationKey>()
    /**
     * Runs when the payer chooser returns. It stores the choice so that a later chooser launch and
     * the done result both use it, then redraws the payer row.
     */
    private val payerValueResult by registerForNavigationResult<PayerValue> {
        payerValue = it
        updatePayerView(it)
    }

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var adapter: SplitChoicesAdapter
    private lateinit var choices: List<SplitChoicesType>
    /**
     * Stays null when the key has no current payer. In that case the payer row is never made
     * visible here, and the result closes with a null payer.
     */
    private var payerValue: PayerValue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injecting in `onCreate` means `dataManager` and `featureAvailability` are set before
        // `onViewCreated` and the payer row use them.
        val injector = Injector.get()
        injector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdjustSplitDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            if (navigation.key.forDefaultSplit) getString(R.string.default_split) else getString(R.string.split_choices_title),
            navigationAction = {
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        // A default split drops EXACT_AMOUNTS and ADJUSTMENT, which leaves three tabs (EQUAL,
        // PERCENT, SHARES). Otherwise all five appear, in this order.
        choices = listOfNotNull(
            SplitChoicesType.EQUAL,
            SplitChoicesType.EXACT_AMOUNTS.takeIf { !navigation.key.forDefaultSplit },
            SplitChoicesType.PERCENT,
            SplitChoicesType.SHARES,
            SplitChoicesType.ADJUSTMENT.takeIf { !navigation.key.forDefaultSplit }
        )

        // The payer row only appears when the caller passed a current payer.
        navigation.key.currentPayerValue?.let { currentPayerValue ->
            binding.payerView.visibility = View.VISIBLE

            payerValue = currentPayerValue

            updatePayerView(currentPayerValue)

            // Open the payer choice screen with all the current data
            binding.payerView.setOnClickListenerWithThrottle {
                // `this.payerValue` holds the most recently chosen payer, so reopening the chooser
                // starts from the last pick rather than the original key value.
                payerValueResult.push(
                    PayerChooserNavigationKey(
                        trackingContext = navigation.key.trackingContext,
                        eligibleLocalUserIds = navigation.key.eligibleLocalUserIds,
                        total = navigation.key.total,
                        currencyCode = navigation.key.currencyCode,
                        owedShares = navigation.key.currentValue?.let {
                            // The owed shares come from the current split, recomputed against the
                            // total and the eligible ids. With no current split, the chooser
                            // receives an empty map.
                            it.updateOwedShares(
                                total = navigation.key.total,
                                eligibleLocalUserIds = navigation.key.eligibleLocalUserIds
                            )
                        } ?: hashMapOf(),
                        currentValue = this.payerValue ?: currentPayerValue
                    )
                )
            }
        }

        adapter = SplitChoicesAdapter(this, choices, navigation.key)

        binding.splitChoicePager.adapter = adapter
        // Keeps up to five pages alive on each side of the current one, which covers every tab.
        // Child fragments therefore keep what the user entered when tabs change, and they stay in
        // `childFragmentManager` for the done action to find.
        binding.splitChoicePager.offscreenPageLimit = 5

        // Titles are chosen by `choices[position]`, not by raw position, so they stay correct when
        // the default split removes tabs.
        TabLayoutMediator(binding.splitChoiceTabs, binding.splitChoicePager) { tab, position ->
            when (choices[position]) {
                SplitChoicesType.EQUAL -> tab.setText(getString(R.string.equally))
                SplitChoicesType.EXACT_AMOUNTS -> tab.setText(getString(R.string.unequally))
                SplitChoicesType.PERCENT -> tab.setText(getString(R.string.split_by_percent_tab_title))
                SplitChoicesType.SHARES -> tab.setText(getString(R.string.split_by_shares_tab_title))
                SplitChoicesType.ADJUSTMENT -> tab.setText(getString(R.string.split_by_adjustment_tab_title))
            }
        }.attach()

        navigation.key.currentValue?.splitType?.let {
            // Runs after the adapter is attached, so the pager can jump without animation straight
            // to the tab of the current split type.
            binding.splitChoicePager.setCurrentItem(choices.indexOf(it), false)
        }

        // Hides the keyboard on every tab change so that input opened on one tab does not stay
        // over the next.
        binding.splitChoicePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(binding.splitChoicePager.windowToken, 0)
            }
        })

        binding.disclaimerLayout.isVisible = navigation.key.forDefaultSplit

        if (navigation.key.forDefaultSplit) {
            // With import enabled and wallet cards disabled, the imported-transactions text is
            // used; every other combination of the two flags uses the wallet-cards text.
            val isImporter = featureAvailability.isSimpleFeatureEnabled("transaction_import")
            val isWalletCardManager =
                featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).enabled

            binding.disclaimer.text = when {
                isImporter && isWalletCardManager -> {
                    getString(R.string.zenrilor_wallet_cards_default_split_disclaimer_text)
                }
                isImporter -> {
                    getString(R.string.imported_transactions_default_split_disclaimer_text)
                }
                isWalletCardManager -> {
                    getString(R.string.zenrilor_wallet_cards_default_split_disclaimer_text)
                }
                else -> {
                    getString(R.string.zenrilor_wallet_cards_default_split_disclaimer_text)
                }
            }
        }
    }

    /**
     * With a resolvable person id, the row shows that person's name. Otherwise it shows a payer
     * count: every eligible id when each person paid for themselves, or else the number of
     * positive paid shares. For example, shares {1: 20, 2: 0, 3: 5} show 2.
     */
    private fun updatePayerView(it: PayerValue) {
        val styleUtils = StyleUtils(requireContext())
        val payer = dataManager.getPersonForLocalId(it.selectedLocalPersonId)
        // Called before the null check, so the avatar is set to whatever `avatarLarge` gives,
        // including when no person was found.
        binding.payerAvatar.setImageURI(payer?.avatarLarge, null)
        payer?.let { payer ->
            binding.paidByText.text = styleUtils.commit(
                R.string.split_choices_paid_by_label,
                styleUtils.builder(payer.fullName).bold()
            )
        } ?: run {
            // Multiple payers
            val numberOfPayers = if (it.multiplePayers?.eachPersonPaidForThemselves == true) {
                navigation.key.eligibleLocalUserIds.count()
            } else {
               it.multiplePayers
                    ?.paidShares
                    ?.count { share -> share.value > BigDecimal.ZERO }
                    ?: 0
            }

            binding.paidByText.text = styleUtils.commit(
                R.string.split_choices_paid_by_multiple_label,
                styleUtils.builder(numberOfPayers.toString()).bold()
            )
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_menu, menu)

        // Replaces the menu icon with a 24dp check mark tinted with the theme's
        // `colorOnBackground`, so it matches the toolbar.
        menu.findItem(R.id.doneAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_check
            colorInt =
                MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.doneAction) {
            // Matches by class against the selected tab's type. Because the pager keeps every tab
            // alive, the selected child is present among the fragments.
            val activeFragment =
                childFragmentManager.fragments.filter { f ->
                    when (choices[binding.splitChoicePager.currentItem]) {
                        SplitChoicesType.EQUAL -> f is EqualSplitFragment
                        SplitChoicesType.EXACT_AMOUNTS -> f is ExactAmountsSplitFragment
                        SplitChoicesType.PERCENT -> f is PercentageSplitFragment
                        SplitChoicesType.SHARES -> f is SharesSplitFragment
                        SplitChoicesType.ADJUSTMENT -> f is AdjustmentSplitFragment
                    }
                }.firstOrNull()

            (activeFragment as? SplitChoiceDetail)?.let {
                val (result, error) = it.validateAndBuildResult()
                result?.let {
                    for (localUserId in navigation.key.eligibleLocalUserIds) {
                        // Result keys are Long, so each id is converted before lookup. Any
                        // eligible person the tab left out gets zero; for example, eligible ids
                        // [1, 2, 3] with {1: 50, 2: 50} gain 3: 0.
                        if (!result.splitChoices.containsKey(localUserId.toLong())) {
                            result.splitChoices[localUserId.toLong()] = BigDecimal.ZERO
                        }
                    }

                    // Returns the split together with the latest payer, which may be null when no
                    // payer row was shown.
                    navigation.closeWithResult(SplitChoicesResult(result, payerValue))
                } ?: run {
                    UIUtilities.showAlert(
                        requireActivity(),
                        error ?: getString(R.string.general_unknown_error),
                        getString(R.string.whoops)
                    )
                }
            }
            // The done action counts as handled whether or not validation passed. A failed
            // validation leaves the screen open with an alert, and returning false lets other menu
            // handlers process other items.
            return true
        }
        return false
    }
}
