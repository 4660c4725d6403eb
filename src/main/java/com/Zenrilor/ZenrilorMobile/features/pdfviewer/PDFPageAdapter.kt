/*
 * Shows each page of a PDF, read from a content URI, as an image in a RecyclerView that snaps one
 * page at a time. Attaching to a RecyclerView opens the PdfRenderer and creates the bitmap pool.
 * Detaching clears the pool and closes the renderer, so the item count is zero outside that
 * window. Each bind takes the page bitmap from the pool and sizes the ImageView to fill the list's
 * cross axis while keeping the page's aspect ratio. It then passes the position to the pool's
 * loadMore.
 */
package com.Zenrilor.ZenrilorMobile.features.pdfviewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.PdfViewerPageBinding
import com.Zenrilor.ZenrilorMobile.features.shared.views.allowZoomInRecyclerView
import java.lang.ref.WeakReference

class PDFPageAdapter(val uri: Uri, private val context: Context) : RecyclerView.Adapter<PDFPageAdapter.PDFPageViewHolder>() {

    private var bitmapPool: PDFBitmapPool? = null

    // Null until the adapter is attached to a RecyclerView, so there are no pages before that.
    private var pdfRenderer: PdfRenderer? = null

    /**
     * Both are read from the layout manager on attach. They decide which axis a page is fitted to
     * and which directions the zoom helper is given.
     */
    private var listScrollsHorizontally = true
    private var listScrollsVertically = true

    private var weakParent: WeakReference<ViewGroup?>? = null

    /**
     * getParentView
     * Gets the parent view (the RecyclerView), held weakly so that it can still be
     * accessed from recycled view holders.
     */
    fun getParentView(): ViewGroup? {
        return weakParent?.get()
    }

    // The view holder.
    inner class PDFPageViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(pagePosition: Int) {
            val pdfImageView = view as ImageView

            val page = bitmapPool?.getPage(pagePosition)


            // When the pool returns no bitmap, the view's image, size and listener are left as
            // they were.
            if(page != null) {
                pdfImageView.setImageBitmap(page)

                getParentView()?.let { parent ->
                    val pdfViewWidth = when(listScrollsHorizontally) {
                        true -> {
                            val height = parent.height - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            ((height.toFloat() / page.height) * page.width).toInt()
                        }
                        false -> {
                            parent.width - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                        }
                    }

                    // Vertical lists fill the width less the side margins and derive the height
                    // from it. For example, a width of 900 for a 600x800 page gives a height of
                    // 1200.
                    val pdfViewHeight = when(listScrollsHorizontally) {
                        true -> {
                            parent.height - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - ((pdfImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                        }
                        false -> {
                            ((pdfViewWidth.toFloat() / page.width) * page.height).toInt()
                        }
                    }

                    pdfImageView.layoutParams = pdfImageView.layoutParams?.apply {
                        width = pdfViewWidth
                        height = pdfViewHeight
                    }

                    // Forwards long presses to the RecyclerView, so its own long-click handling
                    // also sees presses on a page.
                    pdfImageView.setOnLongClickListener {
                        parent.performLongClick()
                    }
                }
            }

            // Runs even when no bitmap was available, passing the pool the position just bound.
            bitmapPool?.loadMore(pagePosition)
        }
    }

    override fun getItemCount(): Int = pdfRenderer?.pageCount ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Both default to true when the list has no layout manager yet.
        listScrollsHorizontally = recyclerView.layoutManager?.canScrollHorizontally() ?: true
        listScrollsVertically = recyclerView.layoutManager?.canScrollVertically() ?: true

        setParentView(recyclerView)

        // The snap helper installs itself as the fling listener and fails if another one is
        // already set, so the old one is cleared first.
        recyclerView.onFlingListener = null
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(recyclerView)
        // Opens the file read-only. The !! throws if the resolver returns no descriptor.
        pdfRenderer = PdfRenderer(context.contentResolver.openFileDescriptor(uri, "r")!!)

        pdfRenderer?.run {
            bitmapPool = PDFBitmapPool(this, Bitmap.Config.ARGB_8888, recyclerView.resources.displayMetrics.densityDpi, context.resources.getColor(R.color.primary_background, context.theme))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The bitmaps are dropped before the renderer closes. Both references are nulled so that
        // getItemCount returns 0 until the adapter is attached again.
        bitmapPool?.bitmaps?.clear()
        pdfRenderer?.close()
        bitmapPool = null
        pdfRenderer = null
    }

    fun setParentView(value: ViewGroup?) {
        weakParent = WeakReference(value)
    }

    override fun onBindViewHolder(holder: PDFPageViewHolder, position: Int) = holder.bind(position)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDFPageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = PdfViewerPageBinding.inflate(layoutInflater, parent, false)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pdf_viewer_page, parent, false)

        // Uses the scroll directions read in onAttachedToRecyclerView.
        itemBinding.pdfPageView.allowZoomInRecyclerView(parent, listScrollsHorizontally, listScrollsVertically)

        return PDFPageViewHolder(itemBinding.root)
    }
}
