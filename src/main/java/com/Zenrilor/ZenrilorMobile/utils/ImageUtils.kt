/*
 * Decodes images from content URIs into bitmaps sized for avatars, group avatars or receipts,
 * stacks several image files into one JPEG, and builds bottom-sheet lists of apps that can capture
 * or pick images. Sized decoding flows from decodeFile, which reads only the bounds and picks a
 * scale and power-of-two sample size, into readScaledBitmap, which decodes and rescales to the
 * exact target, and then into rotateBitmapIfNecessary, which applies the EXIF rotation. Each of
 * these stages opens the URI again because a decoded stream is consumed. Combining measures every
 * file, allocates one tall bitmap, draws each rotated image below the previous one and saves the
 * result through ZenrilorFileManager. The app-list builders query PackageManager per intent and
 * wrap each exported activity in an AppButton that launches an explicit copy of that intent.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.views.AppButtonsListAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

object ImageUtils {
    /**
     * Longest-side limit in pixels for avatars; the group limit below is five times this, 1000
     * pixels.
     */
    private const val MAX_AVATAR_SIZE = 200.0
    private const val MAX_GROUP_AVATAR_SIZE = MAX_AVATAR_SIZE * 5
    /**
     * Longest-side limit for receipts of non-pro users; pro users are instead sized by their
     * smaller side against MAX_PRO_RECEIPT_SMALL_SIDE.
     */
    private const val MAX_NON_PRO_RECEIPT_SIZE = 1024.0
    private const val MAX_PRO_RECEIPT_SMALL_SIDE = 1536.0
    /**
     * Byte limit compared with Bitmap.byteCount: 48 * 2^20 = 50,331,648 bytes.
     */
    private val MAX_BITMAP_SIZE = 48 * (1 shl 20)

    @JvmStatic
    fun getDrawableUri(drawableId: Int): Uri {
        return Uri.Builder()
            .scheme("res")
            .path(drawableId.toString())
            .build()
    }

    @JvmStatic
    fun showBottomSheetDialog(appButtonsList: List<AppButton>, context: Activity, title: String?) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val bottomSheetView: RelativeLayout =
            context.layoutInflater.inflate(R.layout.scan_receipt_bottom_sheet, null) as RelativeLayout
        bottomSheetDialog.setContentView(bottomSheetView)

        // TextUtils.isEmpty treats null and "" alike, so in both cases the title view keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            val tvBottomSheetTitle = bottomSheetView.findViewById<TextView>(R.id.bottomSheetTitle)
            tvBottomSheetTitle.text = title
            tvBottomSheetTitle.visibility = View.VISIBLE
        }

        val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.appsScrollingList)
        // ROW with WRAP lays buttons out left to right and starts a new row when one is full.
        val flexBoxLayout = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

        flexBoxLayout.justifyContent = JustifyContent.FLEX_START
        flexBoxLayout.alignItems = AlignItems.FLEX_START

        recyclerView.layoutManager = flexBoxLayout
        recyclerView.adapter = AppButtonsListAdapter(appButtonsList, bottomSheetDialog)

        bottomSheetDialog.show()
    }

    /**
     * Says why the camera is needed; the positive button opens this app's system settings, the
     * only place a denied camera permission can still be granted.
     */
    @JvmStatic
    fun showCameraPermissionDeniedAlert(fragment: Fragment, message: String, permissionsManager: PermissionsManager) {
        // A fragment that is not attached has no context, so nothing is shown.
        val context = fragment.context ?: return
        MaterialDialogShim(context).show {
            title(R.string.whoops)
            message(text = message)
            positiveButton(R.string.settings, click = { context.startActivity(permissionsManager.getZenrilorAppSettingsIntent(context)) })
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * Non-pro path with a 200 px target. For example, 1000x800 gives scale 5, a 200x160 target and
     * sample size 4.
     */
    @Throws(IOException::class)
    fun decodeAvatar(context: Context, file: Uri): Bitmap? {
        return decodeFile(context, file, false, MAX_AVATAR_SIZE)
    }

    @Throws(IOException::class)
    fun decodeGroupAvatar(context: Context, file: Uri): Bitmap? {
        return decodeFile(context, file, false, MAX_GROUP_AVATAR_SIZE)
    }

    @Throws(IOException::class)
    fun decodeReceipt(context: Context, file: Uri, isProUser: Boolean): Bitmap? {
        return decodeFile(context, file, isProUser, MAX_NON_PRO_RECEIPT_SIZE)
    }

    @Throws(IOException::class)
    fun decodeLargestLoadableBitmap(context: Context, uri : Uri): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: InputStream? = null
        try {
            stream = context.contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (_: FileNotFoundException) {
            return null
        }

        // Closes the stream before giving up on a failed decode.
        bitmap ?: return null.also { stream?.close() }

        var sampleSize = 1.0
        // Sample size s divides the pixel count by s², so byteCount / s² estimates the memory of
        // the resampled bitmap.
        while ((bitmap.byteCount / sampleSize.pow(2)) > MAX_BITMAP_SIZE) {
            sampleSize *= 2
        }

        if (sampleSize > 1) {
            // Decode again with a sample size that keeps the bitmap under the limit
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize.roundToInt()
            // The first decode consumed the stream, so the second decode needs a freshly opened
            // one.
            stream?.close()
            stream = context.contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(stream, null, options)
        }

        bitmap ?: return null.also { stream?.close() }

        stream?.close()

        // Rotation reads EXIF from yet another stream on the same uri.
        return rotateBitmapIfNecessary(bitmap, uri, context)
    }

    @Throws(IOException::class)
    private fun decodeFile(context: Context, uri: Uri, isProUser:Boolean, softTargetsize : Double): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        var currentEntryInputStream: InputStream? = null
        var bitmap: Bitmap? = null
        currentEntryInputStream = context.contentResolver.openInputStream(uri)
        BitmapFactory.decodeStream(currentEntryInputStream, null, options)
        currentEntryInputStream?.close()

        val scale = if (isProUser)
            min(options.outHeight, options.outWidth) / MAX_PRO_RECEIPT_SMALL_SIDE
        else
            max(options.outHeight, options.outWidth) / softTargetsize

        var targetWidth: Int = options.outWidth
        var targetHeight: Int = options.outHeight
        var sampleSize = 1
        if (scale > 1) {
            // Scale while keeping the aspect ratio
            targetWidth = (targetWidth / scale).toInt()
            targetHeight = (targetHeight / scale).toInt()

            // To allow for quicker scaling, we first rough scale the image
            // This may slightly change the image's aspect ratio from the original
            sampleSize = 2.0.pow(floor(ln(scale) / ln(2.0))).toInt()
        }

        bitmap = readScaledBitmap(context, uri, targetWidth, targetHeight, sampleSize)
        return bitmap
    }

    @Throws(IOException::class)
    private fun readScaledBitmap(
        context: Context,
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int,
        sampleSize: Int
    ): Bitmap? {
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        options.outHeight = targetHeight
        options.outWidth = targetWidth
        var inputStream: InputStream? = null
        var bitmap: Bitmap?
        inputStream = context.contentResolver.openInputStream(uri)
        bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        // If the decoded bitmap is larger than the target size, scale it down
        val width: Int = targetWidth
        val height: Int = targetHeight
        if (options.outHeight > height || options.outWidth > width) {
            System.gc()
            val previousbitmap = bitmap!!
            bitmap = Bitmap.createScaledBitmap(previousbitmap, width, height, true)
            // The unscaled source is recycled as soon as the scaled copy exists, releasing its
            // pixels.
            previousbitmap.recycle()
        }
        inputStream?.close()
        return rotateBitmapIfNecessary(bitmap, uri, context)
    }

    /**
     * Only the pure 90, 180 and 270 rotations are applied; normal, flipped or transposed
     * orientations return the input unchanged. IOException and IllegalArgumentException are
     * recorded to Crashlytics and the bitmap is returned unrotated. When a rotation happens the
     * input is recycled, so callers must use only the returned bitmap.
     */
    private fun rotateBitmapIfNecessary(bitmap: Bitmap?, filename: Uri, context: Context): Bitmap? {
        try {
            val inputStream = context.contentResolver.openInputStream(filename)
            // use closes the EXIF stream even on the early returns inside the block.
            inputStream?.use {
                val orientation =
                    ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return rotateBitmap(bitmap!!, 180)
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return rotateBitmap(bitmap!!, 90)
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return rotateBitmap(bitmap!!, 270)
                }
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return bitmap
    }

    /**
     * createBitmap with a rotation matrix returns a new bitmap whose width and height are swapped
     * for 90 and 270, filtered because of the true flag. The source is recycled afterwards.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotateDegrees: Int): Bitmap {
        System.gc()

        val matrix = Matrix()
        matrix.postRotate(rotateDegrees.toFloat())

        val result = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )

        bitmap.recycle()
        return result
    }

    /**
     * IMAGES_ONLY merges the capture apps with the image-only pickers, while ALL merges them with
     * the image-or-PDF pickers instead. outputFileUri goes into every intent as EXTRA_OUTPUT,
     * pickers included.
     */
    fun getAppList(
        activity: Activity,
        outputFileUri: Uri?,
        imageIntentLauncher: ActivityResultLauncher<Intent>, imageAppListType: ImageAppListType = ImageAppListType.ALL
    ): ArrayList<AppButton> =
        when (imageAppListType) {
            ImageAppListType.CAPTURE_ONLY ->
                getImageCaptureAppList(activity, outputFileUri, imageIntentLauncher)
            ImageAppListType.PICKER_ONLY ->
                getImagePickerAppList(activity, outputFileUri, imageIntentLauncher)
            ImageAppListType.IMAGES_ONLY ->
                ArrayList<AppButton>().apply {
                    addAll(getImageCaptureAppList(activity, outputFileUri, imageIntentLauncher))
                    addAll(getImagePickerAppList(activity, outputFileUri, imageIntentLauncher))
                }
            ImageAppListType.ALL ->
                ArrayList<AppButton>().apply {
                    addAll(getImageCaptureAppList(activity, outputFileUri, imageIntentLauncher))
                    addAll(getImagePDFPickerAppList(activity, outputFileUri, imageIntentLauncher))
                }

        }

    /**
     * Lists every activity resolving ACTION_IMAGE_CAPTURE, one button per activity, so a package
     * with several matching activities appears more than once.
     */
    private fun getImageCaptureAppList(
        activity: Activity,
        outputFileUri: Uri?,
        imageIntentLauncher: ActivityResultLauncher<Intent>
    ): ArrayList<AppButton> {
        val packageManager: PackageManager = activity.packageManager
        val imageCaptureAppList = ArrayList<AppButton>()

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            // Activities that are not exported cannot be started by another app, so they are left
            // out.
            if (res.activityInfo.exported) {
                val intent = buildIntent(res, captureIntent, outputFileUri)
                imageCaptureAppList.add(
                    AppButton(
                        res.loadLabel(packageManager),
                        res.loadIcon(packageManager),
                        intent
                    ) { imageIntentLauncher.launch(intent) })
            }
        }

        return imageCaptureAppList
    }

    private fun getImagePickerAppList(
        activity: Activity,
        outputFileUri: Uri?,
        imageIntentLauncher: ActivityResultLauncher<Intent>
    ): ArrayList<AppButton> {
        val packageManager: PackageManager = activity.packageManager
        val imagePickerAppList = ArrayList<AppButton>()

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        galleryIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            if (res.activityInfo.exported) {
                val intent = buildIntent(res, galleryIntent, outputFileUri)
                imagePickerAppList.add(
                    AppButton(
                        res.loadLabel(packageManager),
                        res.loadIcon(packageManager),
                        intent
                    ) { imageIntentLauncher.launch(intent) })
            }
        }

        return imagePickerAppList
    }

    private fun getImagePDFPickerAppList(
        activity: Activity,
        outputFileUri: Uri?,
        imageIntentLauncher: ActivityResultLauncher<Intent>
    ): ArrayList<AppButton> {
        val packageManager: PackageManager = activity.packageManager
        val imagePDFPickerAppList = ArrayList<AppButton>()

        val picPdfIntent = Intent(Intent.ACTION_GET_CONTENT)
        picPdfIntent.addCategory(Intent.CATEGORY_OPENABLE)
        picPdfIntent.type = "*/*"
        val mimeTypes = arrayOf("application/pdf", "image/*")
        picPdfIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        picPdfIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val listPdfPick = packageManager.queryIntentActivities(picPdfIntent, 0)
        for (res in listPdfPick) {
            if (res.activityInfo.exported) {
                val intent = buildIntent(res, picPdfIntent, outputFileUri)
                imagePDFPickerAppList.add(
                    AppButton(
                        res.loadLabel(packageManager),
                        res.loadIcon(packageManager),
                        intent
                    ) { imageIntentLauncher.launch(intent) })
            }
        }

        return imagePDFPickerAppList
    }

    /**
     * Copies the base intent so each button holds its own explicit target, fixed by both component
     * and package. A null outputFileUri is still put as the EXTRA_OUTPUT extra.
     */
    private fun buildIntent(res: ResolveInfo, actionIntent: Intent, outputFileUri: Uri?): Intent {
        val packageName = res.activityInfo.packageName
        val intent = Intent(actionIntent)
        intent.component =
            ComponentName(res.activityInfo.packageName, res.activityInfo.name)
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        return intent
    }

    /**
     * Returns null for no result and for a result whose action is ACTION_IMAGE_CAPTURE, leaving
     * the caller to read the capture from the EXTRA_OUTPUT uri it supplied. Otherwise it returns
     * the picked content uri.
     */
    fun getImageUri(data: Intent?): Uri? {
        if (data == null) {
            return null
        }

        val dataAction = data.action
        return if (dataAction != null && dataAction == MediaStore.ACTION_IMAGE_CAPTURE) {
            null
        } else {
            data.data
        }
    }

    /**
     * Output is a square of the smaller side. The circle is drawn first as a mask, and SRC_IN then
     * keeps bitmap pixels only where the circle was painted. The source is drawn unscaled from the
     * top-left corner, so a 300x200 bitmap yields 200x200 showing its left 200 columns.
     */
    fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        val output: Bitmap
        val size = min(bitmap.width, bitmap.height)
        output = Bitmap.createBitmap(
            size, size, Bitmap.Config.ARGB_8888
        )

        val radius = size / 2f
        val canvas = Canvas(output)
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        val color = -0xbdbdbe
        val paint = Paint()
        paint.isAntiAlias = true
        // Clearing to transparent keeps the area outside the circle transparent in the result.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, srcRect, srcRect, paint)
        return output
    }

    /**
     * A single file is returned as a file uri without re-encoding. Two or more files are stacked
     * top to bottom into a new JPEG, and the list must not be empty, since a 0x0 size makes
     * Bitmap.createBitmap throw.
     */
    fun combineImages(context: Context, images: List<File>): Uri? {
        if (images.size == 1)
            return Uri.fromFile(images[0])
        return drawCombinedImageOnCanvas(context, images, getCombinedImageBitmap(context, images))
    }

    /**
     * Width is the widest image and height is the sum of heights, both taken after rotation. For
     * example, a 4000x3000 image tagged ROTATE_90 plus a normal 1000x800 image gives max(3000,
     * 1000) = 3000 wide and 4000 + 800 = 4800 high.
     */
    private fun getCombinedImageBitmap(context: Context, imageFiles: List<File>): Bitmap {
        var targetHeight = 0
        var targetWidth = 0
        var orientation = ExifInterface.ORIENTATION_NORMAL

        for (file in imageFiles) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            try {
                context.contentResolver.openInputStream(file.toUri()).also { stream ->
                    stream?.let {
                        BitmapFactory.decodeStream(it, null, options)
                        it.close()
                    }
                }
                // Decoding consumes the stream, so the orientation is read from a fresh one
                context.contentResolver.openInputStream(file.toUri())?.use {
                    orientation = ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                }
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // A 90 or 270 rotation swaps the sides, matching the rotated bitmaps drawn in
            // drawCombinedImageOnCanvas.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
            ) {
                if (options.outHeight > targetWidth)
                    targetWidth = options.outHeight
                targetHeight += options.outWidth
            } else {
                if (options.outWidth > targetWidth)
                    targetWidth = options.outWidth
                targetHeight += options.outHeight
            }
        }
        return Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    }

    /**
     * Each image is decoded at full resolution, rotated, drawn at x = 0, and then recycled, so
     * only one source is held alongside the canvas. top advances by the rotated height, matching
     * the heights summed earlier. If any decode fails, the canvas bitmap is recycled and null is
     * returned.
     */
    private fun drawCombinedImageOnCanvas(context: Context, images: List<File>, bitmap: Bitmap): Uri? {
        val canvas = Canvas(bitmap)
        var top = 0
        for (image in images) {
            val fileUri : Uri = image.toUri()
            val imageBitmap = getBitmapFromUri(context, fileUri) ?: return null.also { bitmap.recycle() }
            canvas.drawBitmap(imageBitmap, 0f, top.toFloat(), null)
            top += imageBitmap.height
            imageBitmap.recycle()
        }
        return saveCombinedImageToFile(context, bitmap)
    }

    /**
     * Full-size decode with no sampling; any exception is printed and turned into null before the
     * rotation step.
     */
    private fun getBitmapFromUri(context: Context, imageUri: Uri): Bitmap? {
        var bitmap: Bitmap?
        try {
            bitmap = context.contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            bitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        return rotateBitmapIfNecessary(bitmap, imageUri, context)
    }

    fun getOutputFileUri(context: Context): Uri? {
        // Asks ZenrilorFileManager for a new upload file, passing false as
        // externalStoragePermissionRequired.
        val externalStoragePermissionRequired = false
        return ZenrilorFileManager.createFileForImageUpload(context, externalStoragePermissionRequired)
    }

    /**
     * Encodes at JPEG quality 100 into a new upload file and then recycles the given bitmap, which
     * must not be used after this call.
     */
    fun saveCombinedImageToFile(context: Context, bitmap: Bitmap): Uri? {
        val outputUri = getOutputFileUri(context)
        val outputStream = context.contentResolver.openOutputStream(
            outputUri!!
        )
        outputStream?.use {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100, it
            )
        }
        bitmap.recycle()
        return outputUri
    }

    /**
     * Copies the content at the given uri into a new file in the app's private storage.
     *
     * @param uri the uri whose content is copied
     * @param extension the extension appended to the generated file name
     * @return a file uri pointing to the copy
     */
    @Throws(IOException::class)
    fun saveFileLocallyForManipulation(uri : Uri, context: Context, extension : String): Uri? {
        // A random UUID name keeps each copy from overwriting earlier ones. getFileStreamPath
        // resolves the name in the same private files directory that openFileOutput writes to, so
        // the returned file uri points at the copy.
        val manipulatableReadWriteFileUri: Uri
        val fileName = UUID.randomUUID().toString() + extension
        context.openFileOutput(fileName, Context.MODE_PRIVATE).also { outputStream ->
            context.contentResolver.openInputStream(uri).also { inputStream ->
                ZenrilorFileManager.copyStreamAndClose(inputStream, outputStream)
            }
        }

        context.getFileStreamPath(fileName).also { file ->
            manipulatableReadWriteFileUri = file.toUri()
        }

        return manipulatableReadWriteFileUri
    }

    /**
     * Chooses which app lists getAppList merges; ALL is its default.
     */
    enum class ImageAppListType {
        CAPTURE_ONLY,
        PICKER_ONLY,
        IMAGES_ONLY,
        ALL
    }
}
