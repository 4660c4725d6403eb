/*
 * Reports which Platform the app is running as, for request tagging.
 */
package com.Zenrilor.ZenrilorMobile.features.login

interface PlatformDetector {
    fun detectPlatform(): Platform
}
