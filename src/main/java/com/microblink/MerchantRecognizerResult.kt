/*
 * A data class RecognizerResult that carries one name string and compares by value.
 */
package com.microblink

data class MerchantRecognizerResult(
    val name: String,
) : RecognizerResult
