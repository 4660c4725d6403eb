/*
 * Holds a navigation handle that close() clears to null, so later reads find none.
 */
package androidx.lifecycle

import dev.enro.core.NavigationHandle
import java.io.Closeable

class ClosableNavigationHandleReference(navigationHandle: NavigationHandle) : Closeable {
    var navigationHandle: NavigationHandle? = navigationHandle

    override fun close() {
        navigationHandle = null
    }
}
