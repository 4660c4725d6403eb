/*
 * Gives typed access to the five controls of the add-details layout: three image buttons, a date
 * text view and a material button. inflate builds the tree from R.layout.add_details_fragment and
 * passes it to bind. bind looks up each id in a fixed order and stops at the first absent one,
 * turning it into a NullPointerException that names the resource. Every field is final and set
 * once in the private constructor, so bind never returns an instance with a view left unset.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class AddDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dateButton;

  @NonNull
  public final MaterialTextView dateValue;

  @NonNull
  public final ImageButton detailImageButton;

  @NonNull
  public final MaterialButton groupButton;

  @NonNull
  public final ImageButton notesButton;

  private AddDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dateButton, @NonNull MaterialTextView dateValue,
      @NonNull ImageButton detailImageButton, @NonNull MaterialButton groupButton,
      @NonNull ImageButton notesButton) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.dateValue = dateValue;
    this.detailImageButton = detailImageButton;
    this.groupButton = groupButton;
    this.notesButton = notesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no LayoutParams to be applied to, so
    // pass a parent when one is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent shape the root's LayoutParams without adding
    // it. The parent is added separately below and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.add_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order dateButton, dateValue, detailImageButton, groupButton, notesButton.
    // If dateValue and notesButton are both absent, only dateValue is reported.
    missingId: {
      id = R.id.dateButton;
      ImageButton dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateValue;
      MaterialTextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.detailImageButton;
      ImageButton detailImageButton = ViewBindings.findChildViewById(rootView, id);
      if (detailImageButton == null) {
        break missingId;
      }

      id = R.id.groupButton;
      MaterialButton groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.notesButton;
      ImageButton notesButton = ViewBindings.findChildViewById(rootView, id);
      if (notesButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A non-ConstraintLayout root that also
      // lacks a child therefore reports the missing id rather than a ClassCastException.
      return new AddDetailsFragmentBinding((ConstraintLayout) rootView, dateButton, dateValue,
          detailImageButton, groupButton, notesButton);
    }
    // getResourceName turns the numeric id into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
