/*
 * Defines the frame-analysis camera interface, whose base implementation does nothing:
 * initialization returns 0, quality returns 0.0 and termination is a no-op. The factory returns
 * this inert base (NONE) on x86 processors and the native-backed CameraSdk otherwise. Callers can
 * therefore use either object without branching.
 */
package com.microblink.internal

import androidx.annotation.Keep
import com.microblink.core.Timberland
import com.microblink.core.internal.emulator
import com.microblink.core.internal.Processor
import java.nio.ByteBuffer

@Keep
open class Camera {

    /**
     * The Camera1 path takes the image as one byte array, while the Camera2 path below takes
     * separate Y, U and V buffers, each with its own row and pixel strides.
     */
    open fun initializeCamera1Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        imgBuffer: ByteArray,
        focused: Boolean,
        moving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float
    ): Long = INITIALIZE

    open fun initializeCamera2Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        focused: Boolean,
        deviceMoving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float,
        yBuffer: ByteBuffer,
        yBufferRowStride: Int,
        yBufferPixelStride: Int,
        uBuffer: ByteBuffer,
        uBufferRowStride: Int,
        uBufferPixelStride: Int,
        vBuffer: ByteBuffer,
        vBufferRowStride: Int,
        vBufferPixelStride: Int
    ): Long = INITIALIZE

    open fun terminateCamera1Frame(nativePtr: Long) = Unit

    open fun terminateCamera2Frame(nativePtr: Long) = Unit

    open fun camera1FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

    open fun camera2FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

    @Keep
    companion object {

        /**
         * CameraSdk also returns this value when native initialization throws, so a 0 handle can
         * come from NONE or from a failed native call.
         */
        const val INITIALIZE = 0L

        const val FRAME_QUALITY = 0.0

        /**
         * This anonymous subclass overrides nothing, so it behaves exactly as the defaults above.
         */
        @JvmField
        val NONE: Camera = object : Camera() {}

        fun create(processor: Processor): Camera {
            // The processor check decides the result, and emulator() is called only for the debug
            // message.
            if (processor.x86()) {
                Timberland.d("x86 emulator=${emulator()}")
                return Camera.NONE
            }
            return CameraSdk(Timberland.logger())
        }
    }
}
