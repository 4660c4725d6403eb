/*
 * Displays one promotion module as a single-row section of a sectioned RecyclerView adapter. The
 * module's template string picks a short view type. onCreateViewHolder inflates the layout that
 * the module's view configurator supplies. bindViewHolder then passes the holder's view type to
 * populateView, which binds the matching generated layout binding and lets the module fill it.
 * updatePromotionModule swaps in a new module and asks the section listener to refresh row 0, and
 * binding failures go to Crashlytics instead of propagating.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleColorBarTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleHeaderImageTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleIconTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleSlimTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleViewWrapper
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RelationshipDetailsPromotionModule
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PromotionModuleSection(
    private var promotionModule: RelationshipDetailsPromotionModule
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * The section always has exactly one row, so the position arguments are ignored and index 0 is
     * the row refreshed on update.
     */
    private val itemCount = 1

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as? PromotionModuleViewHolder)?.apply {
            populateView(promotionModule, viewType)
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Short {
        // A template outside these four strings, such as "banner", yields -1, which matches no
        // case in onCreateViewHolder, so that method returns null and no holder is built.
        return when (promotionModule.template) {
            "icon" -> VIEW_TYPE_PROMOTION_MODULE_ICON_THEME
            "slim" -> VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE
            "error" -> VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME
            "warning" -> VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        // Passing false for attachToRoot leaves attaching the item view to the RecyclerView, while
        // the parent still supplies layout params.
        val inflate = { layout: Int ->
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }

        return when (viewType) {
            VIEW_TYPE_PROMOTION_MODULE_ICON_THEME, VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME, VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME, VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE -> {
                // The layout comes from the module's configurator, not from viewType, so the
                // binding class that populateView picks for this viewType must fit whatever layout
                // the configurator returns.
                val view =
                    inflate(promotionModule.viewConfigurator.getLayoutResIdForTemplate())
                PromotionModuleViewHolder(view, viewType)
            }
            else -> null
        }
    }

    fun updatePromotionModule(newModule: RelationshipDetailsPromotionModule) {
        // The equality check skips a redundant rebind when an equal module is pushed again. If
        // sectionListener is null, the field still changes but no refresh is requested.
        if (promotionModule != newModule) {
            promotionModule = newModule
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }

    private inner class PromotionModuleViewHolder(itemView: View, val viewType: Short) :
        RecyclerView.ViewHolder(itemView) {
        fun populateView(module: RelationshipDetailsPromotionModule, viewType: Short) {
            try {
                // Each branch wraps a different generated binding in the same wrapper type, so the
                // module's populateTemplateView call is identical across all four templates.
                when (viewType) {
                    VIEW_TYPE_PROMOTION_MODULE_ICON_THEME -> {
                        val binding = PromotionModuleIconTemplateLayoutBinding.bind(this.itemView)
                        val wrapper = PromotionModuleViewWrapper(binding)
                        module.populateTemplateView(wrapper, module)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME -> {
                        val binding =
                            PromotionModuleHeaderImageTemplateLayoutBinding.bind(this.itemView)
                        val wrapper = PromotionModuleViewWrapper(binding)
                        module.populateTemplateView(wrapper, module)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME -> {
                        val binding = PromotionModuleColorBarTemplateLayoutBinding.bind(this.itemView)
                        val wrapper = PromotionModuleViewWrapper(binding)
                        module.populateTemplateView(wrapper, module)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE -> {
                        val binding = PromotionModuleSlimTemplateLayoutBinding.bind(this.itemView)
                        val wrapper = PromotionModuleViewWrapper(binding)
                        module.populateTemplateView(wrapper, module)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    companion object {
        /**
         * These ids must stay distinct from one another so that each when branch maps to exactly
         * one layout binding.
         */
        private const val VIEW_TYPE_PROMOTION_MODULE_ICON_THEME: Short = 24
        private const val VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME: Short = 23
        private const val VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME: Short = 25
        private const val VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE: Short = 26
    }
}
