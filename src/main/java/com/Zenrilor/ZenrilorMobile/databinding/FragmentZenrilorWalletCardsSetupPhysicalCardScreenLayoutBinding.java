/*
 * Gives typed access to the views of the physical-card setup screen, so callers avoid repeated id
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by id and binds the nested toolbar through its own binding class. It calls the
 * private constructor only after every lookup succeeds. If a view is absent, bind throws a
 * NullPointerException naming the first missing id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView disclaimer;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final ImageView mockCard;

  /**
   * Not a separate child: bind fills this with the root view itself, so it and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout physicalCardLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * A nested binding rather than a View; the toolbar layout's own children are reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView content, @NonNull MaterialTextView disclaimer,
      @NonNull MaterialButton laterButton, @NonNull ImageView mockCard,
      @NonNull ConstraintLayout physicalCardLayout, @NonNull MaterialTextView title,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.disclaimer = disclaimer;
    this.laterButton = laterButton;
    this.mockCard = mockCard;
    this.physicalCardLayout = physicalCardLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent layout params, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. With true,
    // inflate would return parent, and bind would search the wrong view. The parent still supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_cards_setup_physical_card_screen_layout, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found. For
    // example, if actionButton and content exist but disclaimer does not, id is R.id.disclaimer at
    // the break. When several views are missing, this order decides which one the error names.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.laterButton;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.mockCard;
      ImageView mockCard = ViewBindings.findChildViewById(rootView, id);
      if (mockCard == null) {
        break missingId;
      }

      // No lookup is done here; a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-id error.
      ConstraintLayout physicalCardLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then bound by its own class, which
      // resolves that layout's children in turn.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding((ConstraintLayout) rootView, actionButton,
          content, disclaimer, laterButton, mockCard, physicalCardLayout, title, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the last stored id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
