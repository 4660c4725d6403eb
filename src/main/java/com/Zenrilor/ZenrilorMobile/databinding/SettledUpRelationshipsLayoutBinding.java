/*
 * Binds the settled_up_relationships_layout layout, exposing a button and a text view found under
 * its LinearLayout root. The inflate overloads inflate the layout, optionally attach it to a
 * parent and pass it to bind. bind looks up the button first and then the text, throwing a
 * NullPointerException that names the first one not found.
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

public final class SettledUpRelationshipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton settledRelationshipsButton;

  @NonNull
  public final MaterialTextView settledRelationshipsText;

  private SettledUpRelationshipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton settledRelationshipsButton,
      @NonNull MaterialTextView settledRelationshipsText) {
    this.rootView = rootView;
    this.settledRelationshipsButton = settledRelationshipsButton;
    this.settledRelationshipsText = settledRelationshipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettledUpRelationshipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettledUpRelationshipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the manual addView below; the inflater always gets false, so a
    // null parent with attachToParent true throws at addView, not in the inflater.
    View root = inflater.inflate(R.layout.settled_up_relationships_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettledUpRelationshipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so after a break id identifies the failed view; both
    // views must be present for the constructor to run.
    missingId: {
      id = R.id.settledRelationshipsButton;
      MaterialButton settledRelationshipsButton = ViewBindings.findChildViewById(rootView, id);
      if (settledRelationshipsButton == null) {
        break missingId;
      }

      id = R.id.settledRelationshipsText;
      MaterialTextView settledRelationshipsText = ViewBindings.findChildViewById(rootView, id);
      if (settledRelationshipsText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new SettledUpRelationshipsLayoutBinding((LinearLayout) rootView,
          settledRelationshipsButton, settledRelationshipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
