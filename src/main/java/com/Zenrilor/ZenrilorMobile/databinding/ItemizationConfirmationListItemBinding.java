/*
 * Holds typed references to the views of the itemization_confirmation_list_item layout: a
 * RelativeLayout root with an avatar, a details LinearLayout and three text views. Either inflate
 * overload builds the layout and hands its root to bind. bind looks up each child by id and passes
 * them to the private constructor. Callers then read the public final fields instead of searching
 * the tree themselves, and a missing child stops bind with a NullPointerException that names its
 * id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemizationConfirmationListItemBinding implements ViewBinding {
  /**
   * Root of the inflated row and the value getRoot returns; bind casts the given view to
   * RelativeLayout only after every child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SWDraweeView participantAvatar;

  @NonNull
  public final LinearLayout participantDetailsLayout;

  @NonNull
  public final MaterialTextView participantItems;

  @NonNull
  public final MaterialTextView participantName;

  @NonNull
  public final MaterialTextView participantTotal;

  private ItemizationConfirmationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SWDraweeView participantAvatar, @NonNull LinearLayout participantDetailsLayout,
      @NonNull MaterialTextView participantItems, @NonNull MaterialTextView participantName,
      @NonNull MaterialTextView participantTotal) {
    this.rootView = rootView;
    this.participantAvatar = participantAvatar;
    this.participantDetailsLayout = participantDetailsLayout;
    this.participantItems = participantItems;
    this.participantName = participantName;
    this.participantTotal = participantTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationConfirmationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationConfirmationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added afterwards only when asked. Passing parent
    // still lets the inflater build layout params for the root. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.itemization_confirmation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationConfirmationListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the lines after this block, with id still
    // holding the absent view's id. When several views are absent, the lookup order decides which
    // one is reported.
    missingId: {
      id = R.id.participant_avatar;
      SWDraweeView participantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar == null) {
        break missingId;
      }

      id = R.id.participant_details_layout;
      LinearLayout participantDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantDetailsLayout == null) {
        break missingId;
      }

      id = R.id.participant_items;
      MaterialTextView participantItems = ViewBindings.findChildViewById(rootView, id);
      if (participantItems == null) {
        break missingId;
      }

      id = R.id.participant_name;
      MaterialTextView participantName = ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.participant_total;
      MaterialTextView participantTotal = ViewBindings.findChildViewById(rootView, id);
      if (participantTotal == null) {
        break missingId;
      }

      return new ItemizationConfirmationListItemBinding((RelativeLayout) rootView, participantAvatar,
          participantDetailsLayout, participantItems, participantName, participantTotal);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
