/*
 * Lists the output kinds an image capture request can ask for.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class ImageCaptureRequestType {
    BITMAP,
    /**
     * ImageCaptureNavigationKey uses this when no request type is given.
     */
    URI,
    PDF
}
