/*
 * Immutable precondition prompt data; every field is required except cancelButtonText.
 */
package com.Zenrilor.ZenrilorMobile.web

class PreconditionData(
    val status: String,
    val title: String,
    val detail: String,
    val confirmationCode: String,
    val confirmButtonText: String,
    val cancelButtonText: String?,
)
