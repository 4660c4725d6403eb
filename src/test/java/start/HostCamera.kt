// Host code: the device's back camera, and the surface its preview shows on.
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Robolectric's camera previews but gives no frames; a device's gives a frame every so often to the preview callback, of
 * what it is pointed at: here [picture] (a test names it, or a person's run: `--camera FILE`), held upright in front of
 * the phone in portrait, so turned a quarter in the sensor's landscape frame (NV21, the preview size).
 */
@Implements(Camera::class)
class HostCamera : ShadowCamera() {
    @RealObject
    private lateinit var camera: Camera
    private val main = Handler(Looper.getMainLooper())
    private val frame = object : Runnable {
        override fun run() {
            if (!isPreviewing || isReleased) return
            val size = camera.parameters.previewSize
            invokePreviewCallback(nv21(picture, size.width, size.height))
            main.postDelayed(this, FRAME_MS)
        }
    }

    @Implementation
    override fun startPreview() {
        super.startPreview()
        main.removeCallbacks(frame)
        main.postDelayed(frame, FRAME_MS)
    }

    companion object {
        const val PICTURE = "start.camera"
        const val FRAME_MS = 100L

        /** What the camera is pointed at: a picture file; none, a plain grey scene. */
        @JvmStatic
        var picture: File? = System.getProperty(PICTURE)?.let(::File)

        /** The QR code a phone's scanner reads off [view] as this screen shows it; null when it reads none. */
        fun read(view: View): String? {
            val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val pixels = IntArray(shown.width * shown.height).also { shown.getPixels(it, 0, shown.width, 0, 0, shown.width, shown.height) }
            val bits = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shown.width, shown.height, pixels)))
            return try { QRCodeReader().decode(bits).text } catch (e: ReaderException) { null }
        }

        private fun nv21(picture: File?, width: Int, height: Int): ByteArray {
            val scene = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            scene.createGraphics().apply {
                color = Color.GRAY
                fillRect(0, 0, width, height)
                picture?.let { ImageIO.read(it) }?.let { p ->
                    // Upright in portrait is a quarter turn counter-clockwise in the sensor's frame; it fills the frame.
                    val scale = minOf(height.toDouble() / p.width, width.toDouble() / p.height)
                    translate(width / 2.0, height / 2.0)
                    rotate(-Math.PI / 2)
                    scale(scale, scale)
                    drawImage(p, -p.width / 2, -p.height / 2, null)
                }
                dispose()
            }
            // Luminance for each pixel, then the chroma plane at no colour.
            val data = ByteArray(width * height * 3 / 2) { 128.toByte() }
            for (y in 0 until height) for (x in 0 until width) {
                val rgb = scene.getRGB(x, y)
                data[y * width + x] = ((299 * (rgb shr 16 and 0xff) + 587 * (rgb shr 8 and 0xff) + 114 * (rgb and 0xff)) / 1000).toByte()
            }
            return data
        }
    }
}

/** A device's SurfaceView creates its surface once the view is in a window, and tells its holder's callbacks. */
@Implements(SurfaceView::class)
class HostSurfaceView : ShadowSurfaceView() {
    @Implementation
    override fun onAttachedToWindow() {
        fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(fakeSurfaceHolder) }
    }
}
