package com.Zenrilor.ZenrilorMobile.features.shared

/*
    All the various options possible for the Tour
*/
enum class ZenrilorTourVariant {
    /**
     * Entries may be used by ordinal, so reordering them changes those values.
     */
    SIGN_UP,
    LOG_IN,
    INVITE
}
