/*
 * Supplies storage-related objects to a Dagger graph: Prefs_, local data sources, feature checks,
 * an encrypted SharedPreferences and a background executor. Most providers just expose an injected
 * object under a supertype. Only the encrypted preferences and the executor are @Singleton, so
 * only those two are built once per component.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.DeviceFeatureSupportProvider
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationLocalDataSource
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

import dagger.Module
import dagger.Provides

import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Named
import javax.inject.Singleton

private const val ENCRYPTED_PREFERENCES_NAME = "EncryptedPreferences"

@Module
class DataModule {

    /**
     * Unscoped, so each injection gets a new Prefs_.
     */
    @Provides
    fun sharedPreferences(context: Context): Prefs_ {
        return Prefs_(context)
    }

    /**
     * Returns the injected CategoryDb as its interface without wrapping it; the currency,
     * notification and cohort-resolver providers below follow the same pattern.
     */
    @Provides
    fun categoryLocalDataSource(categoryDb: CategoryDb): CategoryLocalDataSource = categoryDb

    @Provides
    fun currencyLocalDataSource(currencyDb: CurrencyDb): CurrencyLocalDataSource = currencyDb

    @Provides
    fun notificationLocalDataSource(notificationDb: NotificationDb): NotificationLocalDataSource = notificationDb

    @Provides
    fun featureSupportProvider(context: Context): FeatureSupportProvider =
        DeviceFeatureSupportProvider(context)

    @Provides
    fun ABTestCohortResolver(featureAvailability: FeatureAvailability): ABTestCohortResolver = featureAvailability

    /**
     * Dedicated encrypted shared preferences. When the stored data or the master key can't be
     * read, the preferences file is deleted and created again.
     */
    @Provides
    @Named("encrypted")
    @Singleton
    fun encryptedSharedPreferences(context: Context): SharedPreferences {

        // Declared locally so every retry rebuilds with the same file name, master key spec and
        // encryption schemes; getOrCreate reuses the key if its alias already exists.
        fun createPreferences(): SharedPreferences =
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC).let { masterKey ->
                EncryptedSharedPreferences.create(
                    ENCRYPTED_PREFERENCES_NAME,
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }

        try {
            return createPreferences()
        } catch (e: Exception) {
            // Only these two exception types trigger recovery; any other is rethrown without
            // touching the file or the key.
            when (e) {
                is InvalidProtocolBufferException -> {
                    // The stored data can't be parsed, so the file is cleared and all earlier
                    // values are lost.
                    context.deleteSharedPreferences(ENCRYPTED_PREFERENCES_NAME)
                    return createPreferences()
                }
                is GeneralSecurityException -> {
                    // load(null) must run before an AndroidKeyStore instance can be used.
                    try {
                        KeyStore.getInstance("AndroidKeyStore")
                            .apply { load(null) }
                            .deleteEntry(MasterKeys.AES256_GCM_SPEC.keystoreAlias)
                    } catch (e: Exception) { /* Failure to delete the key is ignored */
                    }
                    // A new master key can't decrypt values written under the removed one, so the
                    // file is cleared before the retry.
                    context.deleteSharedPreferences(ENCRYPTED_PREFERENCES_NAME)
                    // Neither retry is caught, so a second failure reaches the caller.
                    return createPreferences()
                }
                else -> throw e
            }
        }
    }

    /**
     * At most three tasks run at once, and further tasks wait in the pool's unbounded queue.
     */
    @Provides
    @Named("background")
    @Singleton
    fun backgroundExecutor(): Executor = Executors.newFixedThreadPool(3)

}
