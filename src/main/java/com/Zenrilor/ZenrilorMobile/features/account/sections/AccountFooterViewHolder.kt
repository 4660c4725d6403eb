/*
 * Draws the account footer, with a credit line showing the current year, the app version, and
 * privacy policy and log-out controls. Click listeners are set once in init. bind sets every text
 * again each time it runs, and it switches the log-out button between a normal log-out style and a
 * stop-shadowing style.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountFooterBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.Calendar

class AccountFooterViewHolder(
    private val binding: CellAccountFooterBinding,
    private val versionInfoProvider: VersionInfoProvider,
    private val listener: Listener?,
) : RecyclerView.ViewHolder(binding.root) {
    interface Listener {
        fun didTapLogOut()

        fun didTapPrivacyPolicy()

        fun didTapBunnies()
    }

    init {
        binding.logOut.setOnClickListener {
            listener?.didTapLogOut()
        }

        binding.privacyPolicyButton.setOnClickListener {
            listener?.didTapPrivacyPolicy()
        }

        binding.bunniesText.setOnClickListener {
            listener?.didTapBunnies()
        }
    }

    fun bind(isShadowLogin: Boolean) {
        val context = binding.root.context
        val styleUtils = StyleUtils(context)
        // The year is read from the calendar on every bind, and the bunnies title builder gets
        // colorControlPrimary as its color attribute.
        binding.bunniesText.text = styleUtils.commit(R.string.made_with_smiles_in_YEAR_KITTENS, Calendar.getInstance().get(Calendar.YEAR), styleUtils.builder(R.string.bunnies_title).colorAttr(R.attr.colorControlPrimary))

        binding.versionsText.text = "v%s".format(versionInfoProvider.versionString)

        // Holds a theme attribute id, not a color; the shadowing case switches it to colorError,
        // and it is resolved against the button's theme below.
        var logoutTextColor: Int = R.attr.textColorPositiveBalance
        binding.logOut.text =
            when (isShadowLogin) {
                true -> {
                    logoutTextColor = R.attr.colorError
                    context.getString(R.string.stop_shadowing)
                }

                false -> context.getString(R.string.log_out)
            }
        binding.logOut.setTextColor(MaterialColors.getColor(binding.logOut, logoutTextColor))
        // The icon uses the same resolved color as the text, is sized at 24 dp with 3 dp padding,
        // and is placed in the left slot of the button.
        val drawable =
            IconicsDrawable(context).apply {
                colorInt = MaterialColors.getColor(binding.logOut, logoutTextColor)
                icon = GoogleMaterial.Icon.gmd_exit_to_app
                sizeDp = 24
                paddingDp = 3
            }
        binding.logOut.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
