// The host's part: a device creates a manifest receiver when a broadcast for it arrives, after the
// Application's onCreate; Robolectric creates them all while it installs the app, before onCreate.
package start

import android.app.AppComponentFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Hands Robolectric a receiver that creates the app's own one on its first broadcast, as a device would. */
@Implements(AppComponentFactory::class)
class LazyReceivers {
    @Implementation
    fun instantiateReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver =
        object : BroadcastReceiver() {
            private val receiver by lazy {
                cl.loadClass(className).asSubclass(BroadcastReceiver::class.java).getDeclaredConstructor().newInstance()
            }

            override fun onReceive(context: Context, intent: Intent) = receiver.onReceive(context, intent)
        }
}
