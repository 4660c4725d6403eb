/*
 * Binds the group notes layout by looking up its footer text, the footer holder, the editable
 * notes field and the toolbar under a ConstraintLayout root. Both inflate overloads delegate to
 * bind. bind throws a NullPointerException naming the first missing id in lookup order, and it
 * wraps the toolbar view in its own nested binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Only bind creates instances, and each field is set once in the private constructor.
 */
public final class FragmentGroupNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView groupNotesFooter;

  @NonNull
  public final LinearLayout groupNotesFooterHolder;

  @NonNull
  public final EditText groupNotesText;

  /**
   * The root itself, exposed under a second name; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentGroupNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView groupNotesFooter, @NonNull LinearLayout groupNotesFooterHolder,
      @NonNull EditText groupNotesText, @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.groupNotesFooter = groupNotesFooter;
    this.groupNotesFooterHolder = groupNotesFooterHolder;
    this.groupNotesText = groupNotesText;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root and not the parent; the
    // parent, when given, supplies only layout params. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_group_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.groupNotesFooter;
      MaterialTextView groupNotesFooter = ViewBindings.findChildViewById(rootView, id);
      if (groupNotesFooter == null) {
        break missingId;
      }

      id = R.id.groupNotesFooterHolder;
      LinearLayout groupNotesFooterHolder = ViewBindings.findChildViewById(rootView, id);
      if (groupNotesFooterHolder == null) {
        break missingId;
      }

      id = R.id.groupNotesText;
      EditText groupNotesText = ViewBindings.findChildViewById(rootView, id);
      if (groupNotesText == null) {
        break missingId;
      }

      // The root doubles as mainLayout, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the toolbar lookup.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound only after the null check, so the nested bind always receives the found toolbar
      // view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentGroupNotesBinding((ConstraintLayout) rootView, groupNotesFooter,
          groupNotesFooterHolder, groupNotesText, mainLayout, binding_toolbar);
    }
    // Reached only by a break. For example, if groupNotesText is missing, the two footer lookups
    // before it succeeded, and the message names the package:id/groupNotesText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
