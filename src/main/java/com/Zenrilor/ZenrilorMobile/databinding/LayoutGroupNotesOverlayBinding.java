/*
 * Gives typed access to a layout whose ConstraintLayout root contains title, content and edited
 * text views, a scroll view, a close icon, two MaterialButton actions and two inner
 * ConstraintLayouts. The inflate overloads build the layout and pass it to bind; bind can also be
 * called directly on an inflated view. bind finds each child by id and passes the results to the
 * private constructor, leaving every field final and non-null. alertLayout is not looked up,
 * because it is the root itself, so it and getRoot return the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutGroupNotesOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, since bind assigns the cast root view to both.
   */
  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final MaterialButton closeAction;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton editAction;

  @NonNull
  public final MaterialTextView edited;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialTextView title;

  private LayoutGroupNotesOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertLayout, @NonNull ConstraintLayout buttonsLayout,
      @NonNull MaterialButton closeAction, @NonNull ImageView closeIcon,
      @NonNull MaterialTextView content, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton editAction, @NonNull MaterialTextView edited,
      @NonNull ScrollView scrollView, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.buttonsLayout = buttonsLayout;
    this.closeAction = closeAction;
    this.closeIcon = closeIcon;
    this.content = content;
    this.contentLayout = contentLayout;
    this.editAction = editAction;
    this.edited = edited;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupNotesOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupNotesOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, because the false argument prevents attaching; the
    // view is attached below only on request. A null parent with attachToParent true makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_group_notes_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupNotesOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set right before each search, so it holds the failing id whenever the block is left.
    // The root cast comes before any id is set, but no break can happen before the first
    // assignment, so id is always assigned by the time the message is built.
    missingId: {
      // A root that is not a ConstraintLayout throws a ClassCastException here, before any child
      // search.
      ConstraintLayout alertLayout = (ConstraintLayout) rootView;

      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.closeAction;
      MaterialButton closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editAction;
      MaterialButton editAction = ViewBindings.findChildViewById(rootView, id);
      if (editAction == null) {
        break missingId;
      }

      id = R.id.edited;
      MaterialTextView edited = ViewBindings.findChildViewById(rootView, id);
      if (edited == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type, so keep them in the constructor's
      // parameter order.
      return new LayoutGroupNotesOverlayBinding((ConstraintLayout) rootView, alertLayout,
          buttonsLayout, closeAction, closeIcon, content, contentLayout, editAction, edited,
          scrollView, title);
    }
    // The numeric id is turned into its package:type/name text so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
