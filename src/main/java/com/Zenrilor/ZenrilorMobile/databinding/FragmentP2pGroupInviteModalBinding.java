/*
 * Binds five views of fragment_p2p_group_invite_modal to public final fields alongside its
 * LinearLayout root: a LinearLayout, two text views, a RecyclerView and a button. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each id in turn and
 * either builds the binding with all five views or throws a NullPointerException naming the first
 * missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentP2pGroupInviteModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final MaterialTextView inviteCounter;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final MaterialTextView prompt;

  @NonNull
  public final MaterialButton sendInvite;

  private FragmentP2pGroupInviteModalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull MaterialTextView inviteCounter,
      @NonNull RecyclerView membersList, @NonNull MaterialTextView prompt,
      @NonNull MaterialButton sendInvite) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.inviteCounter = inviteCounter;
    this.membersList = membersList;
    this.prompt = prompt;
    this.sendInvite = sendInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pGroupInviteModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pGroupInviteModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is left to addView, so bind
    // receives the inflated root and not the parent. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_p2p_group_invite_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pGroupInviteModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // buttons only has to exist and be a LinearLayout; none of its children are looked up or
      // given fields here.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.inviteCounter;
      MaterialTextView inviteCounter = ViewBindings.findChildViewById(rootView, id);
      if (inviteCounter == null) {
        break missingId;
      }

      id = R.id.membersList;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.prompt;
      MaterialTextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.sendInvite;
      MaterialButton sendInvite = ViewBindings.findChildViewById(rootView, id);
      if (sendInvite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // five children were found.
      return new FragmentP2pGroupInviteModalBinding((LinearLayout) rootView, buttons, inviteCounter,
          membersList, prompt, sendInvite);
    }
    // For example, a layout without sendInvite passes the first four lookups and then throws with
    // the resource name of sendInvite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
