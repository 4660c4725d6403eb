/*
 * Declares a deprecated receiver interface whose implementers expose the configuration for a
 * dialog destination.
 */
package dev.enro.core.compose.dialog

@Deprecated("Don't create destinations that use DialogDestination as a receiver type, instead use the DialogDestination function inside of the destination")
interface DialogDestination {
     val dialogConfiguration: DialogConfiguration
}
