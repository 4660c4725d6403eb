/*
 * Shows a list of benefits in a RecyclerView, one row per benefit, with an icon, a title and an
 * optional explainer line, all tinted with one theme colour. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder passes the benefit at that position to the holder's setupViews,
 * which fills the row. The list, colour, placeholder and listener are fixed at construction, and
 * the inner holder reads them from the adapter.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.NativeAdModalBenefitsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector

@StabilityInferred(parameters = 0)
class NativeAdBenefitsAdapter(
        private val benefits: ArrayList<Benefit>,
        private val themeColor: Int,
        private val placeHolderImageRes: Int,
        private val benefitActionListener: BenefitActionListener,
) :
        RecyclerView.Adapter<NativeAdBenefitsAdapter.NativeAdBenefitViewHolder>() {

    /**
     * Called only for rows whose benefit has a non-null url, and it receives the whole benefit
     * rather than the url.
     */
    interface BenefitActionListener {
        fun onBenefitTapped(benefit: Benefit)
    }

    override fun getItemCount(): Int {
        return benefits.size
    }

    override fun onBindViewHolder(holder: NativeAdBenefitViewHolder, position: Int) {
        holder.setupViews(benefits[position])
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdBenefitViewHolder {
        val viewBinding =
                NativeAdModalBenefitsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        return NativeAdBenefitViewHolder(viewBinding)
    }

    /**
     * Declared inner so that it can read the adapter's themeColor, placeholder and listener.
     */
    inner class NativeAdBenefitViewHolder(
            private val itemViewBinding: NativeAdModalBenefitsItemLayoutBinding
    ) : RecyclerView.ViewHolder(itemViewBinding.benefitItemLayout) {
        fun setupViews(benefit: Benefit) {
            with(itemViewBinding) {
                // The placeholder is set before the icon URI on every bind.
                benefitIcon.setPlaceholderImageVector(placeHolderImageRes)
                benefitIcon.setImageURI(benefit.getDisplayIcon(benefitItemLayout))
                val styleUtils = StyleUtils(itemViewBinding.getRoot().context)

                benefitText.setText(
                        styleUtils.Builder(benefit.title, true).commit()
                )
                benefitText.setTextColor(themeColor)
                // A null, empty or blank subtitle (for example "  ") hides the explainer with
                // GONE. Only non-blank text sets VISIBLE, which restores a row that an earlier
                // bind had hidden.
                benefit.subtitle?.let {
                    if (it.isBlank().not()) {
                        benefitExplainerText.setText(
                                styleUtils.Builder(it, true).commit()
                        )
                        benefitExplainerText.setTextColor(themeColor)
                        benefitExplainerText.visibility = View.VISIBLE
                    } else {
                        benefitExplainerText.visibility = View.GONE
                    }
                }
                        ?: run {
                            benefitExplainerText.visibility = View.GONE
                        }

                // Holders are recycled, so this clears the listener from the previous bind.
                // Without it, a benefit with no url would still fire the callback for the benefit
                // bound before it.
                benefitItemLayout.setOnClickListener(null)
                benefit.url?.let {
                    benefitItemLayout.setOnClickListenerWithThrottle {
                        benefitActionListener.onBenefitTapped(benefit)
                    }
                }
            }
        }
    }
}
