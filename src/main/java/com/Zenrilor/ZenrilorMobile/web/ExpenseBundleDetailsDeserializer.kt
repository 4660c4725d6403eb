/*
 * Builds an ExpenseBundleDetails from JSON. It sets id directly and converts the expenses array
 * into typed ExpenseBundleExpense objects, returning false for any other field.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseBundleDetails
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseBundleExpense
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class ExpenseBundleDetailsDeserializer :
    BaseJsonDeserializer<ExpenseBundleDetails>(ExpenseBundleDetails::class.java) {
    override fun createObject() = ExpenseBundleDetails()

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        expenseBundleDetails: ExpenseBundleDetails,
        fieldName: String?,
    ): Boolean {
        when (fieldName) {
            "id" -> expenseBundleDetails.id = parseString(jp)
            "expenses" -> {
                // The whole array is first read as generic maps. A null parser fails here through
                // the !! operator.
                val expenses = jp!!.readValueAs(object :
                    TypeReference<ArrayList<HashMap<String, Any>>>() {}) as ArrayList<HashMap<String, Any>>
                // Each map is converted through Utils.sharedMapper, so an expense follows that
                // mapper's own rules. The results are copied into a new ArrayList.
                expenseBundleDetails.expenses = ArrayList(expenses.map {
                    Utils.sharedMapper.convertValue(it, ExpenseBundleExpense::class.java)
                })
            }
            else -> return false
        }
        return true
    }
}
