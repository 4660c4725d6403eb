/*
 * Adapts UploadImageViewModel_Factory, whose get takes a SavedStateHandle, to the
 * UploadImageViewModel.Factory interface. Two static helpers wrap one adapter in an
 * InstanceFactory, so the graph always hands back that same adapter.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class UploadImageViewModel_Factory_Impl implements UploadImageViewModel.Factory {
  private final UploadImageViewModel_Factory delegateFactory;

  UploadImageViewModel_Factory_Impl(UploadImageViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadImageViewModel create(SavedStateHandle handle) {
    return delegateFactory.get(handle);
  }

  public static Provider<UploadImageViewModel.Factory> createFactoryProvider(
      UploadImageViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UploadImageViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Does the same as createFactoryProvider, but is declared with the javax.inject Provider type.
   */
  public static javax.inject.Provider<UploadImageViewModel.Factory> create(
      UploadImageViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UploadImageViewModel_Factory_Impl(delegateFactory));
  }
}
