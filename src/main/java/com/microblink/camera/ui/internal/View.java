package com.microblink.camera.ui.internal;

/**
 * View side of the pair. It receives its presenter through setPresenter.
 */
public interface View<T extends Presenter> {

    /**
     * Sets the presenter reference.
     */
    void setPresenter(T presenter);
}
