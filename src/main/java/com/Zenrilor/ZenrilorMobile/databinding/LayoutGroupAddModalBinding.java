/*
 * Gives typed access to an inflated modal layout whose root is a LinearLayout: its rows, icons,
 * text views, the contact RecyclerView and two nested label bindings. Callers get an instance
 * either from one of the two inflate overloads, both of which end in bind, or by calling bind on a
 * view that is already inflated. bind looks up every required child once and passes them all to
 * the private constructor, so every public field is non-null and final from then on. If any child
 * is absent, bind throws a NullPointerException naming that view's resource instead of returning.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutGroupAddModalBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as mainLayout, because bind uses the root view for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addContentLayout;

  /**
   * This is a nested binding for an included layout, not a View; reach its views through its own
   * fields or its getRoot.
   */
  @NonNull
  public final LayoutBetaLabelBinding betaLabel;

  @NonNull
  public final RecyclerView contactDetailsList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconInvite;

  @NonNull
  public final ImageView iconPlaceholder;

  /**
   * Not found by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LayoutProLabelBinding proLabel;

  @NonNull
  public final LinearLayout rowInvite;

  @NonNull
  public final LinearLayout rowPlaceholder;

  @NonNull
  public final LinearLayout rowTitle;

  @NonNull
  public final MaterialTextView textInvite;

  @NonNull
  public final MaterialTextView textPlaceholder;

  @NonNull
  public final MaterialTextView title;

  private LayoutGroupAddModalBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addContentLayout, @NonNull LayoutBetaLabelBinding betaLabel,
      @NonNull RecyclerView contactDetailsList, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentWrapper, @NonNull ImageView iconBack,
      @NonNull ImageView iconInvite, @NonNull ImageView iconPlaceholder,
      @NonNull LinearLayout mainLayout, @NonNull LayoutProLabelBinding proLabel,
      @NonNull LinearLayout rowInvite, @NonNull LinearLayout rowPlaceholder,
      @NonNull LinearLayout rowTitle, @NonNull MaterialTextView textInvite,
      @NonNull MaterialTextView textPlaceholder, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.addContentLayout = addContentLayout;
    this.betaLabel = betaLabel;
    this.contactDetailsList = contactDetailsList;
    this.contentLayout = contentLayout;
    this.contentWrapper = contentWrapper;
    this.iconBack = iconBack;
    this.iconInvite = iconInvite;
    this.iconPlaceholder = iconPlaceholder;
    this.mainLayout = mainLayout;
    this.proLabel = proLabel;
    this.rowInvite = rowInvite;
    this.rowPlaceholder = rowPlaceholder;
    this.rowTitle = rowTitle;
    this.textInvite = textInvite;
    this.textPlaceholder = textPlaceholder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupAddModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupAddModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent's type
    // without attaching the view. Attaching is then done separately below, only on request. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_group_add_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupAddModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a search returns null and the break leaves this block,
    // id still holds the id that was missing. Lookups run in the order below, and only the first
    // absent view is reported. For example, if both rowInvite and title were absent, the message
    // would name rowInvite.
    missingId: {
      id = R.id.addContentLayout;
      ConstraintLayout addContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (addContentLayout == null) {
        break missingId;
      }

      id = R.id.betaLabel;
      View betaLabel = ViewBindings.findChildViewById(rootView, id);
      if (betaLabel == null) {
        break missingId;
      }
      // The included layout's root is found by id here, and then bound to its own inner views by
      // that layout's binding class.
      LayoutBetaLabelBinding binding_betaLabel = LayoutBetaLabelBinding.bind(betaLabel);

      id = R.id.contactDetailsList;
      RecyclerView contactDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsList == null) {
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

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconInvite;
      ImageView iconInvite = ViewBindings.findChildViewById(rootView, id);
      if (iconInvite == null) {
        break missingId;
      }

      id = R.id.iconPlaceholder;
      ImageView iconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails this cast with a ClassCastException,
      // not with the missing-view message.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.proLabel;
      View proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }
      LayoutProLabelBinding binding_proLabel = LayoutProLabelBinding.bind(proLabel);

      id = R.id.rowInvite;
      LinearLayout rowInvite = ViewBindings.findChildViewById(rootView, id);
      if (rowInvite == null) {
        break missingId;
      }

      id = R.id.rowPlaceholder;
      LinearLayout rowPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rowPlaceholder == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      LinearLayout rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.textInvite;
      MaterialTextView textInvite = ViewBindings.findChildViewById(rootView, id);
      if (textInvite == null) {
        break missingId;
      }

      id = R.id.textPlaceholder;
      MaterialTextView textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every argument is positional and many share a type, so swapping two of them would still
      // compile; keep this order matched to the constructor's parameter list.
      return new LayoutGroupAddModalBinding((LinearLayout) rootView, addContentLayout,
          binding_betaLabel, contactDetailsList, contentLayout, contentWrapper, iconBack,
          iconInvite, iconPlaceholder, mainLayout, binding_proLabel, rowInvite, rowPlaceholder,
          rowTitle, textInvite, textPlaceholder, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
