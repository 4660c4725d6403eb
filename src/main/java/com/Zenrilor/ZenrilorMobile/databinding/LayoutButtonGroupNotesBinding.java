/*
 * Binds the group notes button layout under a ConstraintLayout root: a MaterialCardView button
 * with its content container, an asset image, an arrow image, a badge view, note and action text,
 * and a read-more container. inflate loads the layout unattached, optionally adds it to a parent
 * and calls bind. bind looks up the eight children by ID in field order and builds the binding
 * only if every one is found. Otherwise it throws a NullPointerException carrying the first
 * missing view's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutButtonGroupNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView asset;

  /**
   * Typed as MaterialCardView, so card-specific properties are available without a cast.
   */
  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final ConstraintLayout buttonContent;

  /**
   * Declared as a plain View, so only View methods, such as those for visibility, are available on
   * it without casting.
   */
  @NonNull
  public final View groupNotesBadge;

  @NonNull
  public final MaterialTextView textAction;

  @NonNull
  public final MaterialTextView textNote;

  /**
   * A ConstraintLayout, not a text view; this binding does not expose its children.
   */
  @NonNull
  public final ConstraintLayout textReadMore;

  private LayoutButtonGroupNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView asset, @NonNull MaterialCardView button,
      @NonNull ConstraintLayout buttonContent, @NonNull View groupNotesBadge,
      @NonNull MaterialTextView textAction, @NonNull MaterialTextView textNote,
      @NonNull ConstraintLayout textReadMore) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.asset = asset;
    this.button = button;
    this.buttonContent = buttonContent;
    this.groupNotesBadge = groupNotesBadge;
    this.textAction = textAction;
    this.textNote = textNote;
    this.textReadMore = textReadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonGroupNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonGroupNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attachToParent check below is the only place the view
    // gets attached.
    View root = inflater.inflate(R.layout.layout_button_group_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonGroupNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only rootView is cast; all eight other fields come from lookups, and each one stores its ID
    // in id before searching.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.asset;
      ImageView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      // A view with this ID that is not a MaterialCardView throws ClassCastException at this
      // assignment, not the missing-view error.
      id = R.id.button;
      MaterialCardView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonContent;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.groupNotesBadge;
      View groupNotesBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupNotesBadge == null) {
        break missingId;
      }

      id = R.id.textAction;
      MaterialTextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.textNote;
      MaterialTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.textReadMore;
      ConstraintLayout textReadMore = ViewBindings.findChildViewById(rootView, id);
      if (textReadMore == null) {
        break missingId;
      }

      return new LayoutButtonGroupNotesBinding((ConstraintLayout) rootView, arrow, asset, button,
          buttonContent, groupNotesBadge, textAction, textNote, textReadMore);
    }
    // For example, if textAction and textNote are both absent, the block breaks at textAction, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
