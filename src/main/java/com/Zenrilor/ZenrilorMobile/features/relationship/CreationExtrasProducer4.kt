/*
 * Supplies CreationExtras when a ViewModel is created: the caller's producer wins when given,
 * otherwise the fragment's default extras are used.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer4(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment,
) : () -> CreationExtras {
	/**
	 * Both sources are read at each call, not at construction.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
