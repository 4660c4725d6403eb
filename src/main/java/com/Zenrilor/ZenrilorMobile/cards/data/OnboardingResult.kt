/*
 * Holds an onboarding status and its screens, each with a type plus optional data and choices. The
 * screens list starts empty.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

class OnboardingResult {
    var status: String? = null
    var screens: List<Screen> = listOf()

    class Screen(
        val type: String,
        val data: Map<String, Any>? = null,
        val choices: List<Map<String, String>>? = null
    )
}
