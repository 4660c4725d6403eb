/*
 * Exposes ApplicationModule's NavigationController through the Factory interface: create wraps a
 * module, and get forwards through the static navigationController method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dev.enro.core.controller.NavigationController;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_NavigationControllerFactory implements Factory<NavigationController> {
  private final ApplicationModule module;

  private ApplicationModule_NavigationControllerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NavigationController get() {
    return navigationController(module);
  }

  public static ApplicationModule_NavigationControllerFactory create(ApplicationModule module) {
    return new ApplicationModule_NavigationControllerFactory(module);
  }

  public static NavigationController navigationController(ApplicationModule instance) {
    // The module is asked again on every call, since this class keeps no copy of the controller; a
    // null return fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.navigationController());
  }
}
