/*
 * Holds the itemization wizard's shared state as LiveData fields obtained through delegates on the
 * given SavedStateHandle. Each field is exposed read-only and paired with an update method that
 * casts it to MutableLiveData and calls postValue. As a result, updates may come from any thread
 * but reach observers later on the main thread, and only the last value posted before dispatch is
 * seen.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData

class ItemizationWizardViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val itemizationData: LiveData<ItemizationData> by savedStateHandle.liveData()
    fun updateItemizationData(itemizationData: ItemizationData) {
        (this.itemizationData as MutableLiveData<ItemizationData>).postValue(itemizationData)
    }

    /**
     * Starts at -1, below any zero-based position, until one is set.
     */
    val currentUserPosition: LiveData<Int> by savedStateHandle.liveDataNumber(-1)
    fun updateCurrentUserPosition(position: Int) {
        (currentUserPosition as MutableLiveData<Int>).postValue(position)
    }

    val currentViewOrdinal: LiveData<Int> by savedStateHandle.liveDataNumber()
    fun updateCurrentViewOrdinal(ordinal: Int) {
        (currentViewOrdinal as MutableLiveData<Int>).postValue(ordinal)
    }

    val exitRequested: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)
    fun updateExitRequested(exit: Boolean) {
        (exitRequested as MutableLiveData<Boolean>).postValue(exit)
    }

    val dataReady: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)
    /**
     * Can only set true; nothing here resets it to false.
     */
    fun updateDataReady() {
        (dataReady as MutableLiveData<Boolean>).postValue(true)
    }

    /**
     * Unlike the other flags, this one defaults to true.
     */
    val refreshScreenData: LiveData<Boolean> by savedStateHandle.liveDataBoolean(true)
    fun updateShouldRefreshScreenDataAfterUpdate(refresh: Boolean) {
        (refreshScreenData as MutableLiveData<Boolean>).postValue(refresh)
    }
}
