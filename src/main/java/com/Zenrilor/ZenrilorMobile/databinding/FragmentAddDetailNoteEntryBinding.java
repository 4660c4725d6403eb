/*
 * Exposes the views of the fragment_add_detail_note_entry layout as typed fields: a memo label,
 * two EditText fields and an included toolbar. Both inflate overloads end in bind. bind finds each
 * required child by id in a fixed order and builds the binding only if all four are present.
 * Otherwise it throws, naming the first missing id.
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

public final class FragmentAddDetailNoteEntryBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, and bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView memoLabel;

  @NonNull
  public final EditText memoView;

  @NonNull
  public final EditText notesView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentAddDetailNoteEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView memoLabel, @NonNull EditText memoView, @NonNull EditText notesView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.memoLabel = memoLabel;
    this.memoView = memoView;
    this.notesView = notesView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDetailNoteEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDetailNoteEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies correct layout params; attachment
    // happens only in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_detail_note_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDetailNoteEntryBinding bind(@NonNull View rootView) {
    int id;
    // The order is memoLabel, memoView, notesView, toolbar. With memoView present but notesView
    // absent, id is R.id.notesView when the break occurs.
    missingId: {
      id = R.id.memoLabel;
      MaterialTextView memoLabel = ViewBindings.findChildViewById(rootView, id);
      if (memoLabel == null) {
        break missingId;
      }

      id = R.id.memoView;
      // The generic lookup casts to EditText, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      EditText memoView = ViewBindings.findChildViewById(rootView, id);
      if (memoView == null) {
        break missingId;
      }

      id = R.id.notesView;
      EditText notesView = ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar becomes a nested binding, whose bind resolves the included layout's
      // own views.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentAddDetailNoteEntryBinding((ConstraintLayout) rootView, memoLabel, memoView,
          notesView, binding_toolbar);
    }
    // Runs only after a break, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
