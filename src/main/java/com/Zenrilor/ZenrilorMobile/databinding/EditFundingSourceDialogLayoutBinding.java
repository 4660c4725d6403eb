/*
 * Binds the edit funding source dialog layout, a LinearLayout holding a change-source section, two
 * dividers and three text views. The inflate overloads read the layout and hand the root to bind.
 * bind looks up all six views in a fixed order and throws with the resource name of the first
 * missing one. Only when all six are found does it build the binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class EditFundingSourceDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeSourceLayout;

  /**
   * Plain View references, so any view type with these IDs is accepted, and no widget-specific
   * methods are available through them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final MaterialTextView fixIssue;

  @NonNull
  public final MaterialTextView prompt;

  @NonNull
  public final MaterialTextView removeSource;

  private EditFundingSourceDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeSourceLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull MaterialTextView fixIssue, @NonNull MaterialTextView prompt,
      @NonNull MaterialTextView removeSource) {
    this.rootView = rootView;
    this.changeSourceLayout = changeSourceLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.fixIssue = fixIssue;
    this.prompt = prompt;
    this.removeSource = removeSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFundingSourceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFundingSourceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_funding_source_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFundingSourceDialogLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup; if divider_2 is missing, for instance, id holds R.id.divider_2
    // and the three text view lookups never run.
    int id;
    missingId: {
      id = R.id.change_source_layout;
      LinearLayout changeSourceLayout = rootView.findViewById(id);
      if (changeSourceLayout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fixIssue;
      MaterialTextView fixIssue = rootView.findViewById(id);
      if (fixIssue == null) {
        break missingId;
      }

      id = R.id.prompt;
      MaterialTextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.removeSource;
      MaterialTextView removeSource = rootView.findViewById(id);
      if (removeSource == null) {
        break missingId;
      }

      return new EditFundingSourceDialogLayoutBinding((LinearLayout) rootView, changeSourceLayout,
          divider1, divider2, fixIssue, prompt, removeSource);
    }
    // getResourceName turns the stored numeric ID into a readable name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
