/*
 * Defines what one section of a sectioned RecyclerView list provides: view types, count, title,
 * per-position view types, holder creation and binding, and a replacement section for a search
 * term.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface SectionAdapterSection {

  fun getViewTypes(): List<Int>

  val count: Int

  val title: String?

  fun getItemViewType(position: Int): Int

  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

  fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

  fun updateWithSearchTerm(searchTerm: CharSequence?): SectionAdapterSection
}
