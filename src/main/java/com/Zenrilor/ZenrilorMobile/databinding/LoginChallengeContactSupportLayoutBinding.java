/*
 * Binds the support-contact screen: a ConstraintLayout root holding a contact button, a title text
 * and a toolbar. inflate creates the layout and passes its root to bind. bind looks up the three
 * views in order, builds a nested binding for the toolbar, and throws with the resource name of
 * the first view it cannot find. The binding only stores references that are fixed at
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LoginChallengeContactSupportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton contactSupportButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private LoginChallengeContactSupportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton contactSupportButton, @NonNull MaterialTextView title,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeContactSupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChallengeContactSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout root that bind expects. attachToParent
    // true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_challenge_contact_support_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChallengeContactSupportLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run contact button, title, toolbar and stop at the first null. So if both title
    // and toolbar are absent, only title is named.
    missingId: {
      MaterialButton contactSupportButton = ViewBindings.findChildViewById(rootView, R.id.contactSupportButton);
      if (contactSupportButton == null) {
        id = R.id.contactSupportButton;
        break missingId;
      }

      MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException, but only after all three lookups have succeeded.
      return new LoginChallengeContactSupportLayoutBinding((ConstraintLayout) rootView,
          contactSupportButton, title, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
