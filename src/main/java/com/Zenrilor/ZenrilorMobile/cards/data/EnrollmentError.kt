/*
 * Holds an enrollment error's detail and status, both null until set.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

class EnrollmentError {
    var detail: String? = null
    var status: String? = null
}
