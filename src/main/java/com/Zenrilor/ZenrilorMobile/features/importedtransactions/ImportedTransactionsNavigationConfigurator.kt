/*
 * A singleton applied to the navigation handle configuration for ImportedTransactionsNavigationKey
 * screens; it changes nothing, leaving each option as the library sets it.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey

import dev.enro.core.NavigationHandleConfiguration

object ImportedTransactionsNavigationConfigurator: (NavigationHandleConfiguration<ImportedTransactionsNavigationKey>) -> Unit  {
    override fun invoke(configuration: NavigationHandleConfiguration<ImportedTransactionsNavigationKey>) {
        // Default configuration: nothing to set up
    }
}
