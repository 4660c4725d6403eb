/*
 * Reads and writes funding source rows through a greenDAO DaoSession, filtering by primary type
 * (bank account, debit card, wallet) and by whether DiscardedAt is set, and ordering by creation
 * or update time. The lazy properties register query lambdas with one DataUpdateListener and
 * expose what it returns as flows. saveFundingSource and saveFundingSources call
 * onNewDataAvailable after writing, so DAO writes made elsewhere do not reach that listener. The
 * status strings ("none", "present", "discarded" or a status description) come from combining bank
 * account queries with statuses read from each row's JSON data or its parsed data objects.
 */
package com.Zenrilor.ZenrilorMobile.repository

import android.text.TextUtils

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.data.greendao.DataUpdateListener
import com.Zenrilor.ZenrilorMobile.db.DaoSession
import com.Zenrilor.ZenrilorMobile.db.FundingSourceDao
import com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.CreatedAt
import com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.DiscardedAt
import com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.PrimaryType
import com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.UpdatedAt
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.JsonProcessingException

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.StateFlow

@Singleton
class FundingSourceRepository @Inject constructor(private val daoSession: DaoSession) {
    /**
     * One listener instance backs every lazy flow in this class, and both save methods signal it.
     */
    private val dataUpdateListener = DataUpdateListener()
    // TODO: Eventually, move to specific stateful data accessors in this class
    @Deprecated("Eventually, move to specific stateful data accessors in this class")
    val lastUpdateDate: StateFlow<Date> by lazy {
        // The lambda yields the current time instead of database data, so each value is only the
        // moment the source was evaluated.
        dataUpdateListener.registerSource { Date() }
    }

    /**
     * lazy delays registration until first access; true limits the lookup to bank accounts, while
     * false below also admits debit cards.
     */
    val activeBankFundingSource by lazy {
        dataUpdateListener.registerSource { getActiveFundingSource(true) } }
    val activeBankOrDebitFundingSource by lazy {
        dataUpdateListener.registerSource { getActiveFundingSource(false) } }
    /**
     * Includes discarded rows, most recently updated first.
     */
    val fundingSources by lazy { dataUpdateListener.registerSource { queryFundingSources() } }
    val nonDiscardedFundingSources by lazy {
        dataUpdateListener.registerSource {
            daoSession.fundingSourceDao.queryBuilder()
                .where(DiscardedAt.isNull())
                .orderDesc(UpdatedAt)
                .list()
        }
    }

    /**
     * JvmName is needed because this property's default getter, getActiveBankAccounts(), would
     * clash on the JVM with the function below.
     */
    @get:JvmName("activeBankAccounts") val activeBankAccounts get() = getActiveBankAccounts()
    fun getActiveBankAccounts(): ArrayList<FundingSource> {
        return getActiveFundingSources(true)
    }

    fun getActiveBankAccountsAndDebitCards(): ArrayList<FundingSource> {
        return getActiveFundingSources(false)
    }

    @get:JvmName("disabledActiveFundingSourcesForWalletModules") val disabledActiveFundingSourcesForWalletModules get() = getDisabledActiveFundingSourcesForWalletModules()
    /**
     * Takes non-discarded bank accounts, newest created first, and keeps those whose parsed status
     * is neither OKAY nor IN_PROGRESS.
     */
    fun getDisabledActiveFundingSourcesForWalletModules(): List<FundingSource> {
        val fundingSources: List<FundingSource> = daoSession.fundingSourceDao.queryBuilder()
            .where(DiscardedAt.isNull())
            .where(PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
            .orderDesc(CreatedAt)
            .list()
        val disabledBankAccounts: ArrayList<FundingSource> = ArrayList()
        val enabledStatuses: ArrayList<Int> = ArrayList()
        enabledStatuses.add(FundingSource.Status.OKAY.status)
        enabledStatuses.add(FundingSource.Status.IN_PROGRESS.status)

        for (fundingSource in fundingSources) {
            try {
                // The JSON in data is parsed anew for every row on each call.
                if (!enabledStatuses.contains(Utils.sharedMapper.readValue(
                        fundingSource.data,
                        BankAccountFundingSourceData::class.java
                    ).status)) {
                    disabledBankAccounts.add(fundingSource)
                }
            } catch (e: JsonProcessingException) {
                // A row whose JSON cannot be parsed is only logged, so it is left out of the
                // result rather than treated as disabled.
                e.printStackTrace()
            }
        }
        return disabledBankAccounts
    }

    /**
     * Same query as above but keeps only OKAY, so an IN_PROGRESS account counts as enabled there
     * yet is not returned here; the order stays newest created first.
     */
    fun getEnabledActiveFundingSources(): List<FundingSource> {
        val fundingSources: List<FundingSource> = daoSession.fundingSourceDao.queryBuilder()
            .where(DiscardedAt.isNull())
            .where(PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
            .orderDesc(CreatedAt)
            .list()
        val activeBankAccounts: ArrayList<FundingSource> = ArrayList()

        for (fundingSource in fundingSources) {
            try {
                if (Utils.sharedMapper.readValue(
                        fundingSource.data,
                        BankAccountFundingSourceData::class.java
                    ).status == FundingSource.Status.OKAY.status) {
                    activeBankAccounts.add(fundingSource)
                }
            } catch (e: JsonProcessingException) {
                e.printStackTrace()
            }
        }
        return activeBankAccounts
    }

    fun getFundingSource(sourceUUId: String?): FundingSource? {
        // A null id returns null without touching the database.
        if (sourceUUId == null) return null
        return daoSession.fundingSourceDao.queryBuilder()
            .where(com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.Uuid.eq(sourceUUId))
            .unique()
    }

    fun getFundingSourceStatusDescription(fundingSource: FundingSource): String {
        // Discarded rows report "discarded" before any status is read.
        if (fundingSource.discardedAt != null) return "discarded"
        val statusInt = getFundingSourceStatus(fundingSource)
        return FundingSource.Status.getStatusDescription(statusInt)
    }

    fun getMultiFundingSourceStatus(): String {
        val bankAccounts: List<FundingSource>? = getAllBankAccounts()
        // Example: two bank account rows, neither parsing as OKAY, gives the description of the
        // newer one by CreatedAt, which may itself be "discarded"; any OKAY row gives "present";
        // no bank account rows at all, discarded included, gives "none".
        return if (bankAccounts == null || bankAccounts.isEmpty()) "none"
        else if (getEnabledActiveFundingSources().isEmpty()) getFundingSourceStatusDescription(
            getMostRecentlyAddedFundingSource()
        )
        else "present"
    }

    fun getMultiFundingSourceUUID(): String? {
        var fundingSourceUUIDOverride: String? = null
        val bankAccounts: List<FundingSource>? = getAllBankAccounts()
        if (bankAccounts != null && !bankAccounts.isEmpty()) {
            val enabledActiveFundingSources: List<FundingSource> = getEnabledActiveFundingSources()
            // With no OKAY account, falls back to the newest created bank account whatever its
            // status or discard state; otherwise index 0 is the newest created OKAY account.
            if (enabledActiveFundingSources.isEmpty()) fundingSourceUUIDOverride =
                getMostRecentlyAddedFundingSource().uuid
            else fundingSourceUUIDOverride = enabledActiveFundingSources[0].uuid
        }
        // Null only when no bank account rows exist.
        return fundingSourceUUIDOverride
    }

    fun getSingleFundingSourceStatus(): String {
        var fundingSourceStatus = "none"
        val fundingSources = getAllBankAccounts()
        // Queried even when there are no bank accounts; the result is used only if the list below
        // is non-empty.
        val activeBankFundingSource = queryActiveBankFundingSource()
        if (fundingSources != null && !fundingSources.isEmpty()) {
            // With rows present but none non-discarded, the fallback can only find a discarded
            // row, so the result is then "discarded".
            fundingSourceStatus = activeBankFundingSource?.let {
                getFundingSourceStatusDescription(activeBankFundingSource)
            } ?: getFundingSourceStatusDescription(getMostRecentlyAddedFundingSource())
        }
        return fundingSourceStatus
    }

    fun getWalletCardAccountTopUpFundingSource(walletCardAccount: WalletCardAccount?): FundingSource? {
        var fundingSource: FundingSource? = null
        val fundingSourceId: String? = walletCardAccount?.topUpFundingSourceId
        // TextUtils.isEmpty is true for both a null and an empty id, so a null account returns
        // null without a query.
        if (TextUtils.isEmpty(fundingSourceId)) return fundingSource
        fundingSource = daoSession.fundingSourceDao.queryBuilder().where(FundingSourceDao.Properties.Uuid.eq(
                        fundingSourceId)
            )
            .unique()
        return fundingSource
    }

    @get:JvmName("walletFundingSource") val walletFundingSource get() = getWalletFundingSource()
    /**
     * Matches any WALLET row, discarded ones included.
     */
    fun getWalletFundingSource(): FundingSource? {
        return daoSession.fundingSourceDao.queryBuilder()
            .where(FundingSourceDao.Properties.PrimaryType.eq(FundingSource.Type.WALLET.type))
            .unique()
    }

    fun saveFundingSource(fundingSource: FundingSource) {
        fundingSource.update(daoSession)
        // Notifies only after the write has been made.
        dataUpdateListener.onNewDataAvailable()
    }

    /**
     * A null list does nothing and sends no notification.
     */
    fun saveFundingSources(fundingSources: ArrayList<FundingSource>?) {
        fundingSources?.let { fundingSourcesList ->
            daoSession.runInTx {
                // Read before the incoming rows are written; it holds every stored row, discarded
                // ones included.
                val existingFundingSources = queryFundingSources()
                val processedFundingSources = fundingSourcesList.map { fundingSource ->
                    fundingSource.update(daoSession)
                    fundingSource.uuid
                }
                for (existingFundingSource in existingFundingSources) {
                    // Example: stored A, B, C and incoming A, D leave A and D written and B and C
                    // deleted; an empty incoming list deletes every stored row.
                    if (existingFundingSource.uuid !in processedFundingSources) {
                        daoSession.fundingSourceDao.delete(existingFundingSource)
                        // Also drops the deleted entity from the session cache so later loads in
                        // this session do not hand it back.
                        daoSession.fundingSourceDao.detach(existingFundingSource)
                    }
                }
            }
            // Sent once, after the transaction block has finished.
            dataUpdateListener.onNewDataAvailable()
        }
    }

    fun queryActiveBankFundingSource(): FundingSource? {
        return getActiveFundingSource(true)
    }

    fun queryActiveBankOrDebitFundingSource(): FundingSource? {
        return getActiveFundingSource(false)
    }

    fun queryFundingSources(): List<FundingSource> {
        return daoSession.fundingSourceDao.queryBuilder()
            .orderDesc(FundingSourceDao.Properties.UpdatedAt).list()
    }

    /**
     * Unlike getActiveFundingSource, this returns every match, oldest created first, as a new list
     * that is empty when nothing matches.
     */
    fun getActiveFundingSources(onlyBankAccounts: Boolean): ArrayList<FundingSource> {
        val activeBankAccounts: ArrayList<FundingSource> = ArrayList()
        val fundingSourceQuery = daoSession.fundingSourceDao.queryBuilder()
        val fundingSources = when (onlyBankAccounts) {
            true ->  fundingSourceQuery
                .where(PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
                .where(DiscardedAt.isNull())
                .orderAsc(CreatedAt)
                .list()
            false ->  fundingSourceQuery
                .whereOr(
                    PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type),
                    PrimaryType.eq(FundingSource.Type.DEBIT_CARD.type)
                )
                .where(DiscardedAt.isNull())
                .orderAsc(CreatedAt)
                .list()
        }
        if (fundingSources.size > 0) {
            activeBankAccounts.addAll(fundingSources)
        }
        return activeBankAccounts
    }

    /**
     * No DiscardedAt filter and no ordering; the three status methods above compare its result to
     * empty before calling getMostRecentlyAddedFundingSource.
     */
    fun getAllBankAccounts(): List<FundingSource> {
        return daoSession.fundingSourceDao.queryBuilder()
            .where(FundingSourceDao.Properties.PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
            .list()

    }

    //region private helpers

    // Most recently updated, non-discarded source of the requested kind
    private fun getActiveFundingSource(onlyBankAccounts: Boolean): FundingSource? {
        val fundingSourceQuery = daoSession.fundingSourceDao.queryBuilder()
        val fundingSources = when (onlyBankAccounts) {
            true ->  fundingSourceQuery
                .where(PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
                .where(DiscardedAt.isNull())
                .orderDesc(UpdatedAt)
                .limit(1)
                .list()
            false ->  fundingSourceQuery
                .whereOr(
                    PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type),
                    PrimaryType.eq(FundingSource.Type.DEBIT_CARD.type)
                )
                .where(DiscardedAt.isNull())
                .orderDesc(UpdatedAt)
                .limit(1)
                .list()
        }
        // limit(1) leaves at most one row, and null stands for no match.
        return if (fundingSources.size > 0) fundingSources[0] else null
    }

    /**
     * Throws IndexOutOfBoundsException when no bank account rows exist; each caller in this class
     * reaches it only after getAllBankAccounts has returned a non-empty list, and discarded rows
     * can be returned.
     */
    private fun getMostRecentlyAddedFundingSource(): FundingSource {
        return (daoSession.fundingSourceDao.queryBuilder()
            .where(FundingSourceDao.Properties.PrimaryType.eq(FundingSource.Type.BANK_ACCOUNT.type))
            .orderDesc(com.Zenrilor.ZenrilorMobile.db.FundingSourceDao.Properties.CreatedAt)
            .list())[0]
    }

    //endregion private helpers

//region static helpers

        companion object {
            /**
             * Returns UNKNOWN for wallet or other types and when the parsed data is null; unlike
             * the filters above it reads the data objects on the row rather than parsing data with
             * sharedMapper.
             */
            fun getFundingSourceStatus(fundingSource: FundingSource): Int {
                var status = FundingSource.Status.UNKNOWN.status
                if (fundingSource.primaryType == FundingSource.Type.BANK_ACCOUNT.type) {
                    val bankAccountData: BankAccountFundingSourceData? =
                        fundingSource.bankAccountFundingSourceData
                    if (bankAccountData != null) {
                        status = bankAccountData.status
                    }
                } else if (fundingSource.primaryType == FundingSource.Type.DEBIT_CARD.type) {
                    val debitCardFundingSourceData: DebitCardFundingSourceData? = fundingSource.debitCardFundingSourceData
                    if (debitCardFundingSourceData != null) {
                        status = debitCardFundingSourceData.status
                    }
                }
                return status
            }
        }

    //endregion static Helpers

}
