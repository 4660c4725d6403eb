/*
 * Supplies a DataManager to Dagger by passing the Context from its provider to
 * DataModule.dataManager. Each get() invokes that method again, and Preconditions.checkNotNull
 * turns a null result into a NullPointerException carrying the given message instead of returning
 * it.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_DataManagerFactory implements Factory<DataManager> {
  private final Provider<Context> contextProvider;

  public DataModule_DataManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DataModule_DataManagerFactory create(Provider<Context> contextProvider) {
    return new DataModule_DataManagerFactory(contextProvider);
  }

  public static DataManager dataManager(Context context) {
    return Preconditions.checkNotNull(
        DataModule.dataManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataManager get() {
    return dataManager(contextProvider.get());
  }
}
