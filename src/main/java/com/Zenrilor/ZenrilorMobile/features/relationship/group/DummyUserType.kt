/*
 * Classifies a user as a dummy, an invited user, or neither.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

enum class DummyUserType {
    DUMMY,
    INVITED,
    NONE
}
