/*
 * Shows the user's cards as a scrolling wallet list and reacts to taps on each card's detail view.
 * onBindViewHolder makes this adapter the listener of every row's detail view. A tap to reveal or
 * copy data logs a tracking event; reveal and hide also change the single displayed card and
 * rebind the affected rows. State shared across calls is the displayed card, the attached
 * RecyclerView and a blur flag; the RecyclerView reference exists only between attach and detach,
 * so nothing is posted outside that window.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.facebook.drawee.view.SimpleDraweeView

class ZenrilorCardsWalletAdapter(
    private val activity: Activity,
    private var cardsList: ArrayList<Card>,
    private val dataManager: DataManager,
    private val eventTracking: EventTracking,
    private val cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
) : RecyclerView.Adapter<ZenrilorCardsWalletAdapter.CardViewHolder>(),
    FullDetailCardView.Listener {
    /**
     * Only one card at a time shows its sensitive data; onBindViewHolder compares each row's card
     * to this by id.
     */
    private var displayedCard: Card? = null
    private var recyclerView: RecyclerView? = null
    private var triggerBlur = false

    /**
     * indexOf relies on Card equality and returns -1 when the card is not in the current list, for
     * example after updateCardsList swapped it.
     */
    private fun getPositionForCard(card: Card): Int {
        return cardsList.indexOf(card)
    }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: card copied")
        // Group cards tag the event with groupId; any other splittableType value puts the id in
        // friendId instead.
        when (card.splittableType) {
            "Group" -> trackingEvent.groupId = card.splittableId
            else -> trackingEvent.friendId = card.splittableId
        }
        logEvent(trackingEvent)
    }

    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: card tapped")
        when (card.splittableType) {
            "Group" -> trackingEvent.groupId = card.splittableId
            else -> trackingEvent.friendId = card.splittableId
        }
        logEvent(trackingEvent)


        // If the adapter is detached, recyclerView is null, nothing is posted and displayedCard
        // stays unchanged.
        recyclerView?.post(Runnable {
            // This runs on the UI thread

            val oldSelectedPosition = if (displayedCard != null) getPositionForCard(displayedCard!!) else null
            displayedCard = card

            val selectedPosition = getPositionForCard(card)

            oldSelectedPosition?.let {
                notifyItemChanged(it)
            }
            notifyItemChanged(selectedPosition)
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return@Runnable
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // Example: selected 3 with last fully visible row 5 gives target 4, one row past the
            // card; if the last fully visible row is 3 or less, the target is 3 itself.
            val scrollPosition = if (lastVisibleItemPosition > selectedPosition) {
                selectedPosition + 1
            } else {
                selectedPosition
            }

            // Both timing overrides ignore dx, so every scroll lasts 500 ms whatever its distance.
            val duration = 500

            val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                override fun calculateTimeForDeceleration(dx: Int): Int {
                    return duration
                }

                override fun calculateTimeForScrolling(dx: Int): Int {
                    return duration
                }
            }

            smoothScroller.targetPosition = scrollPosition

            recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
        })

    }

    override fun didTapToHideSensitiveDataFor(card: Card) {
        recyclerView?.post(Runnable {
            // displayedCard is cleared whichever card is passed, but only the passed card's row is
            // rebound.
            displayedCard = null
            notifyItemChanged(getPositionForCard(card))
        })
    }

    /**
     * Every event sent from this adapter is stamped as coming from the wallet screen.
     */
    fun logEvent(trackingEvent: TrackingEvent) {
        trackingEvent.fromScreen = "wallet"
        eventTracking.logEvent(trackingEvent)
    }

    override fun getItemCount(): Int {
        return cardsList.size
    }

    class CardViewHolder(cardView: View) : RecyclerView.ViewHolder(cardView) {
        val cardDetailView: FullDetailCardView = cardView.findViewById(R.id.walletCard)
        val cardName: TextView = cardView.findViewById(R.id.cardItemName)
        val cardSplit: TextView = cardView.findViewById(R.id.cardItemSplit)
        val cardImage: SimpleDraweeView = cardView.findViewById(R.id.cardImage)
        val cardView: View = cardView.findViewById(R.id.walletContent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Blur depends on each row's card, so every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTriggerBlur(triggerBlur: Boolean) {
        this.triggerBlur = triggerBlur
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCardsList(newList: ArrayList<Card>) {
        // The list is always swapped and every row is rebound.
        cardsList = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: CardViewHolder,
        position: Int
    ) {
        val card = cardsList[position]
        holder.cardDetailView.sensitiveDataListener = this
        val isBeingDisplayed = displayedCard?.id == card.id
        holder.cardDetailView.updateViewWith(card, isBeingDisplayed)
        holder.cardName.text = card.cardName
        holder.cardImage.setImageURI(card.cardImage, activity)
        holder.cardSplit.text = CardHelper.getCardSplitsText(card, dataManager, activity)

        // Blur needs both the adapter flag and the card's own check; otherwise it is set off
        // explicitly, so a recycled view does not keep blur from a previous card.
        if (triggerBlur && card.shouldBlurCardNumber()) {
            holder.cardDetailView.blurCardNumber(true)
        } else {
            holder.cardDetailView.blurCardNumber(false)
        }

        // Frozen wins over unused: a frozen card is dimmed to 0.4 with its status shown, an unused
        // one keeps full alpha with status, any other hides status. Each branch sets both values
        // so recycled views carry no stale state.
        if (card.isFrozen) {
            holder.cardDetailView.setCardAlpha(0.4f)
            holder.cardDetailView.showStatus(true)
        } else if (card.isUnused) {
            holder.cardDetailView.setCardAlpha(1f)
            holder.cardDetailView.showStatus(true)
        } else {
            holder.cardDetailView.setCardAlpha(1f)
            holder.cardDetailView.showStatus(false)
        }
        holder.cardView.requestLayout()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wallet_item_layout, parent, false)
        return CardViewHolder(view)
    }
}
