/*
 * Binds the views of the friendship settings layout into final fields, so callers reach each
 * widget without searching by id. Both inflate methods end in bind, and a caller may also hand an
 * already inflated root to bind directly. bind looks up every required child in a fixed order,
 * uses the root itself as mainLayout, and wraps the toolbar child in its own nested binding. Only
 * then does it call the private constructor. If any lookup returns null, no binding is built and a
 * NullPointerException naming the first absent id is thrown.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every public field is assigned once and is non-null by construction, because bind refuses to
 * build an instance unless all lookups succeeded.
 */
public final class ActivityFriendshipSettingsLayoutBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same object as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatar;

  @NonNull
  public final LinearLayout blockFriend;

  @NonNull
  public final LinearLayout deleteFriend;

  @NonNull
  public final MaterialButton duoUpsellCTA;

  @NonNull
  public final MaterialTextView duoUpsellDescription;

  @NonNull
  public final MaterialTextView duoUpsellTitle;

  @NonNull
  public final LinearLayout editFriendInfo;

  @NonNull
  public final MaterialTextView editFriendInfoText;

  @NonNull
  public final MaterialTextView emailText;

  /**
   * Declared as plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View headerViewDivider;

  /**
   * Never searched for: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView noSharedGroupsView;

  @NonNull
  public final MaterialCardView pendingInviteNotificationLayout;

  @NonNull
  public final MaterialTextView pendingInviteText;

  @NonNull
  public final MaterialCardView proDuoUpsellCard;

  @NonNull
  public final MaterialTextView proLabel;

  @NonNull
  public final LinearLayout reportFriend;

  @NonNull
  public final LinearLayout resendInvite;

  @NonNull
  public final MaterialTextView resendInviteText;

  @NonNull
  public final EmptyRecyclerView sharedGroups;

  /**
   * Holds a nested binding rather than a view; bind passes the found toolbar child to
   * ToolbarCustomTitleLayoutBinding.bind and keeps the result.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private, so bind is the only way to get an instance; it stores references and checks nothing
   * itself.
   */
  private ActivityFriendshipSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatar, @NonNull LinearLayout blockFriend,
      @NonNull LinearLayout deleteFriend, @NonNull MaterialButton duoUpsellCTA,
      @NonNull MaterialTextView duoUpsellDescription, @NonNull MaterialTextView duoUpsellTitle,
      @NonNull LinearLayout editFriendInfo, @NonNull MaterialTextView editFriendInfoText,
      @NonNull MaterialTextView emailText, @NonNull View headerViewDivider,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout mainView,
      @NonNull MaterialTextView nameText, @NonNull MaterialTextView noSharedGroupsView,
      @NonNull MaterialCardView pendingInviteNotificationLayout,
      @NonNull MaterialTextView pendingInviteText, @NonNull MaterialCardView proDuoUpsellCard,
      @NonNull MaterialTextView proLabel, @NonNull LinearLayout reportFriend,
      @NonNull LinearLayout resendInvite, @NonNull MaterialTextView resendInviteText,
      @NonNull EmptyRecyclerView sharedGroups, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.blockFriend = blockFriend;
    this.deleteFriend = deleteFriend;
    this.duoUpsellCTA = duoUpsellCTA;
    this.duoUpsellDescription = duoUpsellDescription;
    this.duoUpsellTitle = duoUpsellTitle;
    this.editFriendInfo = editFriendInfo;
    this.editFriendInfoText = editFriendInfoText;
    this.emailText = emailText;
    this.headerViewDivider = headerViewDivider;
    this.mainLayout = mainLayout;
    this.mainView = mainView;
    this.nameText = nameText;
    this.noSharedGroupsView = noSharedGroupsView;
    this.pendingInviteNotificationLayout = pendingInviteNotificationLayout;
    this.pendingInviteText = pendingInviteText;
    this.proDuoUpsellCard = proDuoUpsellCard;
    this.proLabel = proLabel;
    this.reportFriend = reportFriend;
    this.resendInvite = resendInvite;
    this.resendInviteText = resendInviteText;
    this.sharedGroups = sharedGroups;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendshipSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendshipSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and a non-null parent still supplies matching layout params; attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_friendship_settings_layout, parent, false);
    // When attachToParent is true, parent is dereferenced directly, so it must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws even though the root may already sit
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFriendshipSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this still holds the id of the view
    // that was not found.
    int id;
    // Every null check breaks out of this labeled block, while success returns from inside it, so
    // reaching the code after the block always means a lookup failed.
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so its result is cast to the declared local type here; a
      // view of another class at this id throws ClassCastException instead of reaching the null
      // check.
      SWDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blockFriend;
      LinearLayout blockFriend = ViewBindings.findChildViewById(rootView, id);
      if (blockFriend == null) {
        break missingId;
      }

      id = R.id.deleteFriend;
      LinearLayout deleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (deleteFriend == null) {
        break missingId;
      }

      id = R.id.duoUpsellCTA;
      MaterialButton duoUpsellCTA = ViewBindings.findChildViewById(rootView, id);
      if (duoUpsellCTA == null) {
        break missingId;
      }

      id = R.id.duoUpsellDescription;
      MaterialTextView duoUpsellDescription = ViewBindings.findChildViewById(rootView, id);
      if (duoUpsellDescription == null) {
        break missingId;
      }

      id = R.id.duoUpsellTitle;
      MaterialTextView duoUpsellTitle = ViewBindings.findChildViewById(rootView, id);
      if (duoUpsellTitle == null) {
        break missingId;
      }

      id = R.id.editFriendInfo;
      LinearLayout editFriendInfo = ViewBindings.findChildViewById(rootView, id);
      if (editFriendInfo == null) {
        break missingId;
      }

      id = R.id.editFriendInfoText;
      MaterialTextView editFriendInfoText = ViewBindings.findChildViewById(rootView, id);
      if (editFriendInfoText == null) {
        break missingId;
      }

      id = R.id.emailText;
      MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.headerViewDivider;
      View headerViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerViewDivider == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById searches only beneath
      // the root; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.noSharedGroupsView;
      MaterialTextView noSharedGroupsView = ViewBindings.findChildViewById(rootView, id);
      if (noSharedGroupsView == null) {
        break missingId;
      }

      id = R.id.pendingInviteNotificationLayout;
      MaterialCardView pendingInviteNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingInviteNotificationLayout == null) {
        break missingId;
      }

      id = R.id.pendingInviteText;
      MaterialTextView pendingInviteText = ViewBindings.findChildViewById(rootView, id);
      if (pendingInviteText == null) {
        break missingId;
      }

      id = R.id.proDuoUpsellCard;
      MaterialCardView proDuoUpsellCard = ViewBindings.findChildViewById(rootView, id);
      if (proDuoUpsellCard == null) {
        break missingId;
      }

      id = R.id.proLabel;
      MaterialTextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.reportFriend;
      LinearLayout reportFriend = ViewBindings.findChildViewById(rootView, id);
      if (reportFriend == null) {
        break missingId;
      }

      id = R.id.resendInvite;
      LinearLayout resendInvite = ViewBindings.findChildViewById(rootView, id);
      if (resendInvite == null) {
        break missingId;
      }

      id = R.id.resendInviteText;
      MaterialTextView resendInviteText = ViewBindings.findChildViewById(rootView, id);
      if (resendInviteText == null) {
        break missingId;
      }

      id = R.id.sharedGroups;
      EmptyRecyclerView sharedGroups = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view is known to be non-null; the nested binding returned
      // here becomes the toolbar field.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // rootView gets the same cast root as mainLayout, so the two fields hold one object.
      return new ActivityFriendshipSettingsLayoutBinding((ConstraintLayout) rootView, avatar,
          blockFriend, deleteFriend, duoUpsellCTA, duoUpsellDescription, duoUpsellTitle,
          editFriendInfo, editFriendInfoText, emailText, headerViewDivider, mainLayout, mainView,
          nameText, noSharedGroupsView, pendingInviteNotificationLayout, pendingInviteText,
          proDuoUpsellCard, proLabel, reportFriend, resendInvite, resendInviteText, sharedGroups,
          binding_toolbar);
    }
    // Converts the numeric id to its full resource name in package:type/entry form; for example, a
    // missing emailText yields a name ending in id/emailText. Only the earliest missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a partial binding, so callers never see some
    // fields set and others absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
