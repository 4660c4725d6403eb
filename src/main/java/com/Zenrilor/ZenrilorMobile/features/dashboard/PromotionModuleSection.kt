/*
 * Adapts one root-screen promotion module into a single-row section of a sectioned RecyclerView
 * adapter. The module's template string picks a view type, and the module's view configurator
 * supplies the layout that onCreateViewHolder inflates. The holder then binds that view with the
 * generated binding for its type and hands a wrapper back to the module to fill in. The module
 * sits in a mutable field, so updatePromotionModule can swap it and ask the section listener to
 * rebind row 0; the next bind reads the new value.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleColorBarTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleHeaderImageTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleIconTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleSlimTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleViewWrapper
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RootScreenPromotionModule
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PromotionModuleSection(private var promotionModule: RootScreenPromotionModule) :
    SectionedRecyclerViewAdapter.Section() {
    /**
     * Short view type ids for the four templates. getItemViewType returns them, and
     * onCreateViewHolder and populateView match them again, so all three places must change
     * together.
     */
    companion object {
        private const val VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME: Short = 23
        private const val VIEW_TYPE_PROMOTION_MODULE_ICON_THEME: Short = 24
        private const val VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME: Short = 25
        private const val VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE: Short = 26
    }
    /**
     * Every position gets the same type, chosen by template. An unrecognized template such as
     * "banner" yields -1, which onCreateViewHolder maps to null.
     */
    override fun getItemViewType(position: Int): Short {
        return when (promotionModule.template) {
            "icon" -> VIEW_TYPE_PROMOTION_MODULE_ICON_THEME
            "header_image" -> VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME
            "color_bar" -> VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME
            "slim" -> VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        // Inflates with attachToRoot false so RecyclerView can add the view itself.
        val viewProvider: (Int) -> View = { layoutResId ->
            val layoutInflater = LayoutInflater.from(parent.context)
            layoutInflater.inflate(layoutResId, parent, false)
        }
        return when (viewType) {
            // The layout id comes from the module held at creation time, not from viewType.
            // viewType is only stored on the holder so the matching binding can be picked later.
            VIEW_TYPE_PROMOTION_MODULE_ICON_THEME, VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME, VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME, VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE -> with(
                promotionModule.viewConfigurator.getLayoutResIdForTemplate()
            ) {
                val view =
                    viewProvider.invoke(this)
                PromotionModuleViewHolder(view, viewType)
            }

            else -> null
        }
    }

    /**
     * One row whatever the template.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    // Holders of any other class are left unbound.
    when (viewHolder) {
        is PromotionModuleViewHolder -> viewHolder.populateView(promotionModule, viewHolder.viewType)
    }
}

    fun updatePromotionModule(newModule: RootScreenPromotionModule) {
        // The equality check skips the rebind when an equal module arrives. If sectionListener is
        // null, the field still changes but no notification is sent.
        if (promotionModule != newModule) {
            promotionModule = newModule
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }

    private inner class PromotionModuleViewHolder(
        itemView: View,
        val viewType: Short
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The viewType argument selects which generated binding class is bound over itemView, so
         * that binding must match the inflated layout or bind throws. A type outside the four
         * constants falls through and leaves the view untouched.
         */
        fun populateView(promotionModule: RootScreenPromotionModule, viewType: Short) {
            try {
                when (viewType) {
                    VIEW_TYPE_PROMOTION_MODULE_ICON_THEME -> {
                        val viewBinding = PromotionModuleIconTemplateLayoutBinding.bind(itemView)
                        promotionModule.populateTemplateView(PromotionModuleViewWrapper(viewBinding), promotionModule)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_HEADER_IMAGE_THEME -> {
                        val viewBinding = PromotionModuleHeaderImageTemplateLayoutBinding.bind(itemView)
                        promotionModule.populateTemplateView(PromotionModuleViewWrapper(viewBinding), promotionModule)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_COLOR_BAR_THEME -> {
                        val viewBinding = PromotionModuleColorBarTemplateLayoutBinding.bind(itemView)
                        promotionModule.populateTemplateView(PromotionModuleViewWrapper(viewBinding), promotionModule)
                    }
                    VIEW_TYPE_PROMOTION_MODULE_SLIM_TEMPLATE -> {
                        val viewBinding = PromotionModuleSlimTemplateLayoutBinding.bind(itemView)
                        promotionModule.populateTemplateView(PromotionModuleViewWrapper(viewBinding), promotionModule)
                    }
                }
            } catch (e: Exception) {
                // Failures are recorded to Crashlytics and swallowed, so the list keeps running.
                // The row keeps whatever the inflated layout already showed.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
