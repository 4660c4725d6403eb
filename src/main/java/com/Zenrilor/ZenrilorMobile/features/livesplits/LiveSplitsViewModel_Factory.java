/*
 * Builds LiveSplitsViewModel objects from a SavedStateHandle. The factory holds no state, so
 * create always returns one shared instance, made once and lazily when the holder class
 * initializes. get and newInstance both construct a new view model on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveSplitsViewModel_Factory {
  public static LiveSplitsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveSplitsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LiveSplitsViewModel(savedStateHandle);
  }

  public LiveSplitsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  private static final class InstanceHolder {
    static final LiveSplitsViewModel_Factory INSTANCE = new LiveSplitsViewModel_Factory();
  }
}
