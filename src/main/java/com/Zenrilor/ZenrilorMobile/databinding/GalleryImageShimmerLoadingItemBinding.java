package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Fields present inside this layout:<br/>
 *  <ul>
 *      <li>{@link androidx.constraintlayout.widget.ConstraintLayout} rootView<br/>
 *      <li>{@link com.facebook.shimmer.ShimmerFrameLayout} shimmerLoadingView<br/>
 *  </ul>
 *
 * To access each widget used the corresponding {@code public final } field on this instance.
 * With an instance of this class you have direct access to the root view, the viewBinding library method {@link #getRoot()} can be used to get the instance of the root view.<br/><br/>
 *
 * You can customize the way this class inflate the layout setting the correct flags as in a normal {@link android.view.LayoutInflater#inflate(int, ViewGroup, boolean)} [not exactly the same but it could give you an idea]<br/>
 **/
public final class GalleryImageShimmerLoadingItemBinding implements ViewBinding {
    /**
     * The root must be a ConstraintLayout. bind casts to it after the lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the field:<br/>
     *  {@link com.facebook.shimmer.ShimmerFrameLayout} shimmerLoadingView.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLoadingView;

    private GalleryImageShimmerLoadingItemBinding(@NonNull ConstraintLayout rootView,
          @NonNull ShimmerFrameLayout shimmerLoadingView) {
      this.rootView = rootView;
      this.shimmerLoadingView = shimmerLoadingView;
  }

  /**
   * Get the root view for this instance.
   * <p>You can use it in this way {@code ConstraintLayout root = binding.getRoot();}<br/><br/>
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static GalleryImageShimmerLoadingItemBinding bind(@NonNull View rootView) {
      // A missing shimmerLoadingView is the only way to reach the NullPointerException below.
      int id;
      missingId: {
          id = R.id.shimmerLoadingView;
          ShimmerFrameLayout shimmerLoadingView = ViewBindings.findChildViewById(rootView, id);
          if (shimmerLoadingView == null) {
              break missingId;
          }

          // A root of another class with shimmerLoadingView present fails here with
          // ClassCastException.
          return new GalleryImageShimmerLoadingItemBinding((ConstraintLayout) rootView, shimmerLoadingView
              );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate and bind class without a parent.<br/><br/>The resource layout file that you want to inflate is R.layout.gallery_image_shimmer_loading_item
   */
  @NonNull
  public static GalleryImageShimmerLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind class.<br/><br/>The resource layout file that you want to inflate is R.layout.gallery_image_shimmer_loading_item<br/><br/>During the inflation the parent can also be provided.
   */
  @NonNull
  public static GalleryImageShimmerLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches. parent only supplies LayoutParams, and attachToParent true with
      // a null parent throws NullPointerException at addView.
      View view = inflater.inflate(R.layout.gallery_image_shimmer_loading_item, parent, false);
      if (attachToParent) {
          parent.addView(view);
      }
      return GalleryImageShimmerLoadingItemBinding.bind(view);
  }
}
