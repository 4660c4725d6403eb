/*
 * Turns the view tree of R.layout.top_up_balance_item into a binding. The tree is a
 * ConstraintLayout row with title, caption, content and no-balance texts, a help icon, an action
 * button and an inner content layout. Both inflate overloads end in bind, which resolves seven
 * children by ID and then reuses the root itself as topUpBalanceItemLayout. So getRoot() and
 * topUpBalanceItemLayout are one object. A binding is built only when every child is present;
 * otherwise bind throws and names the first one it did not find.
 */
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class TopUpBalanceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongOvalRoundedCornerButton action;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView contentText;

  @NonNull
  public final IconicsImageView helpIcon;

  @NonNull
  public final MaterialTextView noBalanceText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Not a separate child: bind assigns it from the root view, so changing its properties changes
   * the root.
   */
  @NonNull
  public final ConstraintLayout topUpBalanceItemLayout;

  private TopUpBalanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongOvalRoundedCornerButton action, @NonNull MaterialTextView captionText,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView contentText,
      @NonNull IconicsImageView helpIcon, @NonNull MaterialTextView noBalanceText,
      @NonNull MaterialTextView titleText, @NonNull ConstraintLayout topUpBalanceItemLayout) {
    this.rootView = rootView;
    this.action = action;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.helpIcon = helpIcon;
    this.noBalanceText = noBalanceText;
    this.titleText = titleText;
    this.topUpBalanceItemLayout = topUpBalanceItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpBalanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no parent-derived layout params; the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns the new root rather than parent; attaching is
    // done by hand afterwards. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.top_up_balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpBalanceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run in a fixed order: action, captionText, contentLayout, contentText, helpIcon,
    // noBalanceText, titleText. If, say, helpIcon is absent, id is left at R.id.helpIcon, the last
    // two lookups are skipped, and the exception names helpIcon.
    missingId: {
      id = R.id.action;
      LongOvalRoundedCornerButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      MaterialTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      IconicsImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.noBalanceText;
      MaterialTextView noBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (noBalanceText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is taken as this field instead of being looked up by ID, which is why no failure
      // branch exists for it; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout topUpBalanceItemLayout = (ConstraintLayout) rootView;

      return new TopUpBalanceItemBinding((ConstraintLayout) rootView, action, captionText,
          contentLayout, contentText, helpIcon, noBalanceText, titleText, topUpBalanceItemLayout);
    }
    // id still holds the ID whose lookup failed, so the resource name in the message is that
    // view's, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
