package com.Zenrilor.ZenrilorMobile.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.Zenrilor.ZenrilorMobile.R
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every view binding in the build inflates its layout with the app theme, in an activity (which fragment containers need). */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // The app starts Fresco in its Application; here without its native code, which a JVM can't load.
        Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        val context = ContextThemeWrapper(activity, R.style.Theme_Zenrilor)
        val inflater = activity.layoutInflater.cloneInContext(context)
        val names = javaClass.classLoader!!.getResources("com/Zenrilor/ZenrilorMobile/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }
            // widget_layout is inflated by RemoteViews, which takes framework views only; nothing uses its binding.
            .filter { it != "WidgetLayoutBinding.class" }
        assertTrue(names.isNotEmpty())
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.Zenrilor.ZenrilorMobile.databinding." + name.removeSuffix(".class"))
            val withFlag = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
            try {
                if (withFlag != null) withFlag.invoke(null, inflater, FrameLayout(context), false)
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
                null
            } catch (e: Exception) {
                "${type.simpleName}: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
