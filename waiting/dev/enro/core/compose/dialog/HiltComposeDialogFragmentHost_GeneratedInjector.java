/*
 * Hilt entry point, installed in the fragment component, through which a
 * HiltComposeDialogFragmentHost gets its dependencies injected.
 */
package dev.enro.core.compose.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HiltComposeDialogFragmentHost.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HiltComposeDialogFragmentHost_GeneratedInjector {
  /**
   * Pass the dialog host itself, and Hilt fills in its injected members.
   */
  void injectHiltComposeDialogFragmentHost(HiltComposeDialogFragmentHost hiltComposeDialogFragmentHost);
}
