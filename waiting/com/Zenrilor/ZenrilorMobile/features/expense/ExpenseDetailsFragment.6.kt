package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentsSection
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.close
import javax.inject.Inject

@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    /**
     * Constant names are matched against the navigation key's fromScreen string, so they must stay
     * in step with the callers that build those keys.
     */
    enum class FromScreen {
        RELATIONSHIP_DETAILS,
        EXPENSE_ADDED_TOAST,
        CARD_TRANSACTION_DETAIL,
        NOTIFICATIONS,
        ZENRILOR_PAY,
        IMPORTED_TRANSACTION_DETAIL,
        IMPORTED_TRANSACTION_MODAL,
        IMPORTED_TRANSACTION_MODAL_OVER_SOURCE
    }

    private lateinit var binding: FragmentExpenseDetailsBinding

    private lateinit var commentBar: CommentBarFragment
    private lateinit var adapter: SectionedRecyclerViewAdapter

    private var notificationAction: NotificationActionType? = null

    override var trackingScreen: String = "expense_details"

    @Inject lateinit var dataManager: DataManager

    @Inject lateinit var apiHostProvider: ApiHostProvider

    @Inject lateinit var enrollmentApi: EnrollmentApi

    @Inject lateinit var coreApi: CoreApi

    @Inject lateinit var modernCoreApi: ModernCoreApi

    @Inject lateinit var permissionRequestRegister: PermissionRequestRegister

    @Inject lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject lateinit var categoryRepository: CategoryRepository

    @Inject lateinit var currencyRepository: CurrencyRepository

    @Inject lateinit var eventTracking: EventTracking

    @Inject lateinit var featureAvailability: FeatureAvailability

    private lateinit var fromScreen: FromScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        notificationAction = navigation.key.notificationAction

        setupFragmentWithMenuProvider(
            null,
            { },
            toolbar = R.id.toolbar,
            titleView = R.id.titleLabel,
            menuProvider = this
        ) {
        }

        // The top inset takes the toolbar's header color, so the status bar area matches the
        // header.
        binding.insetProtection.setProtections(
            listOf(
                ColorProtection(
                    WindowInsetsCompat.Side.TOP,
                    MaterialColors.getColor(binding.toolbar, R.attr.colorHeaderBackgroundOverride)
                )
            )
        )

        this.binding.expenseDetails.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        }

        binding.expenseDetails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The title starts 23 dp plus its own height and bottom margin below its resting
                // place. It rises one pixel per pixel scrolled and stops at 0 once the scroll
                // passes that total.
                binding.run {
                    val iconLayout = categoryIconLayout
                    if (iconLayout.height == 0) return // avoid dividing-by-zero
                    val scroll = recyclerView.computeVerticalScrollOffset().toFloat()
                    // Fraction of the icon's height scrolled, clamped to 0..1 and inverted: with
                    // an 80 px icon, a 40 px scroll gives 0.5 and any scroll of 80 px or more
                    // gives 0.
                    val scaleFactor = 1f - (scroll / iconLayout.height).coerceIn(0f..1f)
                    iconLayout.scaleX = scaleFactor
                    iconLayout.scaleY = scaleFactor
                    iconLayout.alpha = scaleFactor
                    // As the icon shrinks it also moves up and left by up to half its size. At
                    // scale 0.5 with an 80 px height it shifts up 20 px.
                    iconLayout.translationY = (-iconLayout.height / 2f) * (1f - scaleFactor)
                    iconLayout.translationX = (-iconLayout.width / 2f) * (1f - scaleFactor)
                    // The icon stops taking input once it is shown at half size or less.
                    iconLayout.isEnabled = scaleFactor > 0.5f

                    // title label translation
                    titleLabel.translationY = (getDPValue(23f, requireContext()) + titleLabel.height + ((titleLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - scroll)
                        .coerceAtLeast(0f)
                }
            }
        })

        // valueOf throws IllegalArgumentException unless the key's string exactly matches a
        // constant name, so renaming a constant breaks existing keys.
        fromScreen =
            FromScreen.valueOf(navigation.key.fromScreen)
        val expense =
            dataManager.getExpenseForLocalId(navigation.key.expenseId)
        // With no local expense the screen closes once it is resumed, not during view creation. On
        // that path adapter and commentBar stay uninitialized, so nothing may read them.
        if (expense == null) viewLifecycleOwner.launchWhenResumed { navigation.close() }
        else {
            val commentSection =
                CommentsSection(
                    getString(R.string.comments),
                    expense,
                    dataManager.currentUser
                )
            adapter = SectionedRecyclerViewAdapter()
            binding.expenseDetails.adapter = adapter
            val topSection = ExpenseDetailsTopSection(expense)
            val chartSection =
                ChartsSection()
            // List order is display order: the header, then the chart, then the comments.
            adapter.setSections(
                ArrayList<SectionedRecyclerViewAdapter.Section>().also { list ->
                    list.add(topSection)
                    list.add(chartSection)
                    list.add(commentSection)
                }
            )

            val expenseId = expense.expenseId
            commentBar = embedOrRetrieveChildFragment(R.id.commentBar, CommentBarNavigationKey(expenseId), "commentBarFragmentTag")
            { CommentBarFragment() }

            val onExpenseChanged: (Expense) -> Unit = { _ ->
            }
            commentBar.addedComment.observe(viewLifecycleOwner) { _ ->
            }

            // chartSection is already in the adapter, so new chart data shows without resetting
            // the sections.
            viewModel.chartData.observe(
                viewLifecycleOwner
            ) { chartData ->
                chartSection.setData(chartData)
            }

            viewModel.expenseData.observe(
                viewLifecycleOwner
            ) { updatedExpense ->
                onExpenseChanged(updatedExpense)
            }

            viewModel.fundingSource.observe(
                viewLifecycleOwner
            ) { _ ->
            }

            viewModel.kycStatus.observe(
                viewLifecycleOwner
            ) { _ ->
            }

            featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { _ ->
            }
        }
    }

}
