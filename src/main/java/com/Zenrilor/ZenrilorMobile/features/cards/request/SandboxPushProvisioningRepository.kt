/*
 * Implements PushProvisioningRepository by launching SandboxPushProvisioningActivity and keeping
 * the cards it reports in process memory. The activity pushes each card through addCard into one
 * LiveData list, which observers read as cards. processResult turns that activity's result back
 * into a status and token id.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.Zenrilor.ZenrilorMobile.data.WalletCard

@StabilityInferred(parameters = 0)
object SandboxPushProvisioningRepository : PushProvisioningRepository {

    /**
     * Starts as an empty list and is only ever reposted with the same list, so the !! in addCard
     * always finds a value.
     */
    private val _cards = MutableLiveData(ArrayList<PushProvisioningRepository.ProvisionedCard>())
    /**
     * The identity map exposes the mutable list under the read-only List type.
     */
    private val mappedCards: LiveData<List<PushProvisioningRepository.ProvisionedCard>> = _cards.map { it  }

    fun addCard(card: PushProvisioningRepository.ProvisionedCard) {
        val list = _cards.value!!
        // A duplicate lastFour replaces the old entry and moves it to the end: [A 1234, B 5678]
        // plus C 1234 gives [B, C].
        list.removeIf { it.lastFour == card.lastFour }
        list.add(card)
        // postValue may be called from any thread; observers see the change on a later main-thread
        // dispatch.
        _cards.postValue(list)
    }

    override val cards: LiveData<List<PushProvisioningRepository.ProvisionedCard>> get() {
        return mappedCards
    }

    override fun launchPushProvisioningIntent(
        activity: Activity,
        requestCode: Int,
        card: WalletCard,
        opcString: String,
    ) {
        super.launchPushProvisioningIntent(activity, requestCode, card, opcString)
    }

    override fun processResult(resultCode: Int, data: Intent?): Pair<PushProvisioningRepository.CardStatus, String?> {
        val result = when (resultCode) {
            Activity.RESULT_OK -> PushProvisioningRepository.CardStatus.ACTIVE
            Activity.RESULT_CANCELED -> PushProvisioningRepository.CardStatus.UNTOKENIZED
            else -> PushProvisioningRepository.CardStatus.ERROR
        }
        // From API 33 the typed getParcelable is used; older releases use the untyped form.
        val cardStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data?.extras?.getParcelable("EXTRA_CARD_STATUS", PushProvisioningRepository.CardStatus::class.java)
        } else {
            data?.extras?.getParcelable<PushProvisioningRepository.CardStatus>("EXTRA_CARD_STATUS")
        }
        val tokenId = data?.extras?.getString("EXTRA_CARD_TOKEN_ID")
        // An explicit status extra wins over the result code. Back navigation finishes without
        // setResult, giving RESULT_CANCELED with null data, so the result is (UNTOKENIZED, null).
        val status = cardStatus ?: result
        return Pair(status, tokenId)
    }

    /**
     * lastFour travels as the activity's token id extra, and the parameter named resultCode is
     * used as the request code.
     */
    override fun launchPushProvisioningIntent(activity: Activity, resultCode: Int, lastFour: String?, displayName: String?, opcString: String) {
        activity.startActivityForResult(
            Intent(activity, SandboxPushProvisioningActivity::class.java).apply {
                putExtra(SandboxPushProvisioningActivity.EXTRA_CARD_TOKEN_ID, lastFour)
            },
            resultCode
        )
    }
}
