/*
 * Binds the whiteboard_screen_layout, a ConstraintLayout root with an included toolbar, an
 * editable text field, and title and footer text views. bind treats the root itself as mainLayout.
 * It then resolves the toolbar, the edit text, the footer and the title in that order, wrapping
 * the toolbar in its nested ToolbarCustomTitleLayoutBinding. If any of them is not found, it
 * throws a NullPointerException with the resource name of the first one missing.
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
import com.google.android.material.textview.MaterialTextView;

public final class WhiteboardScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * A nested binding, so the toolbar's own child views are reached through this object rather than
   * through fields on this class.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final EditText whiteboardEditText;

  @NonNull
  public final MaterialTextView whiteboardFooterTextView;

  @NonNull
  public final MaterialTextView whiteboardTitleTextView;

  private WhiteboardScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull EditText whiteboardEditText, @NonNull MaterialTextView whiteboardFooterTextView,
      @NonNull MaterialTextView whiteboardTitleTextView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.whiteboardEditText = whiteboardEditText;
    this.whiteboardFooterTextView = whiteboardFooterTextView;
    this.whiteboardTitleTextView = whiteboardTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteboardScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteboardScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root so bind can cast it; the optional
    // attach happens afterwards.
    View root = inflater.inflate(R.layout.whiteboard_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteboardScreenLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // This cast runs before any ID is set, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error below.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Callers reach the toolbar's inner views through this nested binding instead of through the
      // raw View found above.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.whiteboard_edit_text;
      EditText whiteboardEditText = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardEditText == null) {
        break missingId;
      }

      id = R.id.whiteboard_footer_text_view;
      MaterialTextView whiteboardFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardFooterTextView == null) {
        break missingId;
      }

      id = R.id.whiteboard_title_text_view;
      MaterialTextView whiteboardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardTitleTextView == null) {
        break missingId;
      }

      return new WhiteboardScreenLayoutBinding((ConstraintLayout) rootView, mainLayout,
          binding_toolbar, whiteboardEditText, whiteboardFooterTextView, whiteboardTitleTextView);
    }
    // If the toolbar is present but the edit text is not, id is R.id.whiteboard_edit_text here and
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
