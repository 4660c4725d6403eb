/*
 * Wraps the recent-purchases relocation modal layout and gives typed references to its dismiss
 * icon, title, two buttons and a nested layout. Both inflate overloads end in bind, which can also
 * wrap an existing root. bind resolves five children by id and builds the instance only when all
 * are present. The root must be a LinearLayout, because it is used as both rootView and
 * mainLayout.
 */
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentRecentPurchasesRelocationModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView dismissButton;

  /**
   * The same object as rootView. bind takes it from the root itself, so it is never looked up by
   * id and cannot be reported missing.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final LinearLayout requestCodeLayout;

  @NonNull
  public final MaterialTextView sheetTitle;

  @NonNull
  public final MaterialButton showMeButton;

  private FragmentRecentPurchasesRelocationModalBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView dismissButton, @NonNull LinearLayout mainLayout,
      @NonNull MaterialButton okButton, @NonNull LinearLayout requestCodeLayout,
      @NonNull MaterialTextView sheetTitle, @NonNull MaterialButton showMeButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.mainLayout = mainLayout;
    this.okButton = okButton;
    this.requestCodeLayout = requestCodeLayout;
    this.sheetTitle = sheetTitle;
    this.showMeButton = showMeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentPurchasesRelocationModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentPurchasesRelocationModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView runs separately and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recent_purchases_relocation_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentPurchasesRelocationModalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order dismissButton, okButton, requestCodeLayout, sheetTitle,
    // showMeButton. If sheetTitle is missing, the first three pass and id is R.id.sheetTitle at
    // the break.
    missingId: {
      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Does not change id and cannot break out. It throws ClassCastException instead if the root
      // is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.requestCodeLayout;
      LinearLayout requestCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeLayout == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      MaterialTextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.showMeButton;
      MaterialButton showMeButton = ViewBindings.findChildViewById(rootView, id);
      if (showMeButton == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. rootView and mainLayout receive the same
      // LinearLayout.
      return new FragmentRecentPurchasesRelocationModalBinding((LinearLayout) rootView, dismissButton,
          mainLayout, okButton, requestCodeLayout, sheetTitle, showMeButton);
    }
    // Resolves the id of the failed lookup to its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
