/*
 * Ties the magic-link login prompt layout to typed references for its app icon, two card buttons
 * and their titles. Either inflate overload reads the layout and hands the new view to bind. bind
 * looks up each of the five child views by ID, stops at the first one that is absent and throws
 * with that ID's resource name. Otherwise it builds the binding around the root, which must be a
 * LinearLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class ActivityMagicLinkLoginPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView magicLinkButton;

  @NonNull
  public final SWTextView magicLinkTitle;

  @NonNull
  public final CardView manualLoginButton;

  @NonNull
  public final SWTextView manualLoginTitle;

  private ActivityMagicLinkLoginPromptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIcon, @NonNull CardView magicLinkButton,
      @NonNull SWTextView magicLinkTitle, @NonNull CardView manualLoginButton,
      @NonNull SWTextView manualLoginTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.magicLinkButton = magicLinkButton;
    this.magicLinkTitle = magicLinkTitle;
    this.manualLoginButton = manualLoginButton;
    this.manualLoginTitle = manualLoginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagicLinkLoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagicLinkLoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the check below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_magic_link_login_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicLinkLoginPromptBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before calling findViewById, so after a break the value names
    // the missing view. For example, if magicLinkTitle is absent, id holds R.id.magicLinkTitle and
    // the two manual-login lookups never run.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.magicLinkButton;
      CardView magicLinkButton = rootView.findViewById(id);
      if (magicLinkButton == null) {
        break missingId;
      }

      id = R.id.magicLinkTitle;
      SWTextView magicLinkTitle = rootView.findViewById(id);
      if (magicLinkTitle == null) {
        break missingId;
      }

      id = R.id.manualLoginButton;
      CardView manualLoginButton = rootView.findViewById(id);
      if (manualLoginButton == null) {
        break missingId;
      }

      id = R.id.manualLoginTitle;
      SWTextView manualLoginTitle = rootView.findViewById(id);
      if (manualLoginTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMagicLinkLoginPromptBinding((LinearLayout) rootView, appIcon,
          magicLinkButton, magicLinkTitle, manualLoginButton, manualLoginTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
