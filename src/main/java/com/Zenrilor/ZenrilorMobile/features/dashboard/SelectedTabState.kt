/*
 * Keeps the last selected tab id and relationship id in preferences as a "tab,relationship"
 * string. The constructor restores the saved values. setData writes back only when a value
 * actually changes, while destroyData clears both values and always saves.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.util.Log
import com.Zenrilor.ZenrilorMobile.data.Prefs_

class SelectedTabState(val prefs: Prefs_) {
    private var tabId: Int? = null
    private var relationshipId: Long? = null

    init {
        // A missing preference reads as "", which splits into one empty part. toIntOrNull turns
        // that into null, nothing changes, and so nothing is written back.
        setData(prefs.lastSelectedTabState().getOr(""))
    }

    private val dataString: String
        get() = "$tabId" + "," + relationshipId

    private fun saveData() {
        prefs.edit().lastSelectedTabState().put(dataString).apply()
        Log.d("SaveTabState", "Data saved to preferences")
    }

    fun destroyData() {
        Log.d("SaveTabState", "tab state cleared")
        setData(null, null)
        saveData()
    }

    fun getData() = tabId to relationshipId

    fun isEmpty() = tabId == null && relationshipId == null

    fun setData(tab: Int?, relationship: Long?) {
        val isTabStateChanged = this.tabId != tab || this.relationshipId != relationship
        this.tabId = tab
        this.relationshipId = relationship
        if (isTabStateChanged) {
            saveData()
        }
    }

    private fun setData(savedTab: String) {
        val tabNumbers = savedTab.split(",")
        when (tabNumbers.size) {
            1 -> setData(tabNumbers[0].toIntOrNull(), null)
            2 -> setData(tabNumbers[0].toIntOrNull(), tabNumbers[1].toLongOrNull())
            else -> setData(null, null)
        }
    }
}
