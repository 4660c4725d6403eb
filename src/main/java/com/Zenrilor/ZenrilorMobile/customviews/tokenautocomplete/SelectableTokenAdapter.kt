package com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * selectedTokens is mutated in place, so a list passed in is shared with the caller.
 */
abstract class SelectableTokenAdapter<T>(override val layoutId: Int, tokens: List<T> = arrayListOf(), val selectedTokens: ArrayList<T> = arrayListOf())
    : TokenFlowLayout.Adapter {

    override var listener: TokenFlowLayout.Adapter.Listener? = null

    private val _tokenFlow = MutableStateFlow(tokens)
    val tokenFlow: Flow<List<T>> = _tokenFlow

    val tokens: List<T> get() = _tokenFlow.value
    /**
     * @return number of tokens in this adapter
     */
    override val tokenCount: Int
        get() = _tokenFlow.value.size

    fun isTokenSelected(token: T): Boolean {
        return selectedTokens.contains(token)
    }

    /**
     * Duplicates are not checked; selecting twice stores two copies and removeToken drops one.
     */
    fun selectToken(token: T) {
        selectedTokens.add(token)
        listener?.onDataUpdated()
    }

    fun addToken(token: T) {
        // Assigning a new list is what makes the state flow emit.
        _tokenFlow.value = _tokenFlow.value + token
        listener?.onDataUpdated()
    }

    fun removeToken(token: T) {
        // Absent tokens are ignored without notifying the listener.
        if (_tokenFlow.value.contains(token)) {
            selectedTokens.remove(token)
            _tokenFlow.value = _tokenFlow.value - token
            listener?.onDataUpdated()
        }
    }

    fun clearSelections() {
        selectedTokens.clear()
        listener?.onDataUpdated()
    }

    /**
     * This is called by the view each time a new view would be loaded, and simply allows you to update
     * the view to the way your data model sees it.
     *
     * @param view the view to update
     */
    override fun updateView(position: Int, view: View) {
        // Position must be below tokenCount, or the lookup throws.
        val token = _tokenFlow.value[position]
        updateView(token, selectedTokens.contains(token), view)
    }

    protected abstract fun updateView(token: T, isSelected: Boolean, view: View)

    override fun onViewTapped(position: Int) {
        onTokenTapped(_tokenFlow.value[position])
    }

    protected abstract fun onTokenTapped(token: T)
}
