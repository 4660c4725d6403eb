/*
 * A process-wide first-in, first-out queue of spotlight items, where getNextItem returns null once
 * the queue is empty. currentItemDismissed starts true and is freely writable by callers.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.views

import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import java.util.LinkedList
import java.util.Queue

object SpotlightQueue {
    private val items: Queue<SpotlightItem> = LinkedList()
    var currentItemDismissed: Boolean = true
        set
    fun addItemToQueue(item: SpotlightItem) {
        items.add(item)
    }

    fun getNextItem(): SpotlightItem? {
        return items.poll()
    }

    fun isQueueEmpty(): Boolean {
        return items.isEmpty()
    }
}
