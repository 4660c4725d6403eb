/*
 * Binds pdf_viewer_page, whose root is itself the LocalBitmapURITouchImageView, so the binding
 * holds that one view under two names: the private root and the public pdfPageView.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LocalBitmapURITouchImageView;

public final class PdfViewerPageBinding implements ViewBinding {
  @NonNull
  private final LocalBitmapURITouchImageView rootView;

  @NonNull
  public final LocalBitmapURITouchImageView pdfPageView;

  private PdfViewerPageBinding(@NonNull LocalBitmapURITouchImageView rootView,
      @NonNull LocalBitmapURITouchImageView pdfPageView) {
    this.rootView = rootView;
    this.pdfPageView = pdfPageView;
  }

  @Override
  @NonNull
  public LocalBitmapURITouchImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_viewer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewerPageBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException for a null root; a root of any other class fails at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the page view is the root itself, so this cast is the
    // whole binding step and pdfPageView is the same object as getRoot().
    LocalBitmapURITouchImageView pdfPageView = (LocalBitmapURITouchImageView) rootView;

    return new PdfViewerPageBinding((LocalBitmapURITouchImageView) rootView, pdfPageView);
  }
}
