/*
 * Hilt entry point in the fragment-scoped component that lets a HiltComposeFragmentHost receive
 * its injected dependencies.
 */
package dev.enro.core.compose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HiltComposeFragmentHost.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HiltComposeFragmentHost_GeneratedInjector {
  /**
   * Takes the host itself and fills in its injected members.
   */
  void injectHiltComposeFragmentHost(HiltComposeFragmentHost hiltComposeFragmentHost);
}
