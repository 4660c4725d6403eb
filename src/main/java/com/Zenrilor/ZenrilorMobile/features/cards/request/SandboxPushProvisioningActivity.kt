/*
 * Lets a tester pick a simulated provisioning outcome for one card and hands it back to the
 * caller. The card token id arrives as an intent extra. On save, the checked radio button becomes
 * a CardStatus and the card is recorded in SandboxPushProvisioningRepository. The token id and
 * status then go back as the activity result, which
 * SandboxPushProvisioningRepository.processResult reads.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivitySandboxPushProvisioningLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SandboxPushProvisioningActivity : AppCompatActivity() {
    @Inject lateinit var prefs: Prefs_
    private lateinit var binding: ActivitySandboxPushProvisioningLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject dependencies
        Injector.get().inject(this)

        // Injection runs before super.onCreate, so the injected prefs field is set before any
        // framework callback in this activity.
        super.onCreate(savedInstanceState)
        binding = ActivitySandboxPushProvisioningLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null when the launching intent lacks the extra; the save handler below
        // stores an empty string in that case.
        val cardTokenId = intent.extras?.getString(EXTRA_CARD_TOKEN_ID)

        // A missing extra is interpolated as text, so the title then reads "Provision card null".
        binding.toolbar.titleLabel.text = "Provision card $cardTokenId"
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.saveButton.setOnClickListenerWithThrottle {
            // RadioGroup reports -1 when nothing is checked, so an untouched picker, like any
            // unknown id, yields ERROR.
            val status =  when (binding.sandboxStatusPicker.checkedRadioButtonId) {
                R.id.sandbox_active -> PushProvisioningRepository.CardStatus.ACTIVE
                R.id.sandbox_needs_verification -> PushProvisioningRepository.CardStatus.NEEDS_VERIFICATION
                R.id.sandbox_pending -> PushProvisioningRepository.CardStatus.PENDING
                R.id.sandbox_suspended -> PushProvisioningRepository.CardStatus.SUSPENDED
                R.id.sandbox_untokenized -> PushProvisioningRepository.CardStatus.UNTOKENIZED
                else -> PushProvisioningRepository.CardStatus.ERROR
            }
            // The token id fills both string fields. Because addCard replaces entries with an
            // equal lastFour, saving the same card twice leaves one entry.
            val card = PushProvisioningRepository.ProvisionedCard(status, cardTokenId.orEmpty(), cardTokenId.orEmpty())
            SandboxPushProvisioningRepository.addCard(card)
            val intent = Intent().apply {
                putExtra(EXTRA_CARD_TOKEN_ID, cardTokenId)
                // The cast picks the Parcelable putExtra overload, which processResult reads back
                // with getParcelable. It throws ClassCastException if CardStatus is not
                // Parcelable.
                putExtra(EXTRA_CARD_STATUS, status as Parcelable)
            }
            setResult(RESULT_OK, intent)
            this.finish()
        }
    }

    /**
     * processResult reads these keys by the same literal strings, so a rename here must be
     * mirrored there.
     */
    companion object {
        // Extra that contains the card token id to provision
        const val EXTRA_CARD_TOKEN_ID = "EXTRA_CARD_TOKEN_ID"
        // Extra that contains the provisioned card status
        const val EXTRA_CARD_STATUS = "EXTRA_CARD_STATUS"
    }
}
