/*
 * Provides one section of a sectioned RecyclerView list of imported transactions, with every row
 * derived from the single ModuleViewState held in currentViewState. getItemCount and
 * getItemViewType turn that state into rows: position 0 is always a top buffer, then one
 * empty/error row, one loading row, or the transaction rows plus a trailing view-all row. The
 * companion's createViewHolder inflates the matching binding for each view type, and
 * bindViewHolder fills each holder by reading the same state. updateCurrentViewState swaps the
 * state and then asks the section listener to redraw, so the counts and types stay consistent with
 * the state.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutImportedTransactionsNoRecentEmptyViewItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutImportedTransactionsViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.RobotLoadingAnimationViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository

/**
 * A [SectionedRecyclerViewAdapter.Section] for a [SectionedRecyclerViewAdapter] that will display an
 * imported transactions module with a title header (a [RecyclerViewSectionTopBufferViewHolder]), the
 * imported transactions in the module state, and then a view all button.
 * The module also has an empty state view, a loading state view, and an error state view.
 */
class ImportedTransactionsModuleSection(
    private val sectionTitle: String,
    startingViewState: ModuleViewState,
    private val lifecycleOwner: LifecycleOwner,
    private val dataManager: DataManager,
    private val categoryRepository: CategoryRepository,
    private val importedTransactionActionListener: ImportedTransactionActionListener,
) : SectionedRecyclerViewAdapter.Section() {

    //region Enums

    companion object {
        /**
         * View type codes returned by getItemViewType and handed back to onCreateViewHolder; they
         * only need to be distinct within this section.
         */
        const val VIEW_TYPE_TRANSACTIONS_TOP_BUFFER: Short = 1
        const val VIEW_TYPE_EMPTY_VIEW: Short = 2
        const val VIEW_TYPE_IMPORTED_TRANSACTIONS: Short = 3
        const val VIEW_TYPE_VIEW_ALL_IMPORTED_TRANSACTIONS: Short = 4
        const val VIEW_TYPE_LOADING_VIEW: Short = 5

        /**
         * Inflates each binding with attachToParent set to false because RecyclerView attaches
         * item views itself, while the parent still supplies layout params. The listener is only
         * needed by the view-all holder, and the lifecycle owner only by the loading holder.
         */
        fun createViewHolder(
            parent: ViewGroup,
            viewType: Short,
            importedTransactionActionListener: ImportedTransactionActionListener,
            lifecycleOwner: LifecycleOwner,
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_TRANSACTIONS_TOP_BUFFER -> {
                    val binding = LayoutTransactionsWalletModuleTopBufferBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    RecyclerViewSectionTopBufferViewHolder(binding)
                }

                VIEW_TYPE_EMPTY_VIEW -> {
                    val binding =
                        LayoutImportedTransactionsNoRecentEmptyViewItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    EmptyImportedTransactionsViewHolder(binding)
                }

                VIEW_TYPE_VIEW_ALL_IMPORTED_TRANSACTIONS -> {
                    val binding =
                        LayoutImportedTransactionsViewAllItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    ViewAllImportedTransactionsViewHolder(binding, importedTransactionActionListener)
                }

                VIEW_TYPE_LOADING_VIEW -> {
                    val binding = LayoutRobotLoadingViewItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    RobotLoadingAnimationViewHolder(binding, lifecycleOwner)
                }

                else -> {
                    // The fallback covers VIEW_TYPE_IMPORTED_TRANSACTIONS and also any
                    // unrecognised code, so an unknown type produces a transaction row rather than
                    // an exception.
                    val binding = ImportedTransactionsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ImportedTransactionsViewHolder(binding)
                }
            }
        }
    }

    //endregion

    //region Properties

    private var currentViewState: ModuleViewState = startingViewState

    //endregion

    //region Internal Methods

    private fun markTransactionUpdatedIfNecessary(id: String): UpdatedImportedTransactionData? {
        // The cast throws unless the state is Loaded, so this is only called from the
        // transaction-row branch. findLast means that when an id appears more than once, the
        // latest entry wins. For example, with entries (a, true) then (a, false), the result is
        // null. takeIf also returns null when no entry matches.
        return (currentViewState as ModuleViewState.Loaded).updatedTransactions.findLast {
            it.transactionId == id
        }.takeIf {
            it?.updatedRecently == true
        }
    }

    //endregion

    //region Overridden Methods

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ImportedTransactionsViewHolder -> {
                // Subtracting one skips the top buffer at position 0, so position 1 shows
                // transactions[0] and position n shows transactions[n - 1].
                val transaction =
                    (currentViewState as ModuleViewState.Loaded).transactions[position - 1]
                val viewConfiguration = ImportedTransactionsViewHolder.Companion.forListView(
                    transaction,
                    this@ImportedTransactionsModuleSection.markTransactionUpdatedIfNecessary(
                        transaction.id
                    ),
                    dataManager,
                    categoryRepository
                )
                viewHolder.bind(viewConfiguration, transaction, importedTransactionActionListener)
            }

            is RecyclerViewSectionTopBufferViewHolder -> {
                // The section title is shown only when there is no wallet card account; otherwise
                // the buffer row is set up without it.
                val showSectionTitle = dataManager.walletCardAccount == null
                viewHolder.setupViews(sectionTitle, showSectionTitle)
            }

            is EmptyImportedTransactionsViewHolder -> {
                // Error states reuse the empty-view holder and show their message in the same text
                // view. The empty-string branch covers the remaining states, although
                // getItemViewType only produces this row for Empty and Error.
                val emptyText = when (val state = currentViewState) {
                    is ModuleViewState.Empty -> {
                        state.emptyText
                    }

                    is ModuleViewState.Error -> {
                        state.errorMessage
                    }

                    else -> {
                        ""
                    }
                }
                viewHolder.setupViews(emptyText)
            }

            is ViewAllImportedTransactionsViewHolder -> {
                // The view-all row carries no per-item data, so it needs nothing from the current
                // state.
                viewHolder.setupViews()
            }

            is RobotLoadingAnimationViewHolder -> {
                viewHolder.setupViews()
            }
        }
    }

    /**
     * Must agree with getItemViewType for every position. Empty, Error and Loading each give the
     * buffer plus one row. Loaded with 3 transactions gives 1 + 3 + 1 = 5 rows. Loaded with none
     * gives only the buffer, with no view-all row.
     */
    override fun getItemCount(): Int {
        return when (val state = currentViewState) {
            is ModuleViewState.Empty, is ModuleViewState.Error -> {
                2
            }

            is ModuleViewState.Loading -> {
                2
            }

            is ModuleViewState.Loaded -> {
                // Top buffer, the transactions, and then the view all item when there are any.
                if (state.transactions.isEmpty()) 1 else 2 + state.transactions.size
            }
        }
    }

    override fun getItemViewType(position: Int): Short {
        return if (position == 0) {
            VIEW_TYPE_TRANSACTIONS_TOP_BUFFER
        } else {
            when (currentViewState) {
                is ModuleViewState.Empty, is ModuleViewState.Error -> {
                    VIEW_TYPE_EMPTY_VIEW
                }

                is ModuleViewState.Loading -> {
                    VIEW_TYPE_LOADING_VIEW
                }

                is ModuleViewState.Loaded -> {
                    // The last position holds the view-all row only when there are transactions.
                    // For example, 3 transactions give a count of 5, so position 4 is view-all and
                    // positions 1 to 3 are transactions. With no transactions the count is 1, so
                    // only position 0 is ever requested.
                    if (
                        !(currentViewState as ModuleViewState.Loaded).transactions.isEmpty() &&
                        (position == getItemCount() - 1)
                    ) {
                        VIEW_TYPE_VIEW_ALL_IMPORTED_TRANSACTIONS
                    } else {
                        VIEW_TYPE_IMPORTED_TRANSACTIONS
                    }
                }
            }
        }
    }

    /**
     * Delegates to the companion factory, supplying this section's listener and lifecycle owner.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        return Companion.createViewHolder(
            parent,
            viewType,
            importedTransactionActionListener,
            lifecycleOwner
        )
    }

    //endregion

    //region Public Methods

    /**
     * @param viewState The new [ModuleViewState] to appear for this section.
     */
    fun updateCurrentViewState(viewState: ModuleViewState) {
        // The state is assigned before notifying so that the counts and view types re-read by the
        // adapter reflect it. If sectionListener is null, the new state is stored but no redraw is
        // requested.
        this.currentViewState = viewState
        sectionListener?.notifyDatasetChanged()
    }

    //endregion

    //region Objects

    sealed class ModuleViewState {
        /**
         * Parameter(s):
         *
         * @param text The text to show to the user about the data that is loading.
         */
        data class Loading(
            val text: String,
        ) : ModuleViewState()

        /**
         * transactions drives the row count and order, while updatedTransactions is only searched
         * by transaction id to decide whether a row is marked as updated.
         */
        data class Loaded(
            val transactions: ArrayList<ImportedTransaction>,
            val updatedTransactions: ArrayList<UpdatedImportedTransactionData>,
        ) : ModuleViewState()

        /**
         * Rendered through EmptyImportedTransactionsViewHolder, the same as Empty.
         */
        data class Error(val errorMessage: String) : ModuleViewState()

        /**
         * An empty view with some string to display to the user.
         *
         * @param emptyText The user message to display in this empty view.
         */
        data class Empty(val emptyText: String) : ModuleViewState()
    }

    //endregion

    //region ViewHolders

    class ViewAllImportedTransactionsViewHolder(
        private val viewBinding: LayoutImportedTransactionsViewAllItemBinding,
        private val importedTransactionActionListener: ImportedTransactionActionListener
    ) : RecyclerView.ViewHolder(viewBinding.viewAllImportedTransactionsLayout) {

        /**
         * Runs on every bind, setting the label and replacing any previous click listener, so a
         * recycled holder never keeps a stale handler.
         */
        fun setupViews() {
            viewBinding.apply {
                viewAllButton.text =
                    root.context.getString(R.string.button_view_all_purchases)

                viewAllButton.setOnClickListener {
                    importedTransactionActionListener.onViewAllImportedTransactionsTapped()
                }
            }
        }
    }

    /**
     * Shared by the Empty and Error states; bindViewHolder picks which message it receives.
     */
    class EmptyImportedTransactionsViewHolder(
        private val viewBinding: LayoutImportedTransactionsNoRecentEmptyViewItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.emptyImportedTransactionItemLayout) {

        fun setupViews(message: String) {
            viewBinding.emptyView.text = message
        }
    }

    //endregion
}
