/*
 * Each override forwards its arguments unchanged to a matching private external method and catches
 * any Throwable, including UnsatisfiedLinkError when that method is not bound. The Long returned
 * by initialization is the handle passed later to the quality and terminate methods of the same
 * camera version. Camera1 and Camera2 handles come from separate native functions and are not
 * interchangeable. External methods resolve only after a native library declaring them is loaded;
 * until then, each call throws and falls back to the defaults.
 */
package com.microblink.internal

import androidx.annotation.Keep
import com.microblink.core.Logger
import java.nio.ByteBuffer

/**
 * Camera backed by native frame analysis; failures are logged and default values returned.
 *
 * @property logger for logging errors that may occur
 */
@Keep
class CameraSdk(val logger: Logger) : Camera() {

    /**
     * Parameter order and types must match the external declaration below, because the native
     * function is bound by name and signature.
     */
    override fun initializeCamera1Frame(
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
    ): Long = try {
        initializeNativeCamera1Frame(
            frameAnalyzersPtr,
            width,
            height,
            imgBuffer,
            focused,
            moving,
            orientationCode,
            roiX,
            roiY,
            roiW,
            roiH
        )
    } catch (t: Throwable) {
        // After logging it returns 0, matching the base class, so a failed native call and NONE
        // give callers the same handle.
        logger.e(t)
        INITIALIZE
    }

    override fun initializeCamera2Frame(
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
    ): Long = try {
        // The three plane buffers each carry their own row and pixel stride, so the planes need
        // not be tightly packed or share one layout.
        initializeNativeCamera2Frame(
            frameAnalyzersPtr,
            width,
            height,
            focused,
            deviceMoving,
            orientationCode,
            roiX,
            roiY,
            roiW,
            roiH,
            yBuffer,
            yBufferRowStride,
            yBufferPixelStride,
            uBuffer,
            uBufferRowStride,
            uBufferPixelStride,
            vBuffer,
            vBufferRowStride,
            vBufferPixelStride
        )
    } catch (t: Throwable) {
        logger.e(t)
        INITIALIZE
    }

    override fun terminateCamera1Frame(nativePtr: Long) {
        try {
            // A failure here is only logged, and nothing in this class tracks the handle, so the
            // caller decides whether it is used again.
            terminateNativeCamera1Frame(nativePtr)
        } catch (t: Throwable) {
            logger.e(t)
        }
    }

    override fun terminateCamera2Frame(nativePtr: Long) {
        try {
            terminateNativeCamera2Frame(nativePtr)
        } catch (t: Throwable) {
            logger.e(t)
        }
    }

    /**
     * On any error, quality falls back to 0.0, the value the base class always returns.
     */
    override fun camera1FrameQuality(nativePtr: Long): Double = try {
        nativeGetCamera1FrameQuality(nativePtr)
    } catch (t: Throwable) {
        logger.e(t)
        FRAME_QUALITY
    }

    override fun camera2FrameQuality(nativePtr: Long): Double = try {
        nativeGetCamera2FrameQuality(nativePtr)
    } catch (t: Throwable) {
        logger.e(t)
        FRAME_QUALITY
    }

    /**
     * The native binding is derived from this class and method name, so renaming either one breaks
     * the link at call time.
     */
    private external fun initializeNativeCamera1Frame(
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
    ): Long

    private external fun initializeNativeCamera2Frame(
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
    ): Long

    /**
     * Quality reads take only the handle returned by the matching initialize call.
     */
    private external fun nativeGetCamera1FrameQuality(nativePtr: Long): Double

    private external fun nativeGetCamera2FrameQuality(nativePtr: Long): Double

    /**
     * Terminate takes the handle from the same camera version's initialize call.
     */
    private external fun terminateNativeCamera1Frame(nativePtr: Long)

    private external fun terminateNativeCamera2Frame(nativePtr: Long)
}
