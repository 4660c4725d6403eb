// The host's part: a device's Activity.createPendingResult hands out a PendingIntent whose send delivers its code
// (and data) to that activity's onActivityResult, as the activity manager does; Robolectric's answers null.
package start

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowPendingIntent
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** An activity's pending result: the activity, its request code and the data it carries. */
private class PendingResult(val activity: WeakReference<Activity>, val requestCode: Int, val data: Intent)

private val pendingResults = WeakHashMap<PendingIntent, PendingResult>()

@Implements(Activity::class)
class HostActivity : ShadowActivity() {
    @RealObject
    private lateinit var activity: Activity

    @Implementation
    fun createPendingResult(requestCode: Int, data: Intent, flags: Int): PendingIntent {
        // One per activity and request code, as the activity manager keys them.
        val key = Intent(data).setIdentifier("result:${System.identityHashCode(activity)}:$requestCode")
        val pending = PendingIntent.getBroadcast(activity, requestCode, key, flags or PendingIntent.FLAG_IMMUTABLE)
        pendingResults[pending] = PendingResult(WeakReference(activity), requestCode, data)
        return pending
    }
}

@Implements(PendingIntent::class)
class HostPendingIntent : ShadowPendingIntent() {
    @RealObject
    private lateinit var pending: PendingIntent

    @Implementation
    override fun send(
        context: Context?, code: Int, intent: Intent?, onFinished: PendingIntent.OnFinished?, handler: Handler?,
        requiredPermission: String?, options: Bundle?,
    ) {
        val result = pendingResults[pending] ?: return super.send(context, code, intent, onFinished, handler, requiredPermission, options)
        if (isCanceled) throw PendingIntent.CanceledException()
        val data = Intent(result.data).also { if (intent != null) it.fillIn(intent, 0) }
        if (flags and PendingIntent.FLAG_ONE_SHOT != 0) pending.cancel()
        Handler(Looper.getMainLooper()).post {
            result.activity.get()?.takeUnless { it.isDestroyed }?.let {
                Shadow.extract<ShadowActivity>(it).internalCallDispatchActivityResult(null, result.requestCode, code, data)
            }
        }
    }

}
