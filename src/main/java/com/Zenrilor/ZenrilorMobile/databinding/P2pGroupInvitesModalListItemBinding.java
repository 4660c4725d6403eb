/*
 * Binds the views of one row in a group-invites list: a person's image, name, status text and a
 * selector image. inflate builds the row from its layout resource, optionally attaches it to a
 * parent, and then calls bind; bind also works on a row view that already exists. It checks each
 * child by ID and throws with the first missing ID's resource name, so a binding never carries a
 * null view.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class P2pGroupInvitesModalListItemBinding implements ViewBinding {
  /**
   * The same instance as itemLayout; exposed via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root by cast, not found by ID.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final SWDraweeView personImage;

  @NonNull
  public final MaterialTextView personName;

  @NonNull
  public final SWTextView personStatus;

  @NonNull
  public final ImageView selector;

  /**
   * Private; instances come only from bind after every lookup has succeeded.
   */
  private P2pGroupInvitesModalListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull SWDraweeView personImage,
      @NonNull MaterialTextView personName, @NonNull SWTextView personStatus,
      @NonNull ImageView selector) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.personImage = personImage;
    this.personName = personName;
    this.personStatus = personStatus;
    this.selector = selector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against one.
   */
  @NonNull
  public static P2pGroupInvitesModalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pGroupInvitesModalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it; attaching happens below so the
    // row, not parent, is bound.
    View root = inflater.inflate(R.layout.p2p_group_invites_modal_list_item, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pGroupInvitesModalListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any ID is checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.personImage;
      SWDraweeView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.personName;
      MaterialTextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.personStatus;
      SWTextView personStatus = ViewBindings.findChildViewById(rootView, id);
      if (personStatus == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      return new P2pGroupInvitesModalListItemBinding((ConstraintLayout) rootView, itemLayout,
          personImage, personName, personStatus, selector);
    }
    // id names the lookup that failed; if personName and selector are both absent, only personName
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
