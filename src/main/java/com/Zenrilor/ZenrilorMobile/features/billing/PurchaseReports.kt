/*
 * Records which subscription purchases have already been reported, by storing a hash of each
 * purchase's JSON in a preference string set. hasPurchaseBeenSent looks a hash up,
 * markPurchaseAsSent adds one, and resetSentPurchasesList empties the set so every purchase counts
 * as unsent again.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.android.billingclient.api.Purchase
import java.security.MessageDigest
import java.util.HashSet
import javax.inject.Inject

class PurchaseReports @Inject constructor(
    private val prefs: Prefs_,
) {

    // Hex-encoded MD5 of the purchase JSON, used to remember which purchases were already reported
    private fun purchaseHash(purchase: Purchase): String {
        // Any change in the purchase JSON gives a different hash, so it then counts as a new
        // purchase.
        val bytes = MessageDigest.getInstance("MD5").digest(purchase.originalJson.encodeToByteArray())
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Two hex digits per byte, so the 16-byte digest becomes 32 characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    fun hasPurchaseBeenSent(purchase: Purchase): Boolean =
        prefs.subscriptionPurchaseHashes().get().contains(purchaseHash(purchase))

    fun markPurchaseAsSent(purchase: Purchase) {
        // The stored set is copied into a new one before adding, so the set read from the
        // preference is not modified in place.
        val set = HashSet<String>()
        set.addAll(prefs.subscriptionPurchaseHashes().get())
        // Adding a hash that is already present leaves the set unchanged, so marking twice has no
        // extra effect.
        set.add(purchaseHash(purchase))
        prefs.edit().subscriptionPurchaseHashes().put(set).apply()
    }

    fun resetSentPurchasesList() {
        prefs.edit().subscriptionPurchaseHashes().put(HashSet<String>()).apply()
    }
}
