/*
 * Sets out what one section of a sectioned list supplies: row count, title, view types, holder
 * creation and binding, and a search that returns a replacement section.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface SectionAdapterSection {
    fun getCount(): Int
    fun getItemViewType(position: Int): Int
    fun getTitle(): String?
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    fun updateWithSearchTerm(searchTerm: CharSequence?): SectionAdapterSection
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun getViewTypes(): List<Int>
}
