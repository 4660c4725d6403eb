// Stand-in for the navigation library's compose dialog and bottom-sheet configurations (dev.enro.core.compose.dialog).
package dev.enro.core.compose.dialog

/** How a compose dialog destination is shown. */
open class DialogConfiguration

/** How a compose bottom-sheet destination is shown. */
open class BottomSheetConfiguration
