/*
 * Displays a receipt file, either as rendered PDF pages or as an image, with optional pinch-zoom
 * and pan. FileViewer sends PDFs and any http or https URI to RemotePdfViewer, and every other
 * non-empty URI to a SimpleDraweeView. RemotePdfViewer copies the source into the app cache once,
 * renders its pages to bitmaps off the main thread, and then shows a spinner, the fallback label,
 * a single zoomable page or a scrolling page list. In each viewer, remembered scale and offset
 * values are written by addZoomGestures through callbacks and read back by a graphicsLayer
 * transform. Preview mode turns gestures off and renders only the first PDF page.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.ImageView.ScaleType

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getThemedColor
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.facebook.drawee.view.SimpleDraweeView

import java.io.File
import java.io.FileNotFoundException
import java.net.URL

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun FileViewer(
    modifier: Modifier = Modifier,
    fileUri: String,
    preview: Boolean = false,
    scaleType: ScaleType? = if (preview) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER,
    theme: ScanTheme? = null,
) {
    // Zoom and pan state starts at identity (scale 1, no offset). The gesture modifier writes it,
    // and the image's graphicsLayer reads it.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // An empty string goes straight to the fallback label, with no URI parsing or MIME lookup.
        if (fileUri.isNotEmpty()) {
            when {
                // Any http or https URI takes this branch whatever its content, because
                // isRemoteUrl alone is enough.
                isPdfFile(fileUri) || isRemoteUrl(fileUri) -> {
                    // Remote URLs and local PDF files are rendered by RemotePdfViewer
                    RemotePdfViewer(
                        fileUri = fileUri,
                        modifier = Modifier.fillMaxSize(),
                        preview = preview,
                        theme = theme
                    )
                }
                else -> {
                    // Local files (images, etc.)
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .then(
                                if (!preview) {
                                    // In preview no gesture handler is attached, so scale stays 1
                                    // and the offsets stay 0.
                                    Modifier.addZoomGestures(
                                        scale = scale,
                                        offsetX = offsetX,
                                        offsetY = offsetY,
                                        onScaleChange = { scale = it },
                                        onOffsetChange = { x, y ->
                                            offsetX = x
                                            offsetY = y
                                        }
                                    )
                                } else Modifier
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Only a factory is given, so the URI and scale type are applied once when
                        // the view is created. Recomposition only updates the modifier's
                        // transform.
                        AndroidView(
                            factory = { context ->
                                SimpleDraweeView(context).apply {
                                    setImageURI(fileUri)
                                    // The default scale type follows preview: CENTER_CROP fills a
                                    // thumbnail, and FIT_CENTER shows the whole image.
                                    this.scaleType = scaleType
                                }
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .applyZoomTransformation(
                                    preview = preview,
                                    scale = scale,
                                    offsetX = offsetX,
                                    offsetY = offsetY
                                )
                        )
                    }
                }
            }
        } else {
            DefaultFileViewerFallback()
        }
    }
}

/**
 * Moves through three states: loading, then either an error or a list of page bitmaps, and the
 * when block below renders from them.
 */
@Composable
private fun RemotePdfViewer(
    fileUri: String,
    modifier: Modifier = Modifier,
    preview: Boolean = false,
    theme: ScanTheme? = null,

    ) {
    val context = LocalContext.current
    var bitmaps by remember { mutableStateOf<List<Bitmap>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    // Download and render PDF
    LaunchedEffect(fileUri, preview) {
        // The effect is keyed on fileUri and preview. A change cancels the running load and
        // restarts it, so the reset here clears stale pages and shows the spinner again.
        isLoading = true
        errorMessage = null
        bitmaps = emptyList()

        try {
            // The name comes from String.hashCode, so the same URI reuses an existing cache file
            // and skips the copy. For example, switching from preview to full view re-renders from
            // cache without downloading again.
            val file = File(context.cacheDir, "cached_pdf_${fileUri.hashCode()}.pdf")
            if (!file.exists()) {
                try {
                    withContext(Dispatchers.IO) {
                        // Only the http or https prefix picks the network. Everything else is
                        // opened through the content resolver.
                        if (isRemoteUrl(fileUri)) {
                            // Download remote PDF to the cache file
                            URL(fileUri).openStream().use { input ->
                                file.outputStream().use { output ->
                                    input.copyTo(output)
                                }
                            }
                        } else {
                            // Handle local file or content URI
                            val inputStream = context.contentResolver.openInputStream(Uri.parse(fileUri))
                            // openInputStream can return null. In that case the load fails and no
                            // cache file is kept.
                            (inputStream ?: throw FileNotFoundException(fileUri)).use { input ->
                                file.outputStream().use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure here, cancellation included, removes the partly written file so
                    // the exists() check cannot later treat a truncated copy as complete. The
                    // rethrow sends it on to the outer handlers.
                    file.delete()
                    throw e
                }
            }
            // Extract bitmaps from PDF
            bitmaps = withContext(Dispatchers.IO) {
                // If the PdfRenderer constructor fails, no renderer exists to release the
                // descriptor, so it is closed in the catch below.
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val pdfRenderer = try {
                    PdfRenderer(descriptor)
                } catch (e: Exception) {
                    descriptor.close()
                    throw e
                }
                try {
                    // Preview renders page 0 only. A document with zero pages gives an empty list
                    // in full mode, but in preview openPage(0) throws and the load ends in the
                    // error state.
                    val pageCount = if (preview) 1 else pdfRenderer.pageCount
                    val newBitmaps = mutableListOf<Bitmap>()
                    for (i in 0 until pageCount) {
                        val page = pdfRenderer.openPage(i)
                        try {
                            // Each bitmap is twice the page size. A 612 by 792 page gives 1224 by
                            // 1584 pixels, about 7.8 million bytes at 4 bytes per ARGB_8888 pixel,
                            // and this per-page cost is why OutOfMemoryError is caught below.
                            val bitmap = Bitmap.createBitmap(
                                page.width * 2,
                                page.height * 2,
                                Bitmap.Config.ARGB_8888
                            )
                            // With a null clip and null transform, the renderer scales the page to
                            // fill the whole bitmap. Unpainted areas stay transparent.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            newBitmaps.add(bitmap)
                        } finally {
                            // PdfRenderer allows only one open page at a time, so each page is
                            // closed before the next openPage call.
                            page.close()
                        }
                    }
                    newBitmaps
                } finally {
                    pdfRenderer.close()
                }
            }
            // Loading is cleared only after bitmaps is assigned, so the branches below never see a
            // finished state with an old list.
            isLoading = false
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a key change or leaving composition ends the coroutine
            // without setting an error message.
            throw e
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the fallback label.
            errorMessage = "Failed to load PDF: ${e.message}"
            isLoading = false
        } catch (e: Exception) {
            errorMessage = "Failed to load PDF: ${e.message}"
            isLoading = false
        }
    }
    when {
        // Branch order matters: loading wins over error, and error wins over any bitmaps.
        isLoading -> {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = getThemedColor(theme))
            }
        }

        errorMessage != null -> {
            DefaultFileViewerFallback(modifier)
        }

        // This branch is for preview or a one-page document. Calling first() is safe because
        // isNotEmpty is checked in the same condition.
        bitmaps.isNotEmpty() && (preview || bitmaps.size == 1) -> {
            // Single image or preview
            Box(
                modifier = modifier
                    .then(
                        if (!preview) {
                            Modifier.addZoomGestures(
                                scale = scale,
                                offsetX = offsetX,
                                offsetY = offsetY,
                                onScaleChange = { scale = it },
                                onOffsetChange = { x, y ->
                                    offsetX = x
                                    offsetY = y
                                }
                            )
                        } else Modifier
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The bitmap is set only in the factory. Zoom comes from the graphicsLayer on the
                // modifier.
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            setImageBitmap(bitmaps.first())
                            this.scaleType = ScaleType.FIT_CENTER
                            adjustViewBounds = true
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(
                            scaleX = scale,
                            scaleY = scale,
                            translationX = offsetX,
                            translationY = offsetY
                        )
                )
            }
        }

        // For several pages, zoom applies to the whole list and is capped at 3 instead of the
        // default 5.
        bitmaps.isNotEmpty() -> {
            // Multiple pages: one image per page
            val screenHeight = LocalConfiguration.current.screenHeightDp.dp
            // The gesture modifier comes before graphicsLayer, so its size and pan values are
            // measured in the list's untransformed layout space.
            LazyColumn(
                modifier = modifier
                    .addZoomGestures(
                        scale = scale,
                        offsetX = offsetX,
                        offsetY = offsetY,
                        maxScale = 3f,
                        onScaleChange = { scale = it },
                        onOffsetChange = { x, y ->
                            offsetX = x
                            offsetY = y
                        }
                    )
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offsetX,
                        translationY = offsetY
                    )
            ) {
                // The index is ignored. Each page gets one full screen height, and FIT_CENTER
                // letterboxes it inside that height.
                itemsIndexed(bitmaps) { _, bitmap ->
                    AndroidView(
                        factory = { context ->
                            ImageView(context).apply {
                                setImageBitmap(bitmap)
                                scaleType = ScaleType.FIT_CENTER
                                adjustViewBounds = true
                                // The white background shows behind the transparent areas left by
                                // rendering.
                                setBackgroundColor(Color.WHITE)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(screenHeight) // One screen height per page
                    )
                }
            }
        }

        else -> {
            DefaultFileViewerFallback(modifier)
        }
    }
}

@Composable
private fun DefaultFileViewerFallback(modifier: Modifier = Modifier) {
    // Shown for an empty URI, a failed load, or a load that produced no pages.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.receipt),
            color = getColor(R.attr.textColorPrimaryFaded),
            style = body1
        )
    }
}

/**
 * Adds zoom and pan gesture handling to a modifier
 */
private fun Modifier.addZoomGestures(
    scale: Float,
    offsetX: Float,
    offsetY: Float,
    maxScale: Float = 5f,
    onScaleChange: (Float) -> Unit,
    onOffsetChange: (Float, Float) -> Unit,
): Modifier {
    // Keyed on Unit, the gesture block starts once and is not restarted when the arguments change.
    // It copies the starting values into locals and then tracks its own running state, reporting
    // each step through the callbacks.
    return pointerInput(Unit) {
        var currentScale = scale
        var currentOffsetX = offsetX
        var currentOffsetY = offsetY
        // zoom is a factor relative to the previous event. From scale 2, a zoom of 1.5 gives 3;
        // from scale 4, it gives 6, which is clamped to a maxScale of 5.
        detectTransformGestures { _, pan, zoom, _ ->
            // Apply zoom constraints
            val newScale = (currentScale * zoom).coerceIn(1f, maxScale)
            // Calculate new offsets only if scaling (not resetting to 1f)
            var newOffsetX = 0f
            // Whenever the scale falls back to 1, both offsets reset to 0 and pan is ignored.
            var newOffsetY = 0f
            if (newScale > 1f) {
                // The limit is half the extra size added by scaling about the centre. A
                // 1000-pixel-wide box at scale 2 allows 500 pixels either way, so the content's
                // edge never moves inside the box's edge.
                val maxOffsetX = (size.width * (newScale - 1f)) / 2f
                val maxOffsetY = (size.height * (newScale - 1f)) / 2f
                newOffsetX = (currentOffsetX + pan.x).coerceIn(-maxOffsetX, maxOffsetX)
                newOffsetY = (currentOffsetY + pan.y).coerceIn(-maxOffsetY, maxOffsetY)
            }
            // The locals are updated before the callbacks so the next event builds on this result.
            currentScale = newScale
            currentOffsetX = newOffsetX
            currentOffsetY = newOffsetY
            onScaleChange(newScale)
            onOffsetChange(newOffsetX, newOffsetY)
        }
    }
}

/**
 * Outside preview this applies the shared scale and offsets; in preview it returns the modifier
 * unchanged.
 */
private fun Modifier.applyZoomTransformation(
    preview: Boolean,
    scale: Float,
    offsetX: Float,
    offsetY: Float
): Modifier {
    return if (!preview) {
        graphicsLayer(
            scaleX = scale,
            scaleY = scale,
            translationX = offsetX,
            translationY = offsetY
        )
    } else {
        this
    }
}

/**
 * Checks if the fileUri is a PDF file
 */
@Composable
private fun isPdfFile(fileUri: String): Boolean {
    // The lowercased copy is used for the substring checks, while the MIME lookup uses the
    // original string.
    val lowerCased = fileUri.lowercase()
    val uri = Uri.parse(fileUri)
    val contentResolver = LocalContext.current.contentResolver
    // mimeType can be null, and then only the string checks decide.
    val mimeType = uri.getDataMimeType(contentResolver)
    // Any URI containing "pdf", or "document" unless its resolved MIME type is an image, is treated
    // as a PDF, as well as one whose resolved MIME type is application/pdf.
    return mimeType == "application/pdf"
            || lowerCased.endsWith(".pdf")
            || lowerCased.contains("pdf")
            || lowerCased.contains("application/pdf")
            || (lowerCased.contains("document") && mimeType?.startsWith("image/") != true)
}

/**
 * Checks if the fileUri is a remote URL
 */
private fun isRemoteUrl(fileUri: String): Boolean {
    // The prefix match is case-sensitive, so an uppercase scheme is treated as local and opened
    // through the content resolver.
    return fileUri.startsWith("http://") || fileUri.startsWith("https://")
}
