/*
 * Adds a receiver helper that runs a block only on non-empty strings.
 */
@file:JvmName("StringsKt")

package com.microblink

fun <R> String?.takeIfNotNullOrEmpty(executionBlock: String.() -> R): R? =
  if (isNullOrEmpty()) null else executionBlock()
