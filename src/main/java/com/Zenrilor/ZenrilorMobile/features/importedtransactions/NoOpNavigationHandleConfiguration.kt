/*
 * An empty configuration block for a navigation handle keyed by
 * ImportedTransactionModalNavigationKey, for call sites that require a configuration lambda but
 * add nothing to it.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import dev.enro.core.NavigationHandleConfiguration

private object NoOpNavigationHandleConfiguration : Function1<NavigationHandleConfiguration<ImportedTransactionModalNavigationKey>, Unit> {
    override fun invoke(configuration: NavigationHandleConfiguration<ImportedTransactionModalNavigationKey>) {
        // no-op configuration
    }
}
