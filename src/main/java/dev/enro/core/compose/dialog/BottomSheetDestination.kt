/*
 * Declares a deprecated, experimental-Material receiver interface whose implementers expose the
 * configuration for a bottom sheet destination.
 */
package dev.enro.core.compose.dialog

import androidx.compose.material.ExperimentalMaterialApi

@Deprecated("Don't create destinations that use BottomSheetDestination as a receiver type, instead use the BottomSheetDestination function inside of the destination")
@ExperimentalMaterialApi
interface BottomSheetDestination {
     val bottomSheetConfiguration: BottomSheetConfiguration
}
