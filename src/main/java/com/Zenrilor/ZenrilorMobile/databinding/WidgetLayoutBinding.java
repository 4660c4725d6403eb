/*
 * Binds widget_layout, a LinearLayout root containing an amount text, a friend-balance
 * RelativeLayout, a main text block, a profile image and a settings text. Two of these views are
 * the app's SWTextView. Both inflate overloads produce the root detached, optionally add it to a
 * parent, and hand it to bind. bind resolves the five children in declaration order and throws a
 * NullPointerException naming the first absent ID.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to the custom SWTextView class, so the layout must declare this ID with that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SWTextView amountTextView;

  @NonNull
  public final RelativeLayout friendBalanceDetails;

  @NonNull
  public final LinearLayout mainTextBlock;

  @NonNull
  public final ImageView settingsProfileImage;

  @NonNull
  public final SWTextView settingsTextView;

  private WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull SWTextView amountTextView,
      @NonNull RelativeLayout friendBalanceDetails, @NonNull LinearLayout mainTextBlock,
      @NonNull ImageView settingsProfileImage, @NonNull SWTextView settingsTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.friendBalanceDetails = friendBalanceDetails;
    this.mainTextBlock = mainTextBlock;
    this.settingsProfileImage = settingsProfileImage;
    this.settingsTextView = settingsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is not attached anywhere and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned View as the LinearLayout root rather than the parent, which bind
    // relies on for its lookups and its cast.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.amountTextView;
      SWTextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.friendBalanceDetails;
      RelativeLayout friendBalanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (friendBalanceDetails == null) {
        break missingId;
      }

      id = R.id.mainTextBlock;
      LinearLayout mainTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainTextBlock == null) {
        break missingId;
      }

      id = R.id.settingsProfileImage;
      ImageView settingsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImage == null) {
        break missingId;
      }

      id = R.id.settingsTextView;
      SWTextView settingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new WidgetLayoutBinding((LinearLayout) rootView, amountTextView, friendBalanceDetails,
          mainTextBlock, settingsProfileImage, settingsTextView);
    }
    // getResourceName returns the package-qualified name of the last ID tried; for example, if
    // only settingsTextView is missing, the message ends with that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
