package com.Zenrilor.ZenrilorMobile.features.expense

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getFixedUriIfLocalFile
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.facebook.drawee.view.SimpleDraweeView
import dev.zalvator.annotations.NavigationDestination
import java.util.Date
import javax.inject.Inject

@StabilityInferred(parameters = 0)
@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    private lateinit var style: StyleUtils

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var apiHostProvider: ApiHostProvider

    private data class ChartData(
        val serverExpenseId: Long?,
        val expenseUpdatedAt: Date?,
        val isVisible: Boolean,
        val serverHeight: Long
    )

    inner class ChartsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val webView: WebView = itemView.findViewById(R.id.webView)
        val loadingView: ProgressBar = itemView.findViewById(R.id.loadingView)
        val chartsFrame: FrameLayout = itemView.findViewById(R.id.chartsFrame)
        var webViewUtils: WebViewWrapper? = null

        fun bindChartData(serverExpenseId: Long, height: Long) {
            if (height > 0) {
                val layoutParams = chartsFrame.layoutParams
                layoutParams.height = getDPValue(height, requireContext())
                chartsFrame.layoutParams = layoutParams
            }
            // The frame is resized only for a positive server height; otherwise it keeps its
            // layout height, while the URL still asks for 150. For example, height 0 gives
            // "height=150", and height 220 gives a 220dp frame and "height=220".
            val url = "charts/expense_details?expense_id=$serverExpenseId&platform=android&height=${if (height > 0) height else 150L}"
            val wrapper = webViewUtils
            // One wrapper is kept per holder. The URL is used only when the wrapper is first
            // built, and later binds reload through the existing wrapper.
            if (wrapper != null) {
                wrapper.loadInitialAuthenticatedUrl()
            } else {
                webViewUtils = WebViewWrapper(
                    context = requireContext(),
                    webView = webView,
                    source = WebViewSource.Url(url),
                    userAgentStrings = null,
                    connectionDetailsProvider = {
                        WebViewWrapper.ConnectionDetails(
                            loadingView = loadingView,
                            setIsRefreshingBlock = { isRefreshing ->
                                loadingView.visibility = if (isRefreshing) View.VISIBLE else View.GONE
                            }
                        )
                    },
                    apiHostProvider = apiHostProvider,
                    configureCallback = WebViewWrapper.ConfigureCallback { settings ->
                        settings?.also {
                            // setAlgorithmicDarkeningAllowed throws on WebView builds without this
                            // feature, so it is checked first.
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(it, true)
                            }
                        }
                        // The first load is started from inside the configure callback, so it runs
                        // after the darkening setting is applied.
                        webViewUtils?.loadInitialAuthenticatedUrl()
                    }
                )
            }
        }
    }

    private inner class ChartsSection : SectionedRecyclerViewAdapter.Section() {
        private var data: ChartData? = null

        /**
         * The section has at most one row, and none while data is null or hidden.
         */
        override val itemCount: Int
            get() = if (data?.isVisible == true) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.expense_details_cell_charts, parent, false)
            return ChartsViewHolder(view)
        }

        /**
         * The touch listener opens the chart without calling performClick.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = viewHolder as ChartsViewHolder
            data?.let { d ->
                val id = d.serverExpenseId
                // With no server id nothing is loaded, but the tap listener below is still
                // attached.
                if (id != null) {
                    viewHolder.bindChartData(id, d.serverHeight)
                }
            }
            // Only ACTION_UP is consumed. Down and move events return false, so the WebView still
            // receives them.
            viewHolder.webView.setOnTouchListener { _, event ->
                if (event.action == android.view.MotionEvent.ACTION_UP) {
                    logEvent(TrackingEvent("Pro: view charts tapped"))
                    viewExpenseChart()
                    true
                } else false
            }
        }

        private fun viewExpenseChart() {
            data?.let {
                // Tapping before any data has arrived does nothing.
                featureAdViewModel.accessFeature("charts")
            }
        }

        fun update(newData: ChartData) {
            // ChartData is a data class, so an equal update is a no-op.
            if (newData != data) {
                // A change in visibility adds or removes the row, so the listener applies it as a structural change
                if ((data?.isVisible ?: false) != newData.isVisible) {
                    sectionListener?.notifyForChanges(this) {
                        data = newData
                    }
                } else {
                    // The data is set before position 0 is reported as changed, so the rebind sees
                    // the new values.
                    data = newData
                    sectionListener?.notifyContentChanged(this, listOf(0))
                }
            }
        }
    }

    companion object {
        fun themeForExpense(expense: Expense?, categoryRepository: CategoryRepository): Int {
            // Order matters: a deleted expense gets the deleted theme even if it is a debt
            // consolidation, and both checks come before the category.
            if (expense == null) return R.style.Theme_Zenrilor_Expense
            if (expense.deletedAt != null) return R.style.Theme_Zenrilor_Expense_Deleted
            if (expense.creationMethod == "debt_consolidation") return R.style.Theme_Zenrilor_Expense_Consolidation
            // Themes follow the parent category, so subcategories share their parent's theme. An
            // unknown or missing parent falls back to the default.
            val parentCategory = categoryRepository.getParentCategoryForId(expense.categoryIdForExpense)
            return when (parentCategory?.categoryId) {
                Category.ID_ENTERTAINMENT -> R.style.Theme_Zenrilor_Expense_Entertainment
                Category.ID_FOOD_AND_DRINK -> R.style.Theme_Zenrilor_Expense_FoodAndDrink
                Category.ID_HOME -> R.style.Theme_Zenrilor_Expense_Home
                Category.ID_LIFE -> R.style.Theme_Zenrilor_Expense_Life
                Category.ID_TRANSPORTATION -> R.style.Theme_Zenrilor_Expense_Transportation
                Category.ID_UTILITIES -> R.style.Theme_Zenrilor_Expense_Utilities
                else -> R.style.Theme_Zenrilor_Expense
            }
        }
    }

    private inner class ExpenseDetailsTopSection(
        private var expense: Expense
    ) : SectionedRecyclerViewAdapter.Section(null) {
        /**
         * The top section is always exactly one row.
         */
        override val itemCount: Int = 1
        lateinit var sectionViewHolder: ExpenseDetailsTopSectionViewHolder

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.expense_details_top_section_layout, parent, false)
            return ExpenseDetailsTopSectionViewHolder(view)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = viewHolder as ExpenseDetailsTopSectionViewHolder
            // This keeps the most recently bound holder.
            this.sectionViewHolder = viewHolder
            
            // A blank receipt path counts as no receipt, and a thumbnail tap then does nothing.
            val receiptUri = expense.receiptPath?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
            viewHolder.thumbnail.setOnClickListenerWithThrottle {
                receiptUri?.let { uri ->
                    logEvent(TrackingEvent("Expense: receipt thumbnail tapped"))
                    var imageUri = uri
                    // If an original receipt path exists, the editor opens that one, while the
                    // thumbnail still shows receiptPath.
                    expense.originalReceiptPath?.let {
                        imageUri = Uri.parse(it)
                    }
                    editImageResult.push(AddDetailEditImageKey(imageUri, false))
                }
            }

            val scheme = receiptUri?.scheme
            // A path with no scheme goes through getFixedUriIfLocalFile, and a URI that already
            // has a scheme is used as-is.
            val imageUri = if (scheme != null) receiptUri else receiptUri?.getFixedUriIfLocalFile()
            viewHolder.thumbnail.setImageURI(imageUri, null)

            // A null description is shown as empty text.
            val description = expense.description ?: ""
            // For deleted expenses both the description and the price are struck through.
            if (expense.deletedAt != null) {
                viewHolder.description.text = style.builder(description).strike().commit()
                viewHolder.price.text = style.builder(UIUtilities.currencyDisplayString(expense)).strike().commit()
            } else {
                viewHolder.description.text = description
                viewHolder.price.text = UIUtilities.currencyDisplayString(expense)
            }
            
            viewHolder.updateRelationshipButton(expense)
            viewHolder.updateExpenseDateText(expense)
            viewHolder.updateTransactionInformation(expense)
            viewHolder.showSplitDetails(expense)
        }

        fun updateExpense(newExpense: Expense) {
            // This always notifies, even when the new expense equals the old one.
            expense = newExpense
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }

    private inner class ExpenseDetailsTopSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView
        val price: TextView
        val relationshipLayout: FrameLayout
        val thumbnail: SimpleDraweeView
    }

}
