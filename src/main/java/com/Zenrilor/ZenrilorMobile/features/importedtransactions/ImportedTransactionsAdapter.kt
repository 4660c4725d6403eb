/*
 * Displays paged imported transactions in a RecyclerView, and shows a single loading or empty row
 * while no transaction is loaded. getItemCount always reports at least one row, and
 * getItemViewType makes that row the empty view when position 0 holds no loaded item. On bind, the
 * empty view registers a load-state listener that shows an error, shows the empty text, or keeps
 * calling refresh() on a timer. The adapter-wide listener and countDownTimer fields tie these
 * steps together: binding a real item at position 0 unregisters the listener and cancels the
 * timer.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.RobotLoadingAnimationViewHolder
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Items match by id. A change limited to relatedResource is sent as a payload, so that row can be
 * rebound from the new item alone.
 */
@StabilityInferred(parameters = 0)
class ImportedTransactionsAdapter(
    private val importedTransactionActionListener: ImportedTransactionActionListener,
    private val lifecycleOwner: LifecycleOwner,
    private val loadingText: String,
    private val emptyText: String,
    private val shouldRefreshOnEmpty: Boolean,
    private val dataManager: DataManager,
    private val categoryRepository: CategoryRepository
) : PagingDataAdapter<ImportedTransaction, ViewHolder>(diffCallback) {
    /**
     * This is set to the anonymous listener only when that listener is first invoked.
     * removeLoadStateListener(listener) therefore removes whichever listener last reported a
     * state.
     */
    var listener: (CombinedLoadStates) -> Unit = { }

    /**
     * At most one timer is kept, because a new timer cancels the previous one before replacing it.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Several entries may share a transactionId. Only the last one is consulted.
     */
    var updatedTransactions: ArrayList<UpdatedImportedTransactionData> = arrayListOf()
    /**
     * A null item, such as an unloaded placeholder, leaves the holder as it was.
     */
    private fun bindTransaction(
        item: ImportedTransaction?,
        holder: ImportedTransactionsViewHolder,
        position: Int
    ) {
        if (item != null) {
            if (position == 0) {
                // A real first item is shown, so stop waiting for the empty state.
                removeLoadStateListener(listener)
                countDownTimer?.cancel()
                countDownTimer = null
            }

            holder.bind(
                ImportedTransactionsViewHolder.forListView(
                    item,
                    markTransactionUpdatedIfNecessary(item.id),
                    dataManager,
                    categoryRepository
                ),
                item,
                importedTransactionActionListener
            )
        }
    }

    @Suppress("TooGenericExceptionCaught")
    internal fun firstItemIsEmptyView() =
        try {
            peek(0) == null
        } catch (e: IndexOutOfBoundsException) {
            true
        }

    companion object {
        private const val VIEW_TYPE_IMPORTED_TRANSACTION = 0
        private const val VIEW_TYPE_EMPTY_VIEW = 1
        val diffCallback = object : DiffUtil.ItemCallback<ImportedTransaction>() {
            override fun areItemsTheSame(
                oldItem: ImportedTransaction,
                newItem: ImportedTransaction
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: ImportedTransaction,
                newItem: ImportedTransaction
            ): Boolean = oldItem == newItem

            // ItemCallback's default payload is null, which makes RecyclerView do a full bind
            // instead of the payload path.
            override fun getChangePayload(
                oldItem: ImportedTransaction,
                newItem: ImportedTransaction
            ): Any? {
                if (oldItem.relatedResource != newItem.relatedResource) {
                    return newItem
                }
                return super.getChangePayload(oldItem, newItem)
            }
        }

        /**
         * Loads the robot animation synchronously, so it can be called before the empty view is
         * first shown.
         */
        fun warmAnimationCache(context: Context) {
            AnimationView.cacheAnimationSync(context, R.raw.robot_loading_anim)
        }
    }

    /**
     * Returns the last entry for the id only if that entry is updatedRecently. For entries [a
     * recent, a not recent], findLast picks the second one, so the result is null.
     */
    private fun markTransactionUpdatedIfNecessary(transactionId: String): UpdatedImportedTransactionData? =
        updatedTransactions.findLast {
            it.transactionId == transactionId
        }.takeIf {
            it?.updatedRecently == true
        }

    /**
     * With 0 items this returns 1, which leaves room for the empty-view row. With 5 items it
     * returns 5.
     */
    override fun getItemCount(): Int =
        super.getItemCount().coerceAtLeast(1)

    /**
     * An unloaded first slot in a one-row list also counts as the empty view, not only a truly
     * empty list.
     */
    override fun getItemViewType(position: Int): Int =
        if (itemCount == 1 && firstItemIsEmptyView()) {
            VIEW_TYPE_EMPTY_VIEW
        } else {
            VIEW_TYPE_IMPORTED_TRANSACTION
        }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A full bind handles empty payloads and the empty-view holder.
        if (payloads.isEmpty() || holder !is ImportedTransactionsViewHolder) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The payload from getChangePayload is the new item itself. getItem is only a fallback
            // for other payloads.
            val item = (payloads.lastOrNull() as? ImportedTransaction) ?: getItem(position)
            bindTransaction(item, holder, position)
        }
    }

    /**
     * Every view type other than VIEW_TYPE_IMPORTED_TRANSACTION gets the loading holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == VIEW_TYPE_IMPORTED_TRANSACTION) {
            ImportedTransactionsViewHolder(
                ImportedTransactionsItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            RobotLoadingAnimationViewHolder(
                LayoutRobotLoadingViewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                lifecycleOwner,
                30000L
            )
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ImportedTransactionsViewHolder -> {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // If getItem or binding throws, the error is recorded and that row's layout is
                    // hidden, so one bad item does not end the list.
                    val item = getItem(position)
                    bindTransaction(item, holder, position)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    holder.binding.transactionItemLayout.visibility = View.GONE
                }
            }

            is RobotLoadingAnimationViewHolder -> {
                // loadingText and emptyText are passed on every bind, so a recycled empty view
                // shows current text.
                holder.setupViews(loadingText, emptyText)
                // Each bind of the empty view replaces the previous listener with a new one.
                removeLoadStateListener(listener)
                addLoadStateListener(
                    object : (CombinedLoadStates) -> Unit {
                        override fun invoke(loadState: CombinedLoadStates) {
                            listener = this
                            // Only the paging source's refresh state is checked. Append and
                            // prepend states do not change the empty view.
                            when (loadState.source.refresh) {
                                is LoadState.Error -> {
                                    // The view shows the error message as text, and the listener
                                    // is removed so later states cannot overwrite it.
                                    holder.updateState(
                                        RobotLoadingAnimationViewHolder.State.TEXT_ONLY,
                                        (loadState.source.refresh as LoadState.Error).error.message
                                    )
                                    removeLoadStateListener(listener)
                                }

                                is LoadState.NotLoading -> {
                                    if (shouldRefreshOnEmpty) {
                                        // Wait a moment, then refresh if the list is still empty.
                                        countDownTimer?.cancel()
                                        // Only onFinish matters, and it runs 5000 ms after start;
                                        // ticks are ignored. Each refresh() produces a new
                                        // NotLoading state, which starts a new 5000 ms timer. The
                                        // loop ends when an item binds at position 0 or when the
                                        // holder's timeoutReached is set.
                                        countDownTimer = object : CountDownTimer(5000L, 500L) {
                                            override fun onTick(millisUntilFinished: Long) {}

                                            override fun onFinish() {
                                                // Keep refreshing while the list is empty,
                                                // until the loading view times out.
                                                if (itemCount <= 1 && firstItemIsEmptyView()) {
                                                    if (holder.timeoutReached) {
                                                        holder.updateState(RobotLoadingAnimationViewHolder.State.TEXT_WITH_IMAGE)
                                                        removeLoadStateListener(listener)
                                                    } else {
                                                        refresh()
                                                    }
                                                }
                                            }
                                        }.start()
                                    } else {
                                        // When refresh-on-empty is off, the empty state appears
                                        // right after the first NotLoading, with no retry.
                                        holder.updateState(RobotLoadingAnimationViewHolder.State.TEXT_WITH_IMAGE)
                                        removeLoadStateListener(listener)
                                    }
                                }

                                // The loading state is left unchanged.
                                is LoadState.Loading -> {}
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * When the loading row leaves, the plain remove animation is used rather than the
     * disappearance animation. All other holders keep the default behaviour.
     */
    class TransactionAnimator : DefaultItemAnimator() {
        override fun animateDisappearance(
            viewHolder: ViewHolder,
            preLayoutInfo: ItemHolderInfo,
            postLayoutInfo: ItemHolderInfo?
        ): Boolean =
            if (viewHolder is RobotLoadingAnimationViewHolder) {
                super.animateRemove(viewHolder)
            } else {
                super.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo)
            }
    }
}
