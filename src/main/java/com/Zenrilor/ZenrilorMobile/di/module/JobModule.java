/*
 * Binds the BackgroundJobManager type to the injected PersistentWorkManager, so any request for a
 * BackgroundJobManager receives that instance.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.jobs.PersistentWorkManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class JobModule {
    @Provides
    @Singleton
    public BackgroundJobManager jobManager(final PersistentWorkManager workManager) {
        return workManager;
    }
}
