package com.Zenrilor.ZenrilorMobile.di;

import com.Zenrilor.ZenrilorMobile.di.component.ApplicationComponent;

public class Injector {

    /**
     * Null until setApplicationComponent runs, so get() returns null before that.
     */
    private static ApplicationComponent applicationComponent;

    /**
     * Provides the root dependency injector for the Application.
     *
     * @return The root application component.
     */
    @Deprecated
    public static ApplicationComponent get() {
        return applicationComponent;
    }

    public static void setApplicationComponent(
            ApplicationComponent applicationComponent) {
        // Replaces any earlier component, and later get() calls see only the latest one.
        Injector.applicationComponent = applicationComponent;
    }
}
