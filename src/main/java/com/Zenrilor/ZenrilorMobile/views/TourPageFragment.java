/*
 * Shows one page of a tour: an optional drawable image and two lines of text held in fields. The
 * owner calls setContent before the view exists, onCreateView inflates the binding, and
 * onViewCreated copies the fields into the image and text views. onSaveInstanceState writes the
 * three values into the bundle and onCreate reads them back, so a recreated fragment shows the
 * same page without setContent being called again.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.databinding.TourPageFragmentBinding;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;

public class TourPageFragment extends Fragment {

  /**
   * Set in onCreateView and read in onViewCreated, so it is only usable after inflation.
   */
  private TourPageFragmentBinding binding;

  private Integer imageResource;
  private String middleText;
  private String bottomText;

  private static final String KEY_IMAGE_RESOURCE = "imageResource";
  private static final String KEY_MIDDLE_TEXT = "middleText";
  private static final String KEY_BOTTOM_TEXT = "bottomText";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // The containsKey check keeps imageResource null when no image was saved, because getInt
      // alone would give 0 for a missing key.
      if (savedInstanceState.containsKey(KEY_IMAGE_RESOURCE)) {
        imageResource = savedInstanceState.getInt(KEY_IMAGE_RESOURCE);
      }
      middleText = savedInstanceState.getString(KEY_MIDDLE_TEXT);
      bottomText = savedInstanceState.getString(KEY_BOTTOM_TEXT);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (imageResource != null) outState.putInt(KEY_IMAGE_RESOURCE, imageResource);
    outState.putString(KEY_MIDDLE_TEXT, middleText);
    outState.putString(KEY_BOTTOM_TEXT, bottomText);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = TourPageFragmentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getView() != null) {
      // A null imageResource leaves the image view as inflated, while both texts are set even when
      // they are null.
      if (imageResource != null) binding.topImage.setImageURI(ImageUtils.getDrawableUri(imageResource));
      binding.middleText.setText(middleText);
      binding.bottomText.setText(bottomText);
    }
  }

  public void setContent(Integer imageResource, String middleText, String bottomText) {
    this.imageResource = imageResource;
    this.middleText = middleText;
    this.bottomText = bottomText;
  }
}
