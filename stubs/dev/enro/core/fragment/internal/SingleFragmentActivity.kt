// Stand-in for the navigation library's host activity for fragments that no container takes (dev.enro.core.fragment.internal).
package dev.enro.core.fragment.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.container.toBackstack
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.getNavigationHandle

/** Shows the fragment of the instruction it was started with, full screen; closes when that fragment closes. */
class SingleFragmentActivity : AppCompatActivity() {
    private val container by navigationContainer(
        containerId = CONTAINER_ID,
        emptyBehavior = EmptyBehavior.CloseParent,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        if (savedInstanceState == null) container.setBackstack(listOf(getNavigationHandle().instruction).toBackstack())
    }

    private companion object {
        val CONTAINER_ID = View.generateViewId()
    }
}
