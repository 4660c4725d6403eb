/*
 * Holds typed references to the views of the layout_group_speed_bump layout, whose
 * ConstraintLayout root contains two text views, two linear layouts, a scroll view, a RecyclerView
 * and two MaterialButtons. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by ID and hands them to the private constructor, so every
 * instance comes from bind. A root of another type, or any missing child, makes bind throw rather
 * than return a partly filled binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutGroupSpeedBumpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, the one getRoot returns; it comes from a cast of the
   * root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton primaryActionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private LayoutGroupSpeedBumpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull MaterialTextView content, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView listView, @NonNull MaterialButton primaryActionButton,
      @NonNull ScrollView scrollView, @NonNull MaterialButton secondaryActionButton,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.buttonsLayout = buttonsLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.primaryActionButton = primaryActionButton;
    this.scrollView = scrollView;
    this.secondaryActionButton = secondaryActionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupSpeedBumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is left detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupSpeedBumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off even when the caller asks for it, so the parent only supplies
    // layout params; with attachToParent true the parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.layout_group_speed_bump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupSpeedBumpBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup.
      ConstraintLayout alertLayout = (ConstraintLayout) rootView;

      id = R.id.buttonsLayout;
      // findChildViewById searches the root's children and their descendants; on null, the break
      // skips the return while id still holds this lookup's ID.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      MaterialButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutGroupSpeedBumpBinding((ConstraintLayout) rootView, alertLayout,
          buttonsLayout, content, contentLayout, listView, primaryActionButton, scrollView,
          secondaryActionButton, title);
    }
    // Reached only through a break; getResourceName turns id into a name of the form
    // package:id/entry, so a layout lacking the title view reports its title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
