/*
 * Lists the build kinds that decide which platform tag requests carry.
 */
package com.Zenrilor.ZenrilorMobile.features.login

enum class Platform {
    DEBUG,
    INTERNAL,
    RELEASE
}
