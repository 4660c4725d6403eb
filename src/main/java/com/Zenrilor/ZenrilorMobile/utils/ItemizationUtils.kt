/*
 * Maps between person local ids and Person objects through DataManager, decides itemization access
 * from the participant count, and totals receipt item amounts rounded to pennies.
 */
package com.Zenrilor.ZenrilorMobile.utils

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.ocr.Receipt
import java.math.BigDecimal

object ItemizationUtils {

    @JvmStatic
    fun getPeopleFromIds(dataManager: DataManager, peopleIds: List<Long>): ArrayList<Person> {
        val people = ArrayList<Person>()
        for (id in peopleIds) {
            val person = dataManager.getPersonForLocalId(id)
            // Ids with no matching person are skipped, so ids [1, 2, 3] with 2 unknown give two
            // people.
            person?.let { people.add(it) }
        }
        return people
    }

    @JvmStatic
    fun getPeopleIds(people: List<Person>): ArrayList<Long> {
        val peopleIds = ArrayList<Long>()
        for (person in people) {
            peopleIds.add(person.id)
        }
        return peopleIds
    }

    enum class AccessCode {
        GRANTED,
        DENIED
    }

    fun getItemizationAccessCode(receipt: Receipt, participants: List<Person>): AccessCode {
        // Only exactly one participant is denied; the receipt is unused, so zero or several
        // participants are granted.
        return if (participants.size == 1) {
            AccessCode.DENIED
        } else {
            AccessCode.GRANTED
        }
    }

    fun getReceiptItemsTotal(items: List<Receipt.Item>): BigDecimal {
        var total: BigDecimal = BigDecimal.ZERO
        for (item in items) {
            total = total.add(item.amount)
        }
        // An empty list totals zero.
        return MathUtils.roundedToPennies(total)!!
    }
}
