/*
 * Binds the contact-support review prompt layout, whose LinearLayout root holds two
 * MaterialButtons and an IconicsImageView, into typed final fields. Both inflate overloads end in
 * bind. bind can also take a root that is already inflated. It looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentContactSupportReviewPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final IconicsImageView dismissModal;

  @NonNull
  public final MaterialButton notNow;

  private FragmentContactSupportReviewPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contactSupport, @NonNull IconicsImageView dismissModal,
      @NonNull MaterialButton notNow) {
    // Each reference is stored once and never reassigned, so a binding stays tied to the single
    // view tree it was built from.
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.dismissModal = dismissModal;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSupportReviewPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSupportReviewPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always false here and done by hand below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_contact_support_review_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSupportReviewPromptLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, `id` holds the one that was not found.
    int id;
    // Lookups run in the order contactSupport, dismissModal, notNow. The first null breaks out of
    // the block, so only that id is reported even if later views are missing too.
    missingId: {
      id = R.id.contactSupport;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.dismissModal;
      IconicsImageView dismissModal = ViewBindings.findChildViewById(rootView, id);
      if (dismissModal == null) {
        break missingId;
      }

      id = R.id.notNow;
      MaterialButton notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentContactSupportReviewPromptLayoutBinding((LinearLayout) rootView,
          contactSupport, dismissModal, notNow);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
