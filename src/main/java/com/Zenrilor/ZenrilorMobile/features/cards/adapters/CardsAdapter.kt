/*
 * Shows a list of cards as tappable RecyclerView rows. Each row gets the card name, an image
 * loaded from the card's URI, and split text from CardHelper using the injected data manager. It
 * also fills a MinimumDetailCardView with a status label, the masked last four digits and
 * background art. The activity supplies the strings and is passed to the image load. A tap hands
 * the bound card to the listener.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.MinimumDetailCardView
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.facebook.drawee.view.SimpleDraweeView

class CardsAdapter(private val activity: Activity,
                   private val cardsList: List<Card>,
                   private val cardActionListener: CardActionListener)
    : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    interface CardActionListener {
        fun onCardTapped(card: Card)
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: MinimumDetailCardView = view.findViewById(R.id.cardView)
        val cardName: TextView = view.findViewById(R.id.cardItemName)
        val cardSplit: TextView = view.findViewById(R.id.cardItemSplit)
        val cardImage: SimpleDraweeView = view.findViewById(R.id.cardImage)
        val cardView: View = view
    }

    override fun getItemCount(): Int = cardsList.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val currentCard = cardsList[position]
        // Frozen is checked first, so a card that is both frozen and unused shows only the frozen
        // label. A card that is neither gets an empty string.
        val status = when {
            currentCard.isFrozen -> activity.getString(R.string.frozen)
            currentCard.isUnused -> activity.getString(R.string.unused)
            else -> ""
        }
        // This uses the same condition as the status text, so the label is shown only when that
        // text is not empty.
        val showStatus = currentCard.isFrozen || currentCard.isUnused
        holder.cardName.text = currentCard.cardName
        holder.cardImage.setImageURI(currentCard.cardImage, activity)
        holder.cardSplit.text = CardHelper.getCardSplitsText(currentCard, Injector.get().dataManager(), activity)
        holder.card.apply {
            setStatus(status)
            showStatus(showStatus)
            // Prefixes three dots before the digits, so lastFour "1234" shows as "∙∙∙ 1234".
            setLastFour("∙∙∙ ${currentCard.lastFour}")
            setCustomBackgroundResource(currentCard.minimumDetailCardArt)
        }
        // Set again on every bind because holders are recycled. Each bind replaces the earlier
        // listener with one for this position's card.
        holder.cardView.setOnClickListener { cardActionListener.onCardTapped(currentCard) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_item_layout, parent, false)
        return CardViewHolder(itemView)
    }
}
