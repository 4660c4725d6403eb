package com.Zenrilor.ZenrilorMobile.features.pdfviewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer

/**
 * Renders PDF pages to bitmaps at the screen density, keeping only the pages around the one last
 * shown so a long document does not hold every page in memory.
 */
class PDFBitmapPool(
    private val renderer: PdfRenderer,
    private val config: Bitmap.Config,
    private val densityDpi: Int,
    private val backgroundColor: Int,
) {
    val bitmaps = HashMap<Int, Bitmap>()

    /** The page's bitmap, rendered now if it is not in the pool; null for an index with no page. */
    fun getPage(index: Int): Bitmap? {
        if (index !in 0 until renderer.pageCount) return null
        return bitmaps.getOrPut(index) { render(index) }
    }

    /** Renders the pages next to [index] and drops those further away. */
    fun loadMore(index: Int) {
        val window = (index - PAGES_AROUND)..(index + PAGES_AROUND)
        bitmaps.keys.filter { it !in window }.forEach { bitmaps.remove(it) }
        window.forEach { getPage(it) }
    }

    private fun render(index: Int): Bitmap = synchronized(renderer) {
        renderer.openPage(index).use { page ->
            // PDF sizes are in points, 72 to the inch.
            val width = page.width * densityDpi / POINTS_PER_INCH
            val height = page.height * densityDpi / POINTS_PER_INCH
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), config)
            Canvas(bitmap).drawColor(backgroundColor)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }
    }

    companion object {
        private const val PAGES_AROUND = 1
        private const val POINTS_PER_INCH = 72
    }
}
