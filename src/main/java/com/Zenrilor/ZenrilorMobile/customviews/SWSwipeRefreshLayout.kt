/*
 * A pull-to-refresh layout that asks the injected background job manager for a user-initiated
 * refresh when pulled, and mirrors that manager's refresh status in its spinner. While attached to
 * a window, it collects the status flow whenever the hosting lifecycle is resumed, and detaching
 * cancels that collection. After state restoration it reads the current status once so the spinner
 * matches.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SWSwipeRefreshLayout: SwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var jobManager: BackgroundJobManager

    constructor(context: Context): super(context) {
        Injector.get().inject(this)
        setOnRefreshListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        Injector.get().inject(this)
        setOnRefreshListener(this)
    }

    private fun updateRefreshStatus(refreshStatus: BackgroundJobManager.RefreshStatus) {
        // The spinner shows only for a pending user-initiated refresh; a pending refresh with
        // isUserInitiated false leaves it hidden.
        val shouldRefresh = refreshStatus.isPending && refreshStatus.isUserInitiated
        if (shouldRefresh != isRefreshing) {
            isRefreshing = shouldRefresh
        }
    }

    private var refreshJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setColorSchemeResources(R.color.main_green, R.color.faded_main_green)

        val context = this.context
        // A theme wrapper is unwrapped one level before the cast; a context that is not a
        // LifecycleOwner either way throws ClassCastException.
        val lifecycleOwner = if (context is ContextThemeWrapper) {
            context.baseContext as LifecycleOwner
        } else {
            context as LifecycleOwner
        }

        refreshJob = lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the lifecycle drops below RESUMED and starts again
            // on resume.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                jobManager.refreshStatus.collect {
                    updateRefreshStatus(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        refreshJob?.cancel()
        refreshJob = null
    }

    override fun onRefresh() {
        jobManager.requestRefresh(BackgroundJobManager.SyncType.UserInitiated)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        updateRefreshStatus(jobManager.refreshStatus.value)
    }
}
