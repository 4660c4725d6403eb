/*
 * Shows the user's cards as a scrolling list in which at most one card, displayedCard, shows its
 * sensitive details. Taps on a card view come back through the FullDetailCardView.Listener
 * methods. These log a tracking event, then post a change of displayedCard onto the attached
 * RecyclerView. The change rebinds the affected rows and smoothly scrolls to the card. The
 * recyclerView field is set on attach and cleared on detach, and triggerBlur controls number
 * blurring for every row at once.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.facebook.drawee.view.SimpleDraweeView

import java.util.Objects

class WalletAdapter(
    private val activity: Activity,
    private var cardsList: ArrayList<Card>,
    private val dataManager: DataManager,
    private val eventTracking: EventTracking,
    private val cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
) :
    RecyclerView.Adapter<WalletAdapter.CardViewHolder>(), FullDetailCardView.Listener {
    /**
     * Changed only inside runnables posted to recyclerView, so it is set on the UI thread.
     */
    var displayedCard: Card? = null
    /**
     * While null, the tap callbacks still log events but skip the display change and scrolling.
     */
    var recyclerView: RecyclerView? = null

    // Whether card numbers that ask for it get blurred
    private var triggerBlur = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.wallet_item_layout, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cardsList[position]
        // Set on every bind because holders are recycled; the adapter itself answers the card's
        // tap callbacks.
        holder.cardDetailView.sensitiveDataListener = this
        val isDisplayed =
            displayedCard?.id == card.id
        holder.cardDetailView.updateViewWith(card, isDisplayed)
        holder.cardName.text = card.cardName
        holder.cardImage.setImageURI(card.cardImage, activity)
        holder.cardSplit.text = CardHelper.getCardSplitsText(card, dataManager, activity)

        // A number is blurred only when the adapter-wide flag is on and the card itself asks for
        // it.
        if (triggerBlur && card.shouldBlurCardNumber()) {
            holder.cardDetailView.blurCardNumber(true)
        } else {
            holder.cardDetailView.blurCardNumber(false)
        }

        // Frozen cards are dimmed to 0.4 and show their status, unused cards keep full opacity but
        // show it, and all others hide it. Each branch sets both values because a recycled holder
        // would otherwise keep the previous card's look.
        if (card.isFrozen) {
            holder.cardDetailView.setCardAlpha(0.4f)
            holder.cardDetailView.showStatus(true)
        } else if (card.isUnused) {
            holder.cardDetailView.setCardAlpha(1.0f)
            holder.cardDetailView.showStatus(true)
        } else {
            holder.cardDetailView.setCardAlpha(1.0f)
            holder.cardDetailView.showStatus(false)
        }
        holder.cardView.requestLayout()
    }

    // Only call this from the UI thread, otherwise it will not work
    fun setTriggerBlur(trigger: Boolean) {
        triggerBlur = trigger
        // A full rebind makes every row check the blur flag again.
        notifyDataSetChanged()
    }

    fun updateCardsList(cards: ArrayList<Card>) {
        // The list is always replaced. A different count rebinds everything; a same-size list rebinds each row.
        if (cardsList.size != cards.size) {
            cardsList = cards
            notifyDataSetChanged()
        } else {
            cardsList = cards
            notifyItemRangeChanged(0, cardsList.size)
        }
    }

    override fun getItemCount(): Int {
        return cardsList.size
    }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        // A splittableType of "Group" fills groupId; any other value, including null, fills
        // friendId with the same id.
        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: card copied")
        if (Objects.equals(card.splittableType, "Group")) {
            trackingEvent.groupId = card.splittableId
        } else {
            trackingEvent.friendId = card.splittableId
        }
        logEvent(trackingEvent)
    }

    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: card tapped")
        if (Objects.equals(card.splittableType, "Group")) {
            trackingEvent.groupId = card.splittableId
        } else {
            trackingEvent.friendId = card.splittableId
        }
        logEvent(trackingEvent)

        // The display change is posted rather than done at once, so the notify calls run on a
        // later pass of the UI thread.
        recyclerView?.post {
            // The old position is looked up before displayedCard is replaced so the old row can be
            // rebound and hide its details.
            val previousPosition = displayedCard?.let { getPositionForCard(it) }
            displayedCard = card
            val newPosition = getPositionForCard(card)
            previousPosition?.let { notifyItemChanged(it) }
            notifyItemChanged(newPosition)
            val layoutManager: LinearLayoutManager =
                recyclerView?.getLayoutManager() as LinearLayoutManager? ?: return@post
            val visibleIndex: Int =
                layoutManager.findLastCompletelyVisibleItemPosition()
            val scrollPos: Int
            // Targets one row past the card when the last fully visible row lies below it. With
            // newPosition 3 and last visible 5 the target is 4; with last visible 2 it stays 3.
            if (visibleIndex > newPosition) {
                scrollPos = newPosition + 1
            } else {
                scrollPos = newPosition
            }

            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(
                    recyclerView?.context
                ) {
                    // Both scroll and deceleration take a fixed 500 ms, whatever the distance dx.
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        return 500
                    }

                    override fun calculateTimeForDeceleration(dx: Int): Int {
                        return 500
                    }
                }

            smoothScroller.targetPosition = scrollPos
            recyclerView?.getLayoutManager()?.startSmoothScroll(smoothScroller)
        }
    }

    override fun didTapToHideSensitiveDataFor(card: Card) {
        // Clears displayedCard without checking that this card was the one shown, then rebinds
        // only this card's row.
        recyclerView?.post {
            displayedCard = null
            notifyItemChanged(getPositionForCard(card))
        }
    }

    fun getPositionForCard(card: Card): Int {
        // Looks the card up by Card equality and gives -1 when it is not in the list.
        return cardsList.indexOf(card)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun logEvent(event: TrackingEvent) {
        // Every event from this adapter is tagged with the "wallet" screen before it is logged.
        event.setFromScreen("wallet")
        eventTracking.logEvent(event)
    }

    /**
     * Looks each child view up once per inflated item so binding does no repeated searches.
     */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardDetailView = view.findViewById<FullDetailCardView>(R.id.walletCard)
        val cardName = view.findViewById<TextView>(R.id.cardItemName)
        val cardSplit = view.findViewById<TextView>(R.id.cardItemSplit)
        val cardImage = view.findViewById<SimpleDraweeView>(R.id.cardImage)
        val cardView = view.findViewById<View>(R.id.walletContent)
    }
}
