/*
 * Holds typed references to the views of the fragment_my_code_layout layout, so callers reach them
 * without id lookups. Either inflate method builds the view tree and passes its root to bind. bind
 * finds each of the ten child views by id, stops at the first one absent and throws; otherwise it
 * hands them all to the private constructor. Every field is final and set once, and getRoot
 * returns the ScrollView at the top of the tree.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentMyCodeLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree. bind casts the passed root to ScrollView only after all ten lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton changeCode;

  @NonNull
  public final SWDraweeView codeAvatar;

  @NonNull
  public final FrameLayout codeFrame;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final ProgressBar codeLoading;

  @NonNull
  public final MaterialTextView codeName;

  @NonNull
  public final MaterialTextView codeText;

  @NonNull
  public final MaterialButton copyCode;

  /**
   * Typed as LinearLayout, so it exposes no ProgressBar methods; the view typed ProgressBar in
   * this layout is codeLoading.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final MaterialButton shareCode;

  private FragmentMyCodeLayoutBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton changeCode, @NonNull SWDraweeView codeAvatar,
      @NonNull FrameLayout codeFrame, @NonNull ImageView codeImage, @NonNull ProgressBar codeLoading,
      @NonNull MaterialTextView codeName, @NonNull MaterialTextView codeText,
      @NonNull MaterialButton copyCode, @NonNull LinearLayout progressBar,
      @NonNull MaterialButton shareCode) {
    this.rootView = rootView;
    this.changeCode = changeCode;
    this.codeAvatar = codeAvatar;
    this.codeFrame = codeFrame;
    this.codeImage = codeImage;
    this.codeLoading = codeLoading;
    this.codeName = codeName;
    this.codeText = codeText;
    this.copyCode = copyCode;
    this.progressBar = progressBar;
    this.shareCode = shareCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from XML are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root itself comes back for bind. A given
    // parent still supplies layout params, and the addView below attaches the root only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_my_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCodeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so on break the variable already names the view that
    // failed, and views after it are never looked up. For example, if codeName and shareCode are
    // both absent, id ends as R.id.codeName and only that name is reported.
    missingId: {
      id = R.id.changeCode;
      MaterialButton changeCode = ViewBindings.findChildViewById(rootView, id);
      if (changeCode == null) {
        break missingId;
      }

      id = R.id.codeAvatar;
      SWDraweeView codeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (codeAvatar == null) {
        break missingId;
      }

      id = R.id.codeFrame;
      FrameLayout codeFrame = ViewBindings.findChildViewById(rootView, id);
      if (codeFrame == null) {
        break missingId;
      }

      id = R.id.codeImage;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.codeLoading;
      ProgressBar codeLoading = ViewBindings.findChildViewById(rootView, id);
      if (codeLoading == null) {
        break missingId;
      }

      id = R.id.codeName;
      MaterialTextView codeName = ViewBindings.findChildViewById(rootView, id);
      if (codeName == null) {
        break missingId;
      }

      id = R.id.codeText;
      MaterialTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.copyCode;
      MaterialButton copyCode = ViewBindings.findChildViewById(rootView, id);
      if (copyCode == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareCode;
      MaterialButton shareCode = ViewBindings.findChildViewById(rootView, id);
      if (shareCode == null) {
        break missingId;
      }

      return new FragmentMyCodeLayoutBinding((ScrollView) rootView, changeCode, codeAvatar,
          codeFrame, codeImage, codeLoading, codeName, codeText, copyCode, progressBar, shareCode);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like id/codeName rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
