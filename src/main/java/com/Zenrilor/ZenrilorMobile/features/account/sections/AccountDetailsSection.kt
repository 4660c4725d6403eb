/*
 * Supplies the sectioned adapter with one row that shows the user's details. The holder is built
 * once with the listener and feature flag given at construction. The user data is kept here and
 * passed to the holder on bind. updateUserData replaces that data and asks the section listener to
 * refresh row 0.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class AccountDetailsSection(
    private val listener: AccountDetailsViewHolder.Listener?,
    private var userData: AccountViewModel.UserData? = null,
    private val isProAccountCardFeatureEnabled: Boolean
) : SectionedRecyclerViewAdapter.Section() {
    override fun getItemCount(): Int = 1

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // While userData is null nothing is bound, so the row keeps whatever the holder last
        // showed.
        userData?.let { (viewHolder as AccountDetailsViewHolder).bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short,
    ): RecyclerView.ViewHolder {
        return AccountDetailsViewHolder(
            CellAccountDetailsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
            isProAccountCardFeatureEnabled
        )
    }

    fun updateUserData(userData: AccountViewModel.UserData) {
        this.userData = userData
        this.sectionListener?.notifyContentChanged(this, listOf(0))
    }
}
