/*
 * Pushes the imported-transaction-source onboarding destination only when the feature name equals
 * "transaction_import"; null or any other name does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import dev.enro.core.push

fun ConnectedAccountsSettings.pushTransactionImportOnboarding(featureName: String?) {
    if (featureName == "transaction_import") {
        navigation.push(ImportedTransactionSourceOnboardingNavigationKey())
    }
}
