/*
 * Wraps the views of layout_placeholders_upgrade_modal in one object whose fields are typed and
 * non-null. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each required child by id.
 * It then either returns a fully filled binding or throws, naming the first id it could not find.
 * The binding only holds view references and keeps no other state.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class LayoutPlaceholdersUpgradeModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final IconicsImageView dismissButton;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialButton upgradeAction;

  /**
   * Private, so every instance comes from bind, after each looked-up view has passed its null
   * check.
   */
  private LayoutPlaceholdersUpgradeModalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull MaterialTextView content,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentWrapper,
      @NonNull IconicsImageView dismissButton, @NonNull LinearLayout mainLayout,
      @NonNull MaterialTextView title, @NonNull MaterialButton upgradeAction) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.contentWrapper = contentWrapper;
    this.dismissButton = dismissButton;
    this.mainLayout = mainLayout;
    this.title = title;
    this.upgradeAction = upgradeAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutPlaceholdersUpgradeModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceholdersUpgradeModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from parent. Attaching by hand below keeps root as the inflated view, rather than the
    // parent that inflate returns when it attaches. When attachToParent is true, parent must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_placeholders_upgrade_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceholdersUpgradeModalBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the missing view. The
    // checks run in a fixed order, so if both title and upgradeAction are absent, only title is
    // reported.
    int id;
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentWrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root is cast instead. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgradeAction;
      MaterialButton upgradeAction = ViewBindings.findChildViewById(rootView, id);
      if (upgradeAction == null) {
        break missingId;
      }

      return new LayoutPlaceholdersUpgradeModalBinding((LinearLayout) rootView, buttonsLayout,
          content, contentLayout, contentWrapper, dismissButton, mainLayout, title, upgradeAction);
    }
    // Turns the id back into its resource name, such as package:id/title, for the message. A
    // missing view therefore surfaces as a NullPointerException rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
