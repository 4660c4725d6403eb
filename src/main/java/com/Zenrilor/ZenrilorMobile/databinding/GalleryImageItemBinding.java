package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fields present inside this layout:<br/>
 *  <ul>
 *      <li>{@link android.widget.LinearLayout} galleryImageLayout<br/>
 *      <li>{@link com.facebook.drawee.view.SimpleDraweeView} galleryImage<br/>
 *  </ul>
 *
 * To access each widget used the corresponding {@code public final } field on this instance.
 * With an instance of this class you have direct access to the root view, the viewBinding library method {@link #getRoot()} can be used to get the instance of the root view.<br/><br/>
 *
 * You can customize the way this class inflate the layout setting the correct flags as in a normal {@link android.view.LayoutInflater#inflate(int, ViewGroup, boolean)} [not exactly the same but it could give you an idea]<br/>
 **/
public final class GalleryImageItemBinding implements ViewBinding {
    /**
     * Also exposed as galleryImageLayout. Both fields refer to one view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A reference to the field:<br/>
     *  {@link com.facebook.drawee.view.SimpleDraweeView} galleryImage.
     */
    @NonNull
    public final SimpleDraweeView galleryImage;

    /**
     * A reference to the field:<br/>
     *  {@link android.widget.LinearLayout} galleryImageLayout.
     */
    @NonNull
    public final LinearLayout galleryImageLayout;

    private GalleryImageItemBinding(@NonNull LinearLayout rootView,
          @NonNull SimpleDraweeView galleryImage, @NonNull LinearLayout galleryImageLayout) {
      this.rootView = rootView;
      this.galleryImage = galleryImage;
      this.galleryImageLayout = galleryImageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static GalleryImageItemBinding bind(@NonNull View rootView) {
      // Only galleryImage is looked up. A root that is not a LinearLayout fails with
      // ClassCastException after that lookup.
      int id;
      missingId: {
          id = R.id.galleryImage;
          SimpleDraweeView galleryImage = ViewBindings.findChildViewById(rootView, id);
          if (galleryImage == null) {
              break missingId;
          }

          // The root view itself serves as the gallery image layout.
          LinearLayout galleryImageLayout = (LinearLayout) rootView;

          // The same root instance is passed twice, so changes through either field affect one
          // view.
          return new GalleryImageItemBinding((LinearLayout) rootView, galleryImage, galleryImageLayout
              );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate and bind class without a parent.<br/><br/>The resource layout file that you want to inflate is R.layout.gallery_image_item
   */
  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind class.<br/><br/>The resource layout file that you want to inflate is R.layout.gallery_image_item<br/><br/>During the inflation the parent can also be provided.
   */
  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // parent, if given, only supplies LayoutParams. The view is added separately when
      // attachToParent is true, which then requires a non-null parent.
      View view = inflater.inflate(R.layout.gallery_image_item, parent, false);
      if (attachToParent) {
          parent.addView(view);
      }
      return GalleryImageItemBinding.bind(view);
  }
}
