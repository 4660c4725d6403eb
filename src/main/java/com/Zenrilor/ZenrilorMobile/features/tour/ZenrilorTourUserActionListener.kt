/*
 * Callbacks the tour screens use to report the user's taps to their host.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

interface ZenrilorTourUserActionListener {
    fun onSkipTapped(screenName: String)
    fun onProLearnMoreTapped()
    fun onAddHomeTapped()
    fun onAddTripTapped()
}
