/*
 * Handles the result of building a person from a chosen token: sets the chosen email on the
 * contact's person, matches it to a friend through the data manager, and adds that friend to the
 * chooser.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment

internal class TokenAddedBuildPersonListener(
    private val tokenCandidate: PersonAutoCompleteTextView.TokenCandidate,
    private val fragment: AddExpenseRootFragment
) : PersonBuilderFragment.OnBuildPersonListener {
    override fun onSuccessfulBuildPerson(name: String, email: String) {
        // Unchecked cast: a token candidate other than Contact throws ClassCastException here.
        val person = (tokenCandidate as PersonAutoCompleteTextView.TokenCandidate.Contact).person
        person.selectedEmail = email
        val friend = fragment.dataManager.getPersonForABPerson(person)
        // When no friend matches, nothing is added and the token is dropped without notice.
        if (friend != null) {
            fragment.personChooser.addPerson(friend, person)
        }
    }

    override fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber) {
        // A picked phone number follows the email path, with its international form stored as
        // selectedEmail.
        onSuccessfulBuildPerson(name, phoneNumber.internationalNumber)
    }

    /**
     * Cancelling leaves the chooser unchanged.
     */
    override fun onCancelBuildPerson() {}
}
