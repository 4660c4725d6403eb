/*
 * Row holder that shows a person's avatar and full name, with the name bold when the person is
 * involved and normal otherwise. Subclasses can override bind and call updateNameText to restyle
 * the name alone.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.facebook.drawee.view.SimpleDraweeView

open class SplitCellViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    private val avatarImage: SimpleDraweeView = view.findViewById(R.id.avatarImage)
    private val nameText: TextView = view.findViewById(R.id.nameText)

    open fun bind(person: Person, involved: Boolean) {
        avatarImage.setImageURI(person.avatarMedium, null)

        updateNameText(person, involved)
    }

    protected fun updateNameText(person: Person, involved: Boolean) {
        val nameText = SpannableString(person.fullName)
        // A new SpannableString is built on each call, so a reused holder never keeps the previous
        // person's style.
        nameText.setSpan( StyleSpan(if(involved) Typeface.BOLD else Typeface.NORMAL), 0, nameText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        this.nameText.text = nameText
    }
}
