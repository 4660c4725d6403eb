/*
 * Helpers that turn navigation keys into push or present instructions, either executing one
 * directly on a handle or splitting a list of keys into a single backstack replacement for a
 * container plus the instructions that container rejects.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey

import dev.enro.core.NavigationHandle
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.container.NavigationBackstack
import dev.enro.core.container.NavigationContainer
import dev.enro.core.container.toBackstack

/**
 * Appends the key as a push or present instruction and rebuilds the backstack, so it throws for
 * keys supporting neither.
 */
internal fun NavigationBackstack.addEntry(key: NavigationKey): NavigationBackstack {
    return (this + key.pushOrPresentInstruction()).toBackstack()
}

/**
 * The container instruction comes first and the rejected instructions follow in input order.
 * onBackstack defaults to the backstack at call time, not when the instruction runs.
 */
fun NavigationContainer.compatibleInstructionsForKeys(
    keys: List<NavigationKey>,
    onBackstack: NavigationBackstack = backstack,
): List<NavigationInstruction> {
    val compatibleKeys = mutableListOf<NavigationInstruction.Open<*>>()
    val incompatibleKeys = mutableListOf<NavigationInstruction.Open<*>>()
    keys.forEach { key ->
        val instruction = key.pushOrPresentInstruction()
        // After one rejection every later key counts as incompatible even if accepted: keys A
        // (accepted), B (rejected), C (accepted) give compatible [A] and incompatible [B, C].
        if (accept(instruction) && incompatibleKeys.isEmpty()) {
            compatibleKeys.add(instruction)
        } else {
            incompatibleKeys.add(instruction)
        }
    }
    // Targets this container's key and replaces its whole backstack at once.
    val compatibleKeysInstruction = NavigationInstruction.OnContainer(key) {
        // Skip the first key if the same screen is already on top of the backstack
        val firstCompatibleKey = compatibleKeys.firstOrNull()
        if (firstCompatibleKey != null) {
            when (val navigation = firstCompatibleKey.navigationKey) {
                is ZenrilorWalletNavigationKey -> {
                    // Any wallet screen on top counts as a match, with no parameters compared.
                    if (onBackstack.lastOrNull()?.navigationKey is ZenrilorWalletNavigationKey) {
                        compatibleKeys.removeAt(0)
                    }
                }

                is GroupDetailNavigationKey -> {
                    // Group and friendship screens match only on equal ids, so a different group
                    // on top is still added.
                    if ((onBackstack.lastOrNull()?.navigationKey as? GroupDetailNavigationKey)?.groupId == navigation.groupId) {
                        compatibleKeys.removeAt(0)
                    }
                }

                is FriendshipDetailNavigationKey -> {
                    if ((onBackstack.lastOrNull()?.navigationKey as? FriendshipDetailNavigationKey)?.friendshipId == navigation.friendshipId) {
                        compatibleKeys.removeAt(0)
                    }
                }

            }
        }
        backstack = (onBackstack + compatibleKeys).toBackstack()
    }
    return listOf(compatibleKeysInstruction) + incompatibleKeys
}

internal fun NavigationHandle.pushOrPresent(key: NavigationKey) {
    this.executeInstruction(key.pushOrPresentInstruction())
}

/**
 * SupportsPush is checked first, so a key supporting both push and present is pushed.
 */
private fun NavigationKey.pushOrPresentInstruction(): NavigationInstruction.Open<*> {
    return when (this) {
        is NavigationKey.SupportsPush -> NavigationInstruction.Push(this)
        is NavigationKey.SupportsPresent -> NavigationInstruction.Present(this)
        else -> {
            throw IllegalArgumentException("key must support push or present")
        }
    }
}
