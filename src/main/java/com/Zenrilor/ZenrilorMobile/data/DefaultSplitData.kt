/*
 * DefaultSplitData holds a group's default split as a split type plus a map from local person ID
 * to a numeric share. It is built from a SplitChoicesValue, from the split screen's SplitData, or
 * from a server Group through the companion loaders. It converts back to a SplitChoicesValue or to
 * a snake_case JSON string for the server, and that JSON step swaps local IDs for server IDs,
 * emails or phones through DataManager. Equality and hashing look only at the type and the shares.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

/**
 * The primary constructor is private, so every instance comes from the two secondary constructors
 * or the companion loaders.
 */
class DefaultSplitData private constructor(
    val splitType: AddExpenseSplitFragment.SplitType,
    owedShares: HashMap<Long, Double>,
    private val dataManager: DataManager,
) {

    /**
     * Values mean share counts, percents, or 1.0/0.0 inclusion flags, depending on splitType. Only
     * the class can reassign the map, which the PERCENT branch below does.
     */
    var owedShares: HashMap<Long, Double> = owedShares
        private set

    /**
     * Acceptable input is from translated SplitChoicesValue to Default Splitting
     * SHARES, PERCENT, EQUAL
     */
    constructor(
        dataManager: DataManager,
        splitChoices: SplitChoicesValue,
    ) : this(
        splitType = when (splitChoices.splitType) {
            // Only these three choice types map across. Any other type throws
            // IllegalArgumentException before an instance exists. Each choice value is converted
            // to Double.
            SplitChoicesType.SHARES -> AddExpenseSplitFragment.SplitType.SHARES
            SplitChoicesType.PERCENT -> AddExpenseSplitFragment.SplitType.PERCENT
            SplitChoicesType.EQUAL -> AddExpenseSplitFragment.SplitType.EQUAL
            else -> throw IllegalArgumentException("Default split does not support ${splitChoices.splitType}")
        },
        // copy the split choices into a new map of doubles
        owedShares = HashMap(
            splitChoices.splitChoices.mapValues { it.value.toDouble() },
        ),
        dataManager = dataManager,
    )

    /**
     * Acceptable input is from SplitData
     * We want to prevent unsupported SplitData.SplitType values and map shares and percent to
     * their corresponding data
     */
    constructor(
        dataManager: DataManager,
        splitState: AddExpenseSplitFragment.SplitData,
    ) : this(
        splitType = splitState.splitType(),
        owedShares = HashMap(),
        dataManager = dataManager,
    ) {
        // This reads the splitType property already set by the primary constructor from
        // splitState.splitType().
        when (splitType) {
            AddExpenseSplitFragment.SplitType.SHARES -> {
                // copying each share as a double
                splitState.getmShares().keys.forEach { id ->
                    owedShares[id] = splitState.getmShares()[id]!!.toDouble()
                }
            }

            // This takes the map returned by getmPercent as is, with no conversion or rounding.
            AddExpenseSplitFragment.SplitType.PERCENT -> {
                // using the percent map directly
                owedShares = splitState.getmPercent()
            }

            // For example, {5: true, 6: false} becomes {5: 1.0, 6: 0.0}. getSplitChoicesValue
            // turns these back into ONE and ZERO.
            AddExpenseSplitFragment.SplitType.EQUAL -> {
                // translating boolean values into 0.0 or 1.0
                splitState.getmEqualAmounts().entries.forEach {
                    owedShares[it.key] =
                        if (it.value) {
                            1.0
                        } else {
                            0.0
                        }
                }
            }

            else -> {
                // Split types other than SHARES, PERCENT and EQUAL are rejected.
                throw IllegalArgumentException("Invalid default split type")
            }
        }
    }

    /**
     * Finds the Person for each local ID in owedShares and uses their "server" ID, or
     * their email or phone if the server ID is not available.
     */
    private val serverUserShares: ArrayList<UserSplit>
        get() {
            // This list is rebuilt from owedShares on every read, so it reflects the current map.
            val userShares = ArrayList<UserSplit>()
            owedShares.keys.forEach { localId ->
                val localIdAsLong = localId.toLong()
                // The !! throws if DataManager knows no person for a local ID in owedShares.
                val person = dataManager.getPersonForLocalId(localIdAsLong)!!
                if (person.personId != null) {
                    userShares.add(
                        UserSplit(
                            person.personId, null,
                            owedShares[localIdAsLong].toString(),
                        ),
                    )
                } else {
                    // When there is no server ID, an email is preferred over a phone, and null is
                    // sent if neither is set. The share travels as Double.toString, so 2.0 is sent
                    // as "2.0".
                    val email = if (!TextUtils.isEmpty(person.email)) {
                        person.email
                    } else if (!TextUtils.isEmpty(person.phone)) {
                        person.phone
                    } else {
                        null
                    }
                    userShares.add(UserSplit(null, email, owedShares[localIdAsLong].toString()))
                }
            } // end of iteration over owed_shares
            return userShares
        }

    @get:JvmName("defaultSplitDataString") val defaultSplitDataString get() = getDefaultSplitDataString()
    fun getDefaultSplitDataString(): String {
        // SNAKE_CASE makes the UserSplit property names come out in snake_case, matching the keys
        // written below.
        val objectMapper = Utils.serverObjectMapper(null)
        objectMapper.propertyNamingStrategy = PropertyNamingStrategy.SNAKE_CASE
        var serializedShares: JSONArray? = null
        // If serialization fails, the error goes to Crashlytics and serializedShares stays null.
        // org.json's put with a null value removes the key, so owed_shares is then left out.
        try {
            serializedShares = JSONArray(objectMapper.writeValueAsString(serverUserShares))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val json = JSONObject()
        // The split type is sent as its toString form.
        val splitTypeStr: String = splitType.toString()
        try {
            json.put("split_type", splitTypeStr)
            json.put("owed_shares", serializedShares)
        } catch (err: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(err)
        }
        return json.toString()
    }

    @get:JvmName("splitChoicesValue") val splitChoicesValue get() = getSplitChoicesValue()
    /**
     * This reverses the SplitChoicesValue constructor. SHARES and PERCENT values are rounded to
     * two decimals with HALF_UP, so 33.333 becomes 33.33 and 2.0 becomes 2.00.
     */
    fun getSplitChoicesValue(): SplitChoicesValue {
        return when (splitType) {
            AddExpenseSplitFragment.SplitType.SHARES -> {
                SplitChoicesValue(
                    splitType = SplitChoicesType.SHARES,
                    splitChoices = HashMap(
                        owedShares.mapValues { (_, value) ->
                            BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
                        },
                    ),
                )
            }

            AddExpenseSplitFragment.SplitType.PERCENT -> {
                SplitChoicesValue(
                    splitType = SplitChoicesType.PERCENT,
                    splitChoices = HashMap(
                        owedShares.mapValues { (_, value) ->
                            BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
                        },
                    ),
                )
            }

            // Only an exact 0.0 maps to ZERO, and any other value, including a negative one, maps
            // to ONE.
            AddExpenseSplitFragment.SplitType.EQUAL -> {
                SplitChoicesValue(
                    splitType = SplitChoicesType.EQUAL,
                    splitChoices = HashMap(
                        owedShares.mapValues { (_, value) ->
                            if (value == 0.0) {
                                BigDecimal.ZERO
                            } else {
                                BigDecimal.ONE
                            }
                        },
                    ),
                )
            }

            else -> {
                // This rejects split types that no constructor admits.
                throw IllegalArgumentException("Invalid default split type")
            }
        }
    }

    /**
     * dataManager is left out of the hash, in step with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(splitType, owedShares)
    }

    /**
     * Two instances with the same type and the same share map are equal even if they hold
     * different DataManagers. HashMap equality compares the Double values with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultSplitData) return false
        return (
            splitType == other.splitType &&
                owedShares == other.owedShares
            )
    }

    /**
     * Return Boolean on whether or not the values are equal
     */
    fun isSharesSplitEqually(): Boolean {
        // Compare every share against the first one
        val sharesSet = owedShares.values
        // An empty or one-entry map returns true. Double.compare treats NaN as equal to NaN and
        // 0.0 as different from -0.0.
        var currentElement: Double? = null // running loop value
        for (element in sharesSet) {
            if (currentElement == null) { // assigning initial value
                currentElement = element
                continue
            }
            if (java.lang.Double.compare(element, currentElement) != 0) {
                return false
            }
        }
        return true
    }

    /**
     * The output includes dataManager's own toString.
     */
    override fun toString(): String {
        return "DefaultSplitData{" +
            "splitType=" + splitType +
            ", owedShares=" + owedShares +
            ", dataManager=" + dataManager +
            '}'
    }

    companion object {
        @JvmStatic
        fun loadSplitData(
            dataManager: DataManager,
            defaultSplit: DefaultSplit?,
            members: List<GroupMember>,
        ): DefaultSplitData? {
            // The result is null when defaultSplit is null, when it has no owedShares, or when
            // fromSplitString does not recognise the type. An empty share list still yields an
            // instance with an empty map.
            val owedShares: HashMap<Long, Double> = HashMap()

            if (defaultSplit != null) {
                val splitType = AddExpenseSplitFragment.SplitType.fromSplitString(defaultSplit.defaultSplitType)
                defaultSplit.owedShares?.let { userShares ->
                    if (splitType != null) {
                        // For each member, the local person is looked up by server ID, and every
                        // split whose userId matches stores that person's share under the local
                        // ID. If several splits match, the last one wins. Members with no matching
                        // split are left out of the map.
                        members.forEach { gm ->
                            val personId = gm.person.personId
                            // This lookup runs for every member, even when no split matches that
                            // member.
                            val person = dataManager.getPersonForServerId(personId)
                            userShares.forEach { split ->
                                if (split.userId != null &&
                                    split.userId == personId
                                ) {
                                    owedShares[person.id] = split.owedShare.toDouble()
                                }
                            }
                        }
                        return DefaultSplitData(
                            splitType = splitType,
                            owedShares = owedShares,
                            dataManager = dataManager,
                        )
                    }
                }
            }
            return null
        }

        /**
         * Takes the group object needed for split data from API and returns a data Object
         * that holds the owed shares for each member, keyed by the person's local ID
         */
        @JvmStatic
        fun retrieveDefaultSplitData(
            dataManager: DataManager,
            group: Group?,
        ): DefaultSplitData? {
            // Only the current user's member entry supplies the defaultSplit, and the first match
            // returns. The result is null for a null group or when the current user is not a
            // member.
            if (group != null) {
                group.members.forEach { member ->
                    if (member.person == dataManager.currentUser) {
                        return loadSplitData(
                            dataManager = dataManager,
                            defaultSplit = member.defaultSplit,
                            members = group.members,
                        )
                    }
                }
            }
            return null
        }
    }
}
