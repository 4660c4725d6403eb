package com.microblink.camera.ui.internal;

/**
 * Generic presenter tied to one View type. Attach hands it the view, and detach must drop
 * references to it.
 */
public interface Presenter<T extends View> {

    /**
     * Call when the view is attached.
     */
    void onViewAttached(T view);

    /**
     * Call when the view is detached. Clear all references here.
     */
    void onViewDetached();
}
