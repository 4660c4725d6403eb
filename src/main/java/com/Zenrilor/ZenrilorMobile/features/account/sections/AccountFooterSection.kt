/*
 * Supplies the sectioned adapter with one footer row. It keeps the shadow-login flag and passes it
 * to the holder on each bind. refresh replaces the flag and asks the section listener to rebind
 * row 0.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountFooterBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider

class AccountFooterSection(
    private var isAdminShadow: Boolean,
    private val listener: AccountFooterViewHolder.Listener?,
    private val versionInfoProvider: VersionInfoProvider,
) : SectionedRecyclerViewAdapter.Section() {
    override fun getItemCount(): Int = 1

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (viewHolder as AccountFooterViewHolder).bind(isAdminShadow)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short,
    ): RecyclerView.ViewHolder {
        // The listener and the version provider are fixed when the holder is created; only the
        // flag changes between binds.
        return AccountFooterViewHolder(CellAccountFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false), versionInfoProvider, listener)
    }

    fun refresh(isAdminShadow: Boolean) {
        this.isAdminShadow = isAdminShadow
        this.sectionListener?.notifyContentChanged(this, listOf(0))
    }
}
