/*
 * Binds a section header row in a RecyclerView: sets the title and shows the pro badge only when
 * isPro is true. setupViews keeps the layout's buffer view, while setupViewsWithoutBuffer hides it
 * and applies explicit paddings, so callers pick one per bind.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.features.shared.data.ViewPaddingConfig

class RecyclerViewSectionTopBufferViewHolder(val viewBinding: LayoutTransactionsWalletModuleTopBufferBinding) :
    RecyclerView.ViewHolder(viewBinding.topBufferLayout) {

    fun setupViews(sectionTitle: String, isPro: Boolean = false) {
        viewBinding.label.text = sectionTitle
        viewBinding.proLabel.visibility = if (isPro) View.VISIBLE else View.GONE
    }

    fun setupViewsWithoutBuffer(sectionTitle: String, isPro: Boolean = false, labelPaddingConfig: ViewPaddingConfig = ViewPaddingConfig.defaultLabelPaddingConfig) {
        viewBinding.label.text = sectionTitle
        viewBinding.bufferView.visibility = View.GONE
        // setPadding takes pixels, so this is an 8 px bottom gap, and left, top and right become
        // 0.
        viewBinding.topBufferLayout.setPadding(0,0,0, 8)
        viewBinding.label.setPadding(labelPaddingConfig.left, labelPaddingConfig.top, labelPaddingConfig.right, labelPaddingConfig.bottom)
        viewBinding.proLabel.visibility = if (isPro) View.VISIBLE else View.GONE
    }
}
