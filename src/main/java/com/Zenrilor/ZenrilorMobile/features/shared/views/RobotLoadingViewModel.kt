/*
 * Holds loading state, shared through LiveData by a loading screen and the code that shows it:
 * whether loading is running, whether the user may dismiss it, and whether the caller should go
 * on. Loading starts unset and reads as false, dismissal starts false, and continuing starts true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Viewmodel responsible for holding whether the [RobotLoadingView] is active.
 */
class RobotLoadingViewModel : ViewModel() {
    private val _isRobotLoading = MutableLiveData<Boolean>()
    val isRobotLoading: LiveData<Boolean> = _isRobotLoading

    private val _dismissOnAction = MutableLiveData(false)
    val dismissOnAction: LiveData<Boolean> = _dismissOnAction

    private val _continueAction = MutableLiveData(true)

    fun canDismissOnAction() = _dismissOnAction.value ?: false

    /**
     * Never null, because it starts true and the setter stores only non-null values.
     */
    var continueAction: Boolean
        get() = _continueAction.value!!
        set(value) {
            _continueAction.value = value
        }

    fun isLoadingActive() = _isRobotLoading.value ?: false

    fun setLoading(loadingStarted: Boolean) {
        _isRobotLoading.value = loadingStarted
    }

    fun setLoadingWithDismiss(loadingWithDismiss: Boolean) {
        setLoading(loadingWithDismiss)
        _dismissOnAction.value = loadingWithDismiss
    }
}
