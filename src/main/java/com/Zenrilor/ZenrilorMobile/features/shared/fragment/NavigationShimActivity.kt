/*
 * Trampoline activity: buildShimIntent wraps a key in a Forward instruction inside
 * NavigationShimKey, and onCreate runs that instruction through the shim's own navigation handle,
 * then finishes at once.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.Zenrilor.ZenrilorMobile.features.shared.NavigationShimKey

import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.addOpenInstruction
import dev.enro.core.navigationHandle

@NavigationDestination(NavigationShimKey::class)
open class NavigationShimActivity : AppCompatActivity() {

    companion object {
        fun buildShimIntent(context: Context, key: NavigationKey): Intent {
            return Intent(context, NavigationShimActivity::class.java)
                .addOpenInstruction(
                    NavigationInstruction.Replace(NavigationShimKey(NavigationInstruction.Forward(key)))
                )
        }
    }

    private val handle by navigationHandle<NavigationShimKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disables the transition animation so the short-lived shim does not visibly animate in.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Runs the wrapped Forward instruction, opening the real destination from this activity.
        handle.executeInstruction(handle.key.instruction)

        finish()
    }
}
