/*
 * Binds the user action prompt layout: a MaterialCardView root holding a LinearLayout, an icon and
 * two text views. The inflate overloads hand the inflated root to bind. bind then finds the four
 * child views by id and returns a holder, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class P2pUserActionPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as the root view, because bind takes it from the root by a cast
   * instead of an id lookup.
   */
  @NonNull
  public final MaterialCardView p2pPromptLayout;

  @NonNull
  public final LinearLayout promptButton;

  @NonNull
  public final IconicsImageView promptIcon;

  @NonNull
  public final MaterialTextView promptText;

  @NonNull
  public final MaterialTextView promptTitle;

  private P2pUserActionPromptLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView p2pPromptLayout, @NonNull LinearLayout promptButton,
      @NonNull IconicsImageView promptIcon, @NonNull MaterialTextView promptText,
      @NonNull MaterialTextView promptTitle) {
    this.rootView = rootView;
    this.p2pPromptLayout = p2pPromptLayout;
    this.promptButton = promptButton;
    this.promptIcon = promptIcon;
    this.promptText = promptText;
    this.promptTitle = promptTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pUserActionPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pUserActionPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the card itself; parent, when given, must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.p2p_user_action_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pUserActionPromptLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself, so it needs no lookup or null check. The cast throws
      // ClassCastException if the layout's root is not a MaterialCardView, and it does so before
      // any child is searched.
      MaterialCardView p2pPromptLayout = (MaterialCardView) rootView;

      // Child lookups run in a fixed order, and each records its id first so the failure path
      // below can name the missing view.
      id = R.id.promptButton;
      LinearLayout promptButton = rootView.findViewById(id);
      if (promptButton == null) {
        break missingId;
      }

      id = R.id.promptIcon;
      IconicsImageView promptIcon = rootView.findViewById(id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.promptText;
      MaterialTextView promptText = rootView.findViewById(id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.promptTitle;
      MaterialTextView promptTitle = rootView.findViewById(id);
      if (promptTitle == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside p2pPromptLayout, so getRoot() and
      // p2pPromptLayout return the same card.
      return new P2pUserActionPromptLayoutBinding((MaterialCardView) rootView, p2pPromptLayout,
          promptButton, promptIcon, promptText, promptTitle);
    }
    // For example, with promptButton and promptIcon found but promptText missing, id is
    // R.id.promptText and the message names that resource; promptTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
