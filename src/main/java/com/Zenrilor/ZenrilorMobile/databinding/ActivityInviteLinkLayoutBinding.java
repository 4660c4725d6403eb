/*
 * Holds typed references to the invite-link screen's views. These are the link text with its icon
 * and icon background, an explanation text, a toolbar, and three action rows for copying, sharing
 * and revoking, each made of a layout, an icon and a label. inflate builds the tree from its
 * layout resource and passes it to bind, and bind can also wrap a tree that already exists. bind
 * looks up fourteen child views and the toolbar by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned instance has every field set.
 * The root must be a LinearLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Layout for the activity that provides an Invite Link
 */
public final class ActivityInviteLinkLayoutBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; bind casts the passed view to LinearLayout only at the
   * end, after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView copyLinkIcon;

  @NonNull
  public final LinearLayout copyLinkLayout;

  @NonNull
  public final MaterialTextView copyLinkText;

  @NonNull
  public final MaterialTextView inviteExplanationText;

  @NonNull
  public final MaterialTextView inviteLink;

  @NonNull
  public final IconicsImageView inviteLinkIcon;

  /**
   * Typed as a plain ImageView, unlike the icon views. Changing the widget type in the layout must
   * be matched here and in bind, or the lookup's cast fails.
   */
  @NonNull
  public final ImageView inviteLinkIconBackground;

  @NonNull
  public final LinearLayout inviteLinkLayout;

  @NonNull
  public final IconicsImageView revokeLinkIcon;

  @NonNull
  public final LinearLayout revokeLinkLayout;

  @NonNull
  public final MaterialTextView revokeLinkText;

  @NonNull
  public final IconicsImageView shareLinkIcon;

  @NonNull
  public final LinearLayout shareLinkLayout;

  @NonNull
  public final MaterialTextView shareLinkText;

  /**
   * Nested binding for the included toolbar, built in bind from the toolbar view it finds rather
   * than stored as that view.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private; only bind calls it, once every lookup has returned a view.
   */
  private ActivityInviteLinkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView copyLinkIcon, @NonNull LinearLayout copyLinkLayout,
      @NonNull MaterialTextView copyLinkText, @NonNull MaterialTextView inviteExplanationText,
      @NonNull MaterialTextView inviteLink, @NonNull IconicsImageView inviteLinkIcon,
      @NonNull ImageView inviteLinkIconBackground, @NonNull LinearLayout inviteLinkLayout,
      @NonNull IconicsImageView revokeLinkIcon, @NonNull LinearLayout revokeLinkLayout,
      @NonNull MaterialTextView revokeLinkText, @NonNull IconicsImageView shareLinkIcon,
      @NonNull LinearLayout shareLinkLayout, @NonNull MaterialTextView shareLinkText,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.copyLinkIcon = copyLinkIcon;
    this.copyLinkLayout = copyLinkLayout;
    this.copyLinkText = copyLinkText;
    this.inviteExplanationText = inviteExplanationText;
    this.inviteLink = inviteLink;
    this.inviteLinkIcon = inviteLinkIcon;
    this.inviteLinkIconBackground = inviteLinkIconBackground;
    this.inviteLinkLayout = inviteLinkLayout;
    this.revokeLinkIcon = revokeLinkIcon;
    this.revokeLinkLayout = revokeLinkLayout;
    this.revokeLinkText = revokeLinkText;
    this.shareLinkIcon = shareLinkIcon;
    this.shareLinkLayout = shareLinkLayout;
    this.shareLinkText = shareLinkText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteLinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root while attachToRoot stays
    // false. Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteLinkLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so when a lookup returns null and breaks out, id still names
    // that view. The first absent view stops the search, and later views are not checked.
    missingId: {
      // The ids mix snake_case and camelCase names, for example copy_link_icon but copyLinkText,
      // and each must match the layout exactly.
      id = R.id.copy_link_icon;
      IconicsImageView copyLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkIcon == null) {
        break missingId;
      }

      id = R.id.copy_link_layout;
      LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLayout == null) {
        break missingId;
      }

      id = R.id.copyLinkText;
      MaterialTextView copyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkText == null) {
        break missingId;
      }

      id = R.id.inviteExplanationText;
      MaterialTextView inviteExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (inviteExplanationText == null) {
        break missingId;
      }

      id = R.id.invite_link;
      MaterialTextView inviteLink = ViewBindings.findChildViewById(rootView, id);
      if (inviteLink == null) {
        break missingId;
      }

      id = R.id.invite_link_icon;
      IconicsImageView inviteLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkIcon == null) {
        break missingId;
      }

      id = R.id.invite_link_icon_background;
      ImageView inviteLinkIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkIconBackground == null) {
        break missingId;
      }

      id = R.id.invite_link_layout;
      LinearLayout inviteLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkLayout == null) {
        break missingId;
      }

      id = R.id.revoke_link_icon;
      IconicsImageView revokeLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkIcon == null) {
        break missingId;
      }

      id = R.id.revoke_link_layout;
      LinearLayout revokeLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkLayout == null) {
        break missingId;
      }

      id = R.id.revokeLinkText;
      MaterialTextView revokeLinkText = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkText == null) {
        break missingId;
      }

      id = R.id.share_link_icon;
      IconicsImageView shareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkIcon == null) {
        break missingId;
      }

      id = R.id.share_link_layout;
      LinearLayout shareLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLayout == null) {
        break missingId;
      }

      id = R.id.shareLinkText;
      MaterialTextView shareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkText == null) {
        break missingId;
      }

      // The toolbar is taken as a plain View and then wrapped by its own binding's bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new ActivityInviteLinkLayoutBinding((LinearLayout) rootView, copyLinkIcon, copyLinkLayout,
          copyLinkText, inviteExplanationText, inviteLink, inviteLinkIcon, inviteLinkIconBackground,
          inviteLinkLayout, revokeLinkIcon, revokeLinkLayout, revokeLinkText, shareLinkIcon,
          shareLinkLayout, shareLinkText, binding_toolbar);
    }
    // Example: if invite_link were removed from the layout, id would still equal R.id.invite_link
    // here. getResourceName would return a full name ending in id/invite_link, and the message
    // would name that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
