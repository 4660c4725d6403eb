/*
 * Binds a modal options layout with a LinearLayout root and three MaterialTextViews. inflate
 * builds the tree from R.layout.group_balances_more_options_modal_layout and hands it to bind.
 * bind finds prompt, remind and settleUp by ID in that order. The first one that is absent stops
 * the lookups and is named in a NullPointerException.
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
import com.google.android.material.textview.MaterialTextView;

public final class GroupBalancesMoreOptionsModalLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts it to LinearLayout only after all three lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView prompt;

  @NonNull
  public final MaterialTextView remind;

  @NonNull
  public final MaterialTextView settleUp;

  private GroupBalancesMoreOptionsModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView prompt, @NonNull MaterialTextView remind,
      @NonNull MaterialTextView settleUp) {
    this.rootView = rootView;
    this.prompt = prompt;
    this.remind = remind;
    this.settleUp = settleUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBalancesMoreOptionsModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalancesMoreOptionsModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When the flag is true the root is added here, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.group_balances_more_options_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBalancesMoreOptionsModalLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break reaches the throw with id set to the failed lookup. For example, if remind is
    // absent, prompt has already passed, settleUp is never searched for, and the message names
    // remind.
    missingId: {
      id = R.id.prompt;
      MaterialTextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.remind;
      MaterialTextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.settleUp;
      MaterialTextView settleUp = ViewBindings.findChildViewById(rootView, id);
      if (settleUp == null) {
        break missingId;
      }

      // This line is reached only when all three text views were found.
      return new GroupBalancesMoreOptionsModalLayoutBinding((LinearLayout) rootView, prompt, remind,
          settleUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
