/*
 * Gives typed access to the statements screen's views. Callers either inflate the layout, which
 * builds the view tree and passes its root to bind, or hand an already inflated root straight to
 * bind. bind looks up each required child by id and stops at the first one that is absent. It then
 * turns that id into a resource name for the exception, so an instance exists only when every
 * lookup succeeded; the toolbar entry is a nested binding built from the view found under its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the views of zenrilor_pay_statements_screen_layout. Every field is non-null
 * once built, because bind throws rather than return a partial binding.
 */
public final class ZenrilorPayStatementsScreenLayoutBinding implements ViewBinding {
  /**
   * This is the same object as statementsLayout, because bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final MaterialTextView noStatementsText;

  @NonNull
  public final SWSwipeRefreshLayout refreshNoStatementsView;

  @NonNull
  public final SWSwipeRefreshLayout refreshStatementsView;

  @NonNull
  public final RecyclerView statements;

  @NonNull
  public final ConstraintLayout statementsLayout;

  /**
   * This is a nested binding rather than a view, and it wraps the subtree found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private ZenrilorPayStatementsScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull MaterialTextView noStatementsText,
      @NonNull SWSwipeRefreshLayout refreshNoStatementsView,
      @NonNull SWSwipeRefreshLayout refreshStatementsView, @NonNull RecyclerView statements,
      @NonNull ConstraintLayout statementsLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.noStatementsText = noStatementsText;
    this.refreshNoStatementsView = refreshNoStatementsView;
    this.refreshStatementsView = refreshStatementsView;
    this.statements = statements;
    this.statementsLayout = statementsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPayStatementsScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout params from the XML are not applied
    // and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayStatementsScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always runs detached, and attaching is done by hand below. With attachToRoot
    // true the inflater would return the parent, not the layout root that bind needs, while a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.zenrilor_pay_statements_screen_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayStatementsScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the id that failed. For example, if
    // noStatementsText is absent, id equals R.id.noStatementsText when control reaches the throw
    // below.
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.noStatementsText;
      MaterialTextView noStatementsText = ViewBindings.findChildViewById(rootView, id);
      if (noStatementsText == null) {
        break missingId;
      }

      id = R.id.refreshNoStatementsView;
      SWSwipeRefreshLayout refreshNoStatementsView = ViewBindings.findChildViewById(rootView, id);
      if (refreshNoStatementsView == null) {
        break missingId;
      }

      id = R.id.refreshStatementsView;
      SWSwipeRefreshLayout refreshStatementsView = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatementsView == null) {
        break missingId;
      }

      id = R.id.statements;
      RecyclerView statements = ViewBindings.findChildViewById(rootView, id);
      if (statements == null) {
        break missingId;
      }

      // The root is cast, not looked up, and a root of another class throws ClassCastException
      // here.
      ConstraintLayout statementsLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new ZenrilorPayStatementsScreenLayoutBinding((ConstraintLayout) rootView, loadingView,
          noStatementsText, refreshNoStatementsView, refreshStatementsView, statements,
          statementsLayout, binding_toolbar);
    }
    // Reached only through a break, so id is already set, and the message carries the resource
    // name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
