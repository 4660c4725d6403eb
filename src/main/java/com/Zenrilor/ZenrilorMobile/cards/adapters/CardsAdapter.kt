/*
 * Shows a list of cards in a RecyclerView, inflating one row per card and filling a
 * MinimumDetailCardView plus name, split text and image from the Card at each position. A status
 * label appears only for frozen or unused cards, and taps are passed to the listener supplied at
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.MinimumDetailCardView
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.facebook.drawee.view.SimpleDraweeView

class CardsAdapter(private val activity: Activity, private val cardsList: List<Card>, private val cardActionListener: CardActionListener): RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    override fun getItemCount(): Int = cardsList.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cardsList[position]

        val statusText: String
        // Frozen takes precedence over unused, so a card that is both shows only the frozen label.
        // Other cards get an empty string, and isStatusShown below hides the label for them.
        statusText = when {
            card.isFrozen -> activity.getString(R.string.frozen)
            card.isUnused -> activity.getString(R.string.unused)
            else -> ""
        }
        val isStatusShown = card.isFrozen || card.isUnused

        holder.cardName.text = card.cardName
        holder.cardImage.setImageURI(card.cardImage, activity)
        holder.cardSplit.text = CardHelper.getCardSplitsText(card, Injector.get().dataManager(), activity)
        holder.card.setStatus(statusText)
        holder.card.showStatus(isStatusShown)
        // The last four digits are shown after three separator glyphs and a space, so only the
        // tail of the card number appears.
        holder.card.setLastFour("\u2219\u2219\u2219 " + card.lastFour)
        holder.card.setCustomBackgroundResource(card.minimumDetailCardArt)

        // The listener is reassigned on each bind, so a recycled row reports the card currently
        // bound to it.
        holder.cardView.setOnClickListener {
            cardActionListener.onCardTapped(card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_item_layout, parent, false)
        return CardViewHolder(view)
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: MinimumDetailCardView = view.findViewById(R.id.cardView)
        val cardName: TextView = view.findViewById(R.id.cardItemName)
        val cardSplit: TextView = view.findViewById(R.id.cardItemSplit)
        val cardImage: SimpleDraweeView = view.findViewById(R.id.cardImage)
        val cardView: View = view
    }

    interface CardActionListener {
        fun onCardTapped(card: Card)
    }

}
