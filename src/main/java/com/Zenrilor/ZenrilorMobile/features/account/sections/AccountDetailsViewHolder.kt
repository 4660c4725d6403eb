/*
 * Shows the user's avatar, name and email in the account details row and passes edit taps to an
 * optional listener. The feature flag is applied only once, in init, where it picks which of the
 * two settings buttons is visible and sets the bottom padding. After that, bind only refreshes the
 * data.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel
import com.Zenrilor.ZenrilorMobile.utils.updateTextIfNeeded

class AccountDetailsViewHolder(
    private val binding: CellAccountDetailsLayoutBinding,
    private val listener: Listener?,
    isProAccountCardFeatureEnabled: Boolean,
) : RecyclerView.ViewHolder(binding.root) {
    interface Listener {
        fun didTapEditAccount()

        fun didTapEditAvatar()
    }

    /**
     * Holds the last avatar URI that was set, so bind reloads the image only when the URI changes;
     * it starts as null.
     */
    private var lastUri: Uri? = null

    init {
        binding.editAccountSettings.visibility = if (isProAccountCardFeatureEnabled) View.VISIBLE else View.GONE
        binding.accountSettings.visibility = if (isProAccountCardFeatureEnabled) View.GONE else View.VISIBLE
        if (!isProAccountCardFeatureEnabled) {
            // Extra bottom padding when the pro account card is not shown
            val density = Resources.getSystem().displayMetrics.density
            // This is converted with the system display density, so 16 dp at density 2.0 gives 32
            // px.
            val paddingStartDp = 16
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                (paddingStartDp * density).toInt()
            )
        }
        // Both settings buttons call the same listener method, and so do both avatar views; when
        // the listener is null, taps do nothing.
        binding.accountSettings.setOnClickListener { listener?.didTapEditAccount() }
        binding.editAccountSettings.setOnClickListener { listener?.didTapEditAccount() }
        binding.addAvatarImage.setOnClickListener { listener?.didTapEditAvatar() }
        binding.userAvatar.setOnClickListener { listener?.didTapEditAvatar() }
    }

    fun bind(data: AccountViewModel.UserData) {
        if (data.avatarUri != lastUri) {
            lastUri = data.avatarUri
            binding.userAvatar.setImageURI(lastUri, null)
        }
        binding.userName.updateTextIfNeeded(data.name)
        binding.userEmail.updateTextIfNeeded(data.email)
    }
}
