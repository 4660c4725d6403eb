// The app's start (tools/start.sh): the server stand-in, then the app under Robolectric as a device runs it.
package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.Security
import kotlin.system.exitProcess

/**
 * Runs once from [main]: the Application is made from the manifest, the launcher activity is
 * started, and every activity the app opens follows. Each screen it ends on is printed (its texts)
 * and drawn into a PNG under the output directory.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's, which can't start with Conscrypt first among the providers.
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStart {
    @Test
    fun start() {
        val out = File(System.getProperty(OUT, "target/start"))
        val device = Device()
        val launcher = device.launch().javaClass
        device.settle(20_000) { it.javaClass != launcher }
        device.show(out, "1-start")
        val login = System.getProperty(LOGIN)?.split("\n") ?: return
        device.login(login[0], login[1])
        val dashboard = device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" }
        device.show(out, "2-login")
        assertTrue("the login did not reach the dashboard", dashboard)
    }

    companion object {
        const val SCREEN = "w360dp-h780dp-xhdpi"
        const val LOGIN = "start.login"
        const val OUT = "start.out"

        /**
         * tools/start.sh [--port N] [--user email:password[:Full Name]]... [--expense spec]... [--login email password]
         * [--camera picture] (see [Seed.expense] for the spec; the picture is what the camera is pointed at).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            var port = 0
            val users = ArrayList<List<String>>()
            val expenses = ArrayList<String>()
            var i = 0
            while (i < args.size) {
                when (args[i]) {
                    "--port" -> port = args[++i].toInt()
                    "--user" -> users += args[++i].split(":", limit = 3)
                    "--expense" -> expenses += args[++i]
                    "--camera" -> System.setProperty(HostCamera.PICTURE, args[++i])
                    "--login" -> { System.setProperty(LOGIN, args[i + 1] + "\n" + args[i + 2]); i += 2 }
                    else -> { System.err.println("start: unknown argument ${args[i]}"); exitProcess(2) }
                }
                i++
            }
            val out = File(System.getProperty(OUT, "target/start")).also { it.mkdirs(); System.setProperty(OUT, it.path) }
            val server = StubServer.start(port, File(out, "server"))
            users.forEach { server.createUser(it[0], it[1], it.getOrNull(2)) }
            val seed = Seed("https://127.0.0.1:${server.port()}", server.trustStore(), users.associate { it[0] to it[1] })
            expenses.forEach(seed::expense)
            println("start: server stand-in on 127.0.0.1:${server.port()} with ${users.size} user(s), ${expenses.size} expense(s)")
            trust(server)
            route(server)
            System.setProperty(Host.API_HOST, "127.0.0.1:${server.port()}")
            val result = JUnitCore().apply { addListener(TextListener(System.out)) }.run(AppStart::class.java)
            server.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }

        /**
         * A test's server stand-in in this JVM, trusted, reached under the app's fixed host names and set as the
         * app's API host (the Conscrypt provider an earlier test's sandbox left is removed first: see @ConscryptMode).
         */
        fun serve(dir: String): StubServer {
            Security.removeProvider("Conscrypt")
            return StubServer.start(0, File(dir)).also {
                trust(it)
                route(it)
                System.setProperty(Host.API_HOST, "127.0.0.1:${it.port()}")
            }
        }

        /** The tests' example: Ann (password1) and Bob (password2), Ann's 60 "Dinner" split with Bob in "Trip". */
        fun dinnerInTrip(server: StubServer): Seed {
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            return Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("ann@x.test" to "password1"))
                .also { it.expense("Dinner:60:ann@x.test:bob@x.test:Trip") }
        }

        /**
         * The JVM's proxy setting, which the app's HTTP clients follow (OkHttp takes ProxySelector.getDefault() when
         * the client names no proxy): https on port 443 to one of the stand-in's host names goes through its CONNECT
         * proxy; everything else as before.
         */
        fun route(server: StubServer) {
            val before = ProxySelector.getDefault()
            val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), server.proxyPort()))
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> =
                    if (uri.scheme == "https" && uri.port in listOf(-1, 443) && uri.host?.lowercase() in StubServer.HOSTS) listOf(proxy)
                    else before.select(uri)

                override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = before.connectFailed(uri, address, e)
            })
        }

        /** The app's TLS trusts the server stand-in's certificate (made for the app's host names). */
        fun trust(server: StubServer) {
            System.setProperty("javax.net.ssl.trustStore", server.trustStore().path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }
}
