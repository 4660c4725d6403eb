/*
 * Binds the cell_exact_amounts layout to four typed fields under a ConstraintLayout root: an
 * amount EditText, an avatar, and currency and name text views. inflate builds the views and can
 * attach them, bind finds each one by ID, and getRoot hands back the container to place in a list
 * or parent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellExactAmountsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that type instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialTextView currencyText;

  @NonNull
  public final MaterialTextView nameText;

  private CellExactAmountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull SWDraweeView avatarImage,
      @NonNull MaterialTextView currencyText, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.avatarImage = avatarImage;
    this.currencyText = currencyText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with a narrower return type, so callers get the
    // ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static CellExactAmountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExactAmountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach set to false gives the layout root with layout params
    // taken from the parent. The later addView is what attaches it.
    View root = inflater.inflate(R.layout.cell_exact_amounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExactAmountsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Four required views give four exits to the error path. For example, if amountView is present
    // and avatarImage is missing, id holds avatarImage's ID at the break, and currencyText and
    // nameText are never looked up.
    missingId: {
      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.currencyText;
      MaterialTextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Only reached when all four views were found. A root of any other type fails this cast.
      return new CellExactAmountsBinding((ConstraintLayout) rootView, amountView, avatarImage,
          currencyText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
