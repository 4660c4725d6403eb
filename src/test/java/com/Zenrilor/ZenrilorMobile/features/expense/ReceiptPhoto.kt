package com.Zenrilor.ZenrilorMobile.features.expense

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import java.io.File

/** A photo of a printed receipt holding [lines], as a PNG file the photo picker hands back. */
fun receiptPhoto(lines: List<String>): File {
    val picture = Bitmap.createBitmap(640, 80 + lines.size * 56, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply { textSize = 34f; typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) }
    Canvas(picture).apply { drawColor(Color.WHITE) }.let { c -> lines.forEachIndexed { i, l -> c.drawText(l, 32f, 64f + i * 56, paint) } }
    return File.createTempFile("receipt", ".png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
