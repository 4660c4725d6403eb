/*
 * Declares callbacks for a promotion module's button presses, paired-string module actions,
 * dismissal and view reporting.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

interface PromotionModuleActionHandler {
    fun handlePrimaryButtonAction()

    fun handleSecondaryButtonAction()

    fun handleModuleAction(actionData: Pair<String, String>)

    fun handleDismissAction()

    fun dismissModule(logDismissEventIfEnabled: Boolean)

    fun reportViewEvent()
}
