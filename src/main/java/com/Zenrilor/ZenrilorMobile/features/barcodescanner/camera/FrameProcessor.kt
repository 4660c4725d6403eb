package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import java.nio.ByteBuffer

/**
 * FrameProcessor is a generic interface that is responsible for
 * processing camera frames delivered as a [ByteBuffer].
 */
interface FrameProcessor {

    /**
     * Processes the given [ByteBuffer]
     *
     * @param data     the frame data as [ByteBuffer].
     * @param frameMetadata the metadata throughout the image
     * @param graphicOverlay to create UI overlay based on analysis results
     */
    fun process(
        data: ByteBuffer,
        frameMetadata: FrameMetaData,
        graphicOverlay: GraphicOverlay
    )

    /**
     * Stops the frame processor and frees up resources
     */
    fun stop()
}
