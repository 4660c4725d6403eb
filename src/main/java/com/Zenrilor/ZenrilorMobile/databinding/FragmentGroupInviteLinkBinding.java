/*
 * Binds the group invite link layout by checking each required child view by id and gathering them
 * into one holder whose fields are public, final and non-null. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent, and then delegate to bind. bind runs
 * twenty-one lookups in a fixed order and stops at the first one that returns null. It then throws
 * a NullPointerException naming that view's resource, so callers never receive a partly filled
 * holder. The toolbar entry is a nested binding built from the found toolbar view, and the root is
 * cast to ConstraintLayout only once every lookup has succeeded.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Instances come only from bind, so every public field here refers to a view that really exists
 * under the bound root.
 */
public final class FragmentGroupInviteLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView codeImage;

  @NonNull
  public final ProgressBar codeLoading;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final IconicsImageView copyLinkIcon;

  @NonNull
  public final LinearLayout copyLinkLayout;

  @NonNull
  public final MaterialTextView copyLinkText;

  @NonNull
  public final SWDraweeView groupAvatarView;

  @NonNull
  public final MaterialTextView groupName;

  @NonNull
  public final SWDraweeView groupPhotoBackground;

  @NonNull
  public final CardView holderCardView;

  @NonNull
  public final MaterialTextView inviteExplanationText;

  @NonNull
  public final MaterialTextView inviteLink;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final ImageView noQRCode;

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
   * Nested binding for the included toolbar; reach its children through this object, not through
   * lookups on the root.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * The parameter order must match the argument order in bind's single return statement.
   * Twenty-two values, the root plus twenty-one views, are assigned one to one.
   */
  private FragmentGroupInviteLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView codeImage, @NonNull ProgressBar codeLoading,
      @NonNull NestedScrollView contentScrollView, @NonNull IconicsImageView copyLinkIcon,
      @NonNull LinearLayout copyLinkLayout, @NonNull MaterialTextView copyLinkText,
      @NonNull SWDraweeView groupAvatarView, @NonNull MaterialTextView groupName,
      @NonNull SWDraweeView groupPhotoBackground, @NonNull CardView holderCardView,
      @NonNull MaterialTextView inviteExplanationText, @NonNull MaterialTextView inviteLink,
      @NonNull LinearLayout linkLayout, @NonNull ImageView noQRCode,
      @NonNull IconicsImageView revokeLinkIcon, @NonNull LinearLayout revokeLinkLayout,
      @NonNull MaterialTextView revokeLinkText, @NonNull IconicsImageView shareLinkIcon,
      @NonNull LinearLayout shareLinkLayout, @NonNull MaterialTextView shareLinkText,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.codeImage = codeImage;
    this.codeLoading = codeLoading;
    this.contentScrollView = contentScrollView;
    this.copyLinkIcon = copyLinkIcon;
    this.copyLinkLayout = copyLinkLayout;
    this.copyLinkText = copyLinkText;
    this.groupAvatarView = groupAvatarView;
    this.groupName = groupName;
    this.groupPhotoBackground = groupPhotoBackground;
    this.holderCardView = holderCardView;
    this.inviteExplanationText = inviteExplanationText;
    this.inviteLink = inviteLink;
    this.linkLayout = linkLayout;
    this.noQRCode = noQRCode;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_group_invite_link, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInviteLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // Breaking out of this block skips the return, so control can only leave the block normally by
    // constructing a fully populated holder.
    missingId: {
      id = R.id.codeImage;
      // The lookup searches below the root, so views nested inside containers, such as those
      // inside the scroll view or card, are still found from here.
      SWDraweeView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.codeLoading;
      ProgressBar codeLoading = ViewBindings.findChildViewById(rootView, id);
      if (codeLoading == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      // Both the scroll view and the views inside it are bound, so a caller can use either the
      // container or its children.
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.copyLinkIcon;
      IconicsImageView copyLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkIcon == null) {
        break missingId;
      }

      id = R.id.copyLinkLayout;
      LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLayout == null) {
        break missingId;
      }

      id = R.id.copyLinkText;
      MaterialTextView copyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkText == null) {
        break missingId;
      }

      id = R.id.groupAvatarView;
      SWDraweeView groupAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarView == null) {
        break missingId;
      }

      id = R.id.groupName;
      MaterialTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupPhotoBackground;
      SWDraweeView groupPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (groupPhotoBackground == null) {
        break missingId;
      }

      id = R.id.holderCardView;
      CardView holderCardView = ViewBindings.findChildViewById(rootView, id);
      if (holderCardView == null) {
        break missingId;
      }

      id = R.id.inviteExplanationText;
      MaterialTextView inviteExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (inviteExplanationText == null) {
        break missingId;
      }

      id = R.id.inviteLink;
      MaterialTextView inviteLink = ViewBindings.findChildViewById(rootView, id);
      if (inviteLink == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.noQRCode;
      ImageView noQRCode = ViewBindings.findChildViewById(rootView, id);
      if (noQRCode == null) {
        break missingId;
      }

      id = R.id.revokeLinkIcon;
      IconicsImageView revokeLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkIcon == null) {
        break missingId;
      }

      id = R.id.revokeLinkLayout;
      LinearLayout revokeLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkLayout == null) {
        break missingId;
      }

      id = R.id.revokeLinkText;
      MaterialTextView revokeLinkText = ViewBindings.findChildViewById(rootView, id);
      if (revokeLinkText == null) {
        break missingId;
      }

      id = R.id.shareLinkIcon;
      IconicsImageView shareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkIcon == null) {
        break missingId;
      }

      id = R.id.shareLinkLayout;
      LinearLayout shareLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLayout == null) {
        break missingId;
      }

      id = R.id.shareLinkText;
      MaterialTextView shareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the nested binding built next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives an existing view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is cast only at this point, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all twenty-one lookups have passed.
      return new FragmentGroupInviteLinkBinding((ConstraintLayout) rootView, codeImage, codeLoading,
          contentScrollView, copyLinkIcon, copyLinkLayout, copyLinkText, groupAvatarView, groupName,
          groupPhotoBackground, holderCardView, inviteExplanationText, inviteLink, linkLayout,
          noQRCode, revokeLinkIcon, revokeLinkLayout, revokeLinkText, shareLinkIcon,
          shareLinkLayout, shareLinkText, binding_toolbar);
    }
    // id still holds the view that failed. For example, if both revokeLinkIcon and shareLinkIcon
    // are absent, only revokeLinkIcon is named, because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
