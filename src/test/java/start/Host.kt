// The host's part of the app start: what a device does before the Application's own onCreate runs.
package start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import androidx.work.Configuration
import androidx.work.WorkManager
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.SystemDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * On a device the libraries' content providers (androidx.startup, Firebase) run just before the
 * Application's onCreate; Robolectric runs none of them. The app's onCreate starts with
 * super.onCreate(), so this shadow of Application.onCreate does that part at the same moment.
 */
@Implements(Application::class)
class HostApplication : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    fun onCreate() = Host.prepare(application)
}

object Host {
    /** System property: host:port of the server stand-in, stored as the app's API host override. */
    const val API_HOST = "start.host"

    /** The first exception that ended a thread: the platform's handler would have ended the process. */
    @Volatile
    var fatal: Throwable? = null

    private var providersCreated = false

    fun prepare(app: Application) {
        // A device's clock shows today's date; Robolectric's starts 100 s after 1970 (its uptime and wall time are one clock).
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli())
        // The platform's last-resort handler (RuntimeInit on a device) logs the crash; libraries chain to it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                System.err.println("FATAL EXCEPTION: ${t.name}")
                e.printStackTrace()
                if (fatal == null) fatal = e
            }
        }
        // The content providers the manifest declares (androidx.startup's, Firebase's ...), created as a device
        // creates them before the Application's onCreate.
        // Once per sandbox: what they set up (ML Kit's context, androidx.startup's initializers) is static state,
        // which the tests of one sandbox share as the components of one process would.
        if (!providersCreated) {
            providersCreated = true
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
                .providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
                    Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
                }
        }
        // The OAuth consumer the app signs its calls with and the analytics ids: a device build carries its own in
        // the native library; here the library's stand-in reads settings. The server stand-in checks no consumer and
        // the analytics service is not reachable from here, so any names do (the pool id only needs its form).
        val settings = mapOf(
            "oauthConsumerKey" to "host-consumer", "oauthPrivateKey" to "host-secret",
            "pinpointId" to "host-analytics", "cognitoPoolId" to "us-east-1:00000000-0000-0000-0000-000000000000",
        )
        for ((key, value) in settings) {
            if (System.getProperty("binary-logging.$key") == null) System.setProperty("binary-logging.$key", value)
        }
                // Fresco: no SoLoader in a JVM; the library's own fallback loads through System.loadLibrary.
        NativeLoader.initIfUninitialized(SystemDelegate())
        // A device's spinner tells its listener of a new selection in its next layout, and only when the selection
        // changed; Robolectric's shadow calls the listener inside every setSelection unless told to leave it to the view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // A device's activity is a visual context on its display (Context.getDisplay); Robolectric gives activities
        // the application's base context, which has none, unless told to make activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true")
        // A device tells a bound service's connection of a disconnection only when the service dies; Robolectric
        // also calls onServiceDisconnected inside unbindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // A device names the application's default process after its package; WorkManager runs work only there.
        app.applicationInfo.processName = app.packageName
        // and reports its network as validated, which WorkManager waits for before work that needs the network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            for (c in listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED)) shadowOf(it).addCapability(c)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // WorkManager: androidx.startup's WorkManagerInitializer when the manifest names it; else its default configuration.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // A device has a browser: an app answering web links (VIEW http/https) besides the app's own.
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        // Firebase Sessions binds a service of its own that hands back a messenger; the test host can't carry one
        // across its binder, so the binding is refused (before Firebase starts, which binds from a
        // background thread), which the library handles by keeping its events.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        // Firebase: FirebaseInitProvider with the google-services values on a device. The project has no
        // such values, so these name a local project that reaches no service.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(
                app,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("A" + "0".repeat(38))
                    .setProjectId("zenrilor-host")
                    .build(),
            )
        }
        // The server: the app's own setting, set through its ApiHostProvider before its first call, on the
        // encrypted preferences that the app's DataModule provides (found by name: the start is host code).
        System.getProperty(API_HOST)?.let {
            val module = Class.forName("com.Zenrilor.ZenrilorMobile.di.module.DataModule")
            val prefs = module.getMethod("encryptedSharedPreferences", Context::class.java)
                .invoke(module.getDeclaredConstructor().newInstance(), app) as SharedPreferences
            ApiHostProvider.ApiHostProviderImpl(prefs).setHost(it)
        }
    }
}
