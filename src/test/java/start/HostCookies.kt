// The host's part: a device's CookieManager answers removeAllCookies/removeSessionCookies later, on the main
// thread; Robolectric's answers at once, inside the call.
package start

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import android.webkit.ValueCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/** The process's cookie manager, delivering the removal callbacks as a device does. */
@Implements(CookieManager::class)
class HostCookies {
    private class Later : RoboCookieManager() {
        override fun removeAllCookies(callback: ValueCallback<Boolean>?) =
            super.removeAllCookies { removed -> Handler(Looper.getMainLooper()).post { callback?.onReceiveValue(removed) } }

        override fun removeSessionCookies(callback: ValueCallback<Boolean>?) =
            super.removeSessionCookies { removed -> Handler(Looper.getMainLooper()).post { callback?.onReceiveValue(removed) } }
    }

    companion object {
        private var instance: CookieManager? = null

        @JvmStatic
        @Implementation
        fun getInstance(): CookieManager = instance ?: Later().also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
        }
    }
}
