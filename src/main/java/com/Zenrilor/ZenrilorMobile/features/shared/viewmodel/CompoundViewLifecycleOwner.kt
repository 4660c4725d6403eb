/*
 * Builds a LifecycleOwner whose lifecycle is driven by two sources: the fragment's own lifecycle
 * supplies CREATED and DESTROYED, while the fragment's current view lifecycle supplies start,
 * resume, pause and stop. The fragment observer is added once at construction. Each view lifecycle
 * owner delivered through viewLifecycleOwnerLiveData gets its own forwarding observer and becomes
 * the weakly held current child. The extension property at the end keeps one instance per fragment
 * in a weak map, creating it on first access.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class CompoundViewLifecycleOwner(fragment: Fragment) : LifecycleOwner {
    /**
     * Starts in INITIALIZED and moves only through the events and state changes made in the
     * observers below.
     */
    private val compoundLifecycle by lazy { LifecycleRegistry(this) }
    private val childLifecycleOwner
        get() = weakChildLifecycleOwner.get()
    /**
     * Holds the current view owner weakly. It is null before the first registration and again
     * after that owner is destroyed.
     */
    private var weakChildLifecycleOwner: WeakReference<LifecycleOwner?> = WeakReference(null)

    private fun setChildLifecycleOwner(value: LifecycleOwner?) {
        weakChildLifecycleOwner = WeakReference(value)
    }

    override val lifecycle
        get(): Lifecycle {
            return compoundLifecycle
        }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            // Only create comes from the fragment; start and resume come from the view lifecycle,
            // so the compound owner stays at CREATED while no view exists.
            override fun onCreate(owner: LifecycleOwner) {
                compoundLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Setting the state moves the registry straight down to DESTROYED from wherever it
                // is, then the observer detaches so no further fragment events arrive.
                compoundLifecycle.currentState = Lifecycle.State.DESTROYED
                fragment.lifecycle.removeObserver(this)
            }
        })
        // Catches the compound lifecycle up to CREATED when the fragment is already created at
        // construction time.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            compoundLifecycle.currentState = Lifecycle.State.CREATED
        }
        // Observed with the fragment, so updates arrive only while the fragment is at least
        // STARTED.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            registerViewLifecycleObserver(owner)
        }
        // The current view owner is registered directly, because the observer above is inactive
        // until the fragment starts.
        registerViewLifecycleObserver(fragment.viewLifecycleOwnerLiveData.value)
    }

    /**
     * Skipping an owner equal to the current one keeps the direct call and a later LiveData
     * delivery of the same owner from adding two observers. A null owner only clears the child
     * reference.
     */
    private fun registerViewLifecycleObserver(lifecycleOwner: LifecycleOwner?) {
        // only register when the view lifecycle owner differs from the current one
        if (childLifecycleOwner != lifecycleOwner) {
            setChildLifecycleOwner(lifecycleOwner)
            // Adding an observer to a lifecycle already past CREATED replays its missed events, so
            // a view that is already RESUMED drives the compound lifecycle to RESUMED at once.
            childLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    compoundLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
                }

                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    compoundLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }

                override fun onResume(owner: LifecycleOwner) {
                    compoundLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }

                override fun onPause(owner: LifecycleOwner) {
                    compoundLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    // ON_STOP arrives before this, leaving the compound owner at CREATED. The
                    // reference is cleared only if no newer view owner has replaced this one
                    // meanwhile.
                    if (childLifecycleOwner == owner) {
                        setChildLifecycleOwner(null)
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })

        }
    }
}

/**
 * Entries drop once their fragment key is no longer strongly reachable.
 */
private val compoundViewLifecycleOwners = WeakHashMap<Fragment, LifecycleOwner>()

/** One compound lifecycle owner per fragment, made on first use. */
val Fragment.compoundViewLifecycleOwner: LifecycleOwner
    get() = compoundViewLifecycleOwners.getOrPut(this) { CompoundViewLifecycleOwner(this) }
