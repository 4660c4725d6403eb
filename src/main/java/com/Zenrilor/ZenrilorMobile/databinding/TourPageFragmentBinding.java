/*
 * Binds the tour page layout, a LinearLayout root with two SWTextView captions and an SWDraweeView
 * image. The inflate overloads inflate without attaching, optionally add the root to parent, and
 * then call bind. bind finds the three views by id and either returns the holder or throws a
 * NullPointerException naming the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class TourPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomText and middleText share a type, so only their ids keep them apart in bind.
   */
  @NonNull
  public final SWTextView bottomText;

  @NonNull
  public final SWTextView middleText;

  @NonNull
  public final SWDraweeView topImage;

  private TourPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull SWTextView bottomText,
      @NonNull SWTextView middleText, @NonNull SWDraweeView topImage) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.middleText = middleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets the LinearLayout root itself; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tour_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Views are searched as bottomText, middleText, then topImage, and that order decides which id
    // an error reports; with both texts missing, for example, only bottomText is named.
    missingId: {
      id = R.id.bottomText;
      SWTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.middleText;
      SWTextView middleText = rootView.findViewById(id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.topImage;
      SWDraweeView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new TourPageFragmentBinding((LinearLayout) rootView, bottomText, middleText,
          topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
