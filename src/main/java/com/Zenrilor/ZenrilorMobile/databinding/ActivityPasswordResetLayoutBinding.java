/*
 * Builds a typed holder for the password reset screen's views. inflate creates the layout's view
 * tree and hands its root to bind, which looks up each required child by id and passes them all to
 * the private constructor. bind checks the children in a fixed order and stops at the first one
 * missing, throwing with that id's resource name, so a holder only exists when every lookup
 * succeeded. The toolbar child is wrapped in its own nested binding, and the root itself doubles
 * as mainLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ActivityPasswordResetLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView autoLoginText;

  /**
   * Not a separate child: bind casts the root to ConstraintLayout and stores it here, so this is
   * the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView passwordInputLabel;

  @NonNull
  public final MaterialTextView passwordRequirement;

  @NonNull
  public final MaterialTextView passwordStatusText;

  @NonNull
  public final EditText passwordTextInputEditText;

  @NonNull
  public final MaterialTextView screenTitleText;

  /**
   * Nested binding built over the included toolbar view, so its children are reached through this
   * object rather than as fields of this class.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final SWDraweeView userAvatar;

  @NonNull
  public final MaterialTextView userInfo;

  @NonNull
  public final MaterialTextView userName;

  @NonNull
  public final IconicsImageView visibilityToggle;

  private ActivityPasswordResetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView autoLoginText, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialTextView passwordInputLabel,
      @NonNull MaterialTextView passwordRequirement,
      @NonNull MaterialTextView passwordStatusText, @NonNull EditText passwordTextInputEditText,
      @NonNull MaterialTextView screenTitleText,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull SWDraweeView userAvatar,
      @NonNull MaterialTextView userInfo, @NonNull MaterialTextView userName,
      @NonNull IconicsImageView visibilityToggle) {
    this.rootView = rootView;
    this.autoLoginText = autoLoginText;
    this.mainLayout = mainLayout;
    this.passwordInputLabel = passwordInputLabel;
    this.passwordRequirement = passwordRequirement;
    this.passwordStatusText = passwordStatusText;
    this.passwordTextInputEditText = passwordTextInputEditText;
    this.screenTitleText = screenTitleText;
    this.toolbar = toolbar;
    this.userAvatar = userAvatar;
    this.userInfo = userInfo;
    this.userName = userName;
    this.visibilityToggle = visibilityToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always with attach false, so the parent can supply layout
    // parameters while attaching happens below; attachToParent then adds the root by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_reset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws even though the root may already
    // sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id tried last, so the message names the first missing view: if autoLoginText is found
    // but passwordInputLabel is not, id is R.id.passwordInputLabel when the block is left, and
    // later views are never searched.
    missingId: {
      id = R.id.autoLoginText;
      MaterialTextView autoLoginText = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout fails here
      // with ClassCastException before any later lookup runs.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.passwordInputLabel;
      MaterialTextView passwordInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLabel == null) {
        break missingId;
      }

      id = R.id.passwordRequirement;
      MaterialTextView passwordRequirement = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirement == null) {
        break missingId;
      }

      id = R.id.passwordStatusText;
      MaterialTextView passwordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (passwordStatusText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputEditText;
      EditText passwordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.screenTitleText;
      MaterialTextView screenTitleText = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarCustomTitleLayoutBinding.bind propagates from this call, outside
      // the missing-id message built below.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.userAvatar;
      SWDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userInfo;
      MaterialTextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      MaterialTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.visibilityToggle;
      IconicsImageView visibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is passed twice, once as the root
      // and once as mainLayout.
      return new ActivityPasswordResetLayoutBinding((ConstraintLayout) rootView, autoLoginText,
          mainLayout, passwordInputLabel, passwordRequirement, passwordStatusText,
          passwordTextInputEditText, screenTitleText, binding_toolbar, userAvatar, userInfo,
          userName, visibilityToggle);
    }
    // getResourceName turns the numeric id into a "package:id/name" string for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching another exception
    // type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
