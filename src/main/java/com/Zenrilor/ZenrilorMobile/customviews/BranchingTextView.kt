/*
 * Inflates a fixed binding layout into this ConstraintLayout when it is built, then lets callers
 * set the detail text and show or hide the bottom branch through that binding.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.databinding.BranchingTextviewLayoutBinding

/**
 * A branching textview is a textview that has a main item and optional bottom portion
 */
class BranchingTextView : ConstraintLayout {
    /**
     * Assigned by initView in each of the three constructors, so the setters below can rely on it
     * being initialized.
     */
    private lateinit var binding: BranchingTextviewLayoutBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        // Passing true attaches the inflated views as children of this layout instead of returning
        // a separate root.
        binding = BranchingTextviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setBranchDetail(charSequence: CharSequence?) {
        binding.branchDetail.text = charSequence
    }

    fun showBottomBranch(shouldShow: Boolean) {
        binding.bottomBranch.isVisible = shouldShow
    }
}
