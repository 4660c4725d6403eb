/*
 * Holds typed references to the views of the fragment_expired_session layout. inflate builds the
 * views and passes the root to bind, which looks up five children by id and uses the root itself
 * for rootLayout. At the first missing child it throws a NullPointerException naming that id's
 * resource, so a returned binding has all six references set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class FragmentExpiredSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialButton enterPassword;

  /**
   * Only the container is bound; any fragment shown inside it is placed there by a fragment
   * manager, not by this class.
   */
  @NonNull
  public final FragmentContainerView googleLogin;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentExpiredSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionText, @NonNull MaterialButton enterPassword,
      @NonNull FragmentContainerView googleLogin, @NonNull MaterialTextView headerText,
      @NonNull MaterialButton logout, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.enterPassword = enterPassword;
    this.googleLogin = googleLogin;
    this.headerText = headerText;
    this.logout = logout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpiredSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpiredSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; attaching is done here only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_expired_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpiredSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A null lookup breaks out of this labeled block with id still naming the missing view, which
    // the code after the block reports.
    missingId: {
      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.enterPassword;
      MaterialButton enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      FragmentContainerView googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // The root cast is not checked for null or type: a root that is not a ConstraintLayout
      // throws a ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentExpiredSessionBinding((ConstraintLayout) rootView, descriptionText,
          enterPassword, googleLogin, headerText, logout, rootLayout);
    }
    // Reached only by a break; getResourceName turns the int id into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
