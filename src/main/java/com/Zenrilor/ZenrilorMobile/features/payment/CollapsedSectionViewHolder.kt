/*
 * Row holder for a collapsed section that keeps only the root of its inflated binding.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.CollapsedSectionLayoutBinding

class CollapsedSectionViewHolder(viewBinding: CollapsedSectionLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root)
