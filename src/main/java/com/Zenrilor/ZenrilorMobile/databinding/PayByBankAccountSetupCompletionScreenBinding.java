/*
 * Binds the pay_by_bank_account_setup_completion_screen layout, whose root is a ConstraintLayout,
 * to a ScrollView, a done button, two text views and a nested toolbar binding. inflate creates the
 * view tree and passes it to bind. bind checks each child in order, builds the toolbar's own
 * binding from its included view, and only then calls the private constructor; a missing child
 * ends in a NullPointerException that names its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankAccountSetupCompletionScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final MaterialTextView screenContent;

  @NonNull
  public final MaterialTextView screenTitle;

  /**
   * Typed as the toolbar layout's binding rather than a View, so callers reach the toolbar's
   * children through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private PayByBankAccountSetupCompletionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull MaterialButton doneButton,
      @NonNull MaterialTextView screenContent, @NonNull MaterialTextView screenTitle,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.doneButton = doneButton;
    this.screenContent = screenContent;
    this.screenTitle = screenTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankAccountSetupCompletionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankAccountSetupCompletionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params to the inflater; the manual attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_by_bank_account_setup_completion_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankAccountSetupCompletionScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentFrame;
      // findChildViewById searches only below rootView, and the assignment casts its generic
      // result, so a view with this id that is not a ScrollView fails with ClassCastException.
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.screenContent;
      MaterialTextView screenContent = ViewBindings.findChildViewById(rootView, id);
      if (screenContent == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View, since what this class exposes for the toolbar is a binding and
      // not the widget.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the view found at R.id.toolbar is handed on; that bind call completes before this
      // class's constructor runs.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast requires the tree's root to be a ConstraintLayout.
      return new PayByBankAccountSetupCompletionScreenBinding((ConstraintLayout) rootView,
          contentFrame, doneButton, screenContent, screenTitle, binding_toolbar);
    }
    // With only screenTitle absent, the three earlier lookups pass, id is left at R.id.screenTitle
    // and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
