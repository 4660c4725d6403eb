/*
 * Hilt entry point in the activity component that injects dependencies into a
 * HiltSingleFragmentActivity.
 */
package dev.enro.core.fragment.internal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HiltSingleFragmentActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HiltSingleFragmentActivity_GeneratedInjector {
  /**
   * Receives the activity itself and populates its injected members from activity-scoped bindings.
   */
  void injectHiltSingleFragmentActivity(HiltSingleFragmentActivity hiltSingleFragmentActivity);
}
