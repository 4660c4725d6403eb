/*
 * Binds the top-up header section layout. inflate creates the view tree and delegates to bind,
 * which finds content, headerIcon and title by ID and passes them with the root to a private
 * constructor. The root must be a ConstraintLayout, exposed both through getRoot and as
 * headerLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of zenrilor_wallet_cards_setup_top_up_header_section_layout. bind fills every
 * field or throws, so none is null.
 */
public final class ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ImageView headerIcon;

  /**
   * Same object that getRoot returns; bind fills it from the cast root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MaterialTextView title;

  private ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView content,
      @NonNull ImageView headerIcon, @NonNull ConstraintLayout headerLayout,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.headerIcon = headerIcon;
    this.headerLayout = headerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; parent
    // only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.zenrilor_wallet_cards_setup_top_up_header_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding bind(
      @NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; content
    // is checked first, then headerIcon, then title.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      // The cast sits between the headerIcon and title lookups, so a root of the wrong type throws
      // ClassCastException before title is checked.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding((ConstraintLayout) rootView,
          content, headerIcon, headerLayout, title);
    }
    // For example, "com.Zenrilor.ZenrilorMobile:id/title" when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This can be thrown after inflate has already added the root to parent, so a failure leaves
    // that view attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
