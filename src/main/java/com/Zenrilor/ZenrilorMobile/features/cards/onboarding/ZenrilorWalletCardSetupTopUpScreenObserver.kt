package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.lifecycle.Observer

/**
 * Wraps a function as a LiveData [Observer].
 */
private fun <T> observerFor(function: (T) -> Unit): Observer<T> = Observer(function)
