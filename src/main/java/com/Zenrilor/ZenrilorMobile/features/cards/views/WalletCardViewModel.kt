/*
 * Holds the wallet cards and the card account for a card screen, and derives the primary card from
 * both. The list is kept in the SavedStateHandle, seeded from DataManager. The account is updated
 * through postValue, so a lookup made straight after an update can still see the old account.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable

class WalletCardViewModel(handle: SavedStateHandle, dataManager: DataManager) : ViewModel() {

    val walletCards: ArrayList<WalletCard> by handle.propertySerializable(dataManager.walletCards as ArrayList<WalletCard>)
    private val walletCardAccount: MutableLiveData<WalletCardAccount> = MutableLiveData(dataManager.walletCardAccount)

    fun updateWalletCardAccount(cardAccount: WalletCardAccount) {
        walletCardAccount.postValue(cardAccount)
    }

    fun updateWalletCards(walletCards: ArrayList<WalletCard>) {
        // Clears and refills the same list, since the property itself is read-only.
        this.walletCards.clear()
        this.walletCards.addAll(walletCards)
    }

    /**
     * JvmName avoids a JVM signature clash between this getter and getPrimaryWalletCard.
     */
    @get:JvmName("primaryWalletCard") val primaryWalletCard get() = getPrimaryWalletCard()
    /**
     * Returns the first card whose id equals the account's primary virtual card id, or null if no
     * card matches.
     */
    fun getPrimaryWalletCard() = walletCards.find { walletCard ->
        walletCard.walletCardId == walletCardAccount.value?.primaryVirtualWalletCardId
    }
}
