package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Opens the back camera, shows its preview on a surface and hands each NV21 frame to the frame
 * processor together with [graphicOverlay].
 */
@Suppress("DEPRECATION")
class CameraSource(private val graphicOverlay: GraphicOverlay) {
    private var camera: Camera? = null
    private var frameProcessor: FrameProcessor? = null
    private val lock = Any()

    fun setFrameProcessor(processor: FrameProcessor) {
        synchronized(lock) {
            frameProcessor?.stop()
            frameProcessor = processor
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) return
        val opened = try {
            Camera.open() ?: throw IOException("No back camera")
        } catch (e: RuntimeException) {
            throw IOException("Could not open the camera", e)
        }
        val parameters = opened.parameters
        val size = parameters.previewSize
        parameters.previewFormat = ImageFormat.NV21
        opened.parameters = parameters
        // Detection results come in the frame turned upright (portrait), so width and height swap.
        graphicOverlay.setPreviewSize(size.height, size.width)
        val bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
        opened.addCallbackBuffer(ByteArray(bufferSize))
        opened.setPreviewCallbackWithBuffer { data, cam ->
            synchronized(lock) {
                // Detection reads the frame after data goes back to the camera below, so it gets a copy.
                frameProcessor?.process(
                    ByteBuffer.wrap(data.copyOf()),
                    FrameMetaData(size.width, size.height, FRAME_ROTATION),
                    graphicOverlay,
                )
            }
            cam.addCallbackBuffer(data)
        }
        opened.setDisplayOrientation(90)
        opened.setPreviewDisplay(surfaceHolder)
        opened.startPreview()
        camera = opened
    }

    @Synchronized
    fun stop() {
        camera?.apply {
            setPreviewCallbackWithBuffer(null)
            stopPreview()
            release()
        }
        camera = null
    }

    fun release() {
        graphicOverlay.clear()
        synchronized(lock) {
            stop()
            frameProcessor?.stop()
            frameProcessor = null
        }
    }

    companion object {
        // The preview is shown turned 90 degrees (portrait); the vision API's code for that is 1.
        private const val FRAME_ROTATION = 1
    }
}
