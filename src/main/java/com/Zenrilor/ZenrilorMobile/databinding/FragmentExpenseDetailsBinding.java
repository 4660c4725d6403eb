/*
 * Holds typed references to the views of the fragment_expense_details layout, whose root is a
 * ProtectionLayout. inflate creates the view tree with no attach by the inflater and passes it to
 * bind. bind finds each required child by id in a fixed order and stops at the first one missing.
 * It then throws a NullPointerException carrying that id's resource name. Otherwise it builds the
 * binding through the private constructor. Unlike the other bindings here, it has no nested
 * binding: the toolbar is a plain MaterialToolbar found directly.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.insets.ProtectionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class FragmentExpenseDetailsBinding implements ViewBinding {
  @NonNull
  private final ProtectionLayout rootView;

  @NonNull
  public final SWDraweeView categoryIcon;

  @NonNull
  public final FrameLayout categoryIconLayout;

  @NonNull
  public final MaterialButton categoryPicker;

  /**
   * Only the container view is held here; a fragment placed in it by a fragment manager is not
   * part of this binding.
   */
  @NonNull
  public final FragmentContainerView commentBar;

  @NonNull
  public final RecyclerView expenseDetails;

  /**
   * Not looked up by id: bind fills it from the root cast, so it duplicates rootView.
   */
  @NonNull
  public final ProtectionLayout insetProtection;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Held as a plain View, so bind accepts any view class at this id.
   */
  @NonNull
  public final View toolbarBottomOffset;

  private FragmentExpenseDetailsBinding(@NonNull ProtectionLayout rootView,
      @NonNull SWDraweeView categoryIcon, @NonNull FrameLayout categoryIconLayout,
      @NonNull MaterialButton categoryPicker, @NonNull FragmentContainerView commentBar,
      @NonNull RecyclerView expenseDetails, @NonNull ProtectionLayout insetProtection,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarBottomOffset) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryIconLayout = categoryIconLayout;
    this.categoryPicker = categoryPicker;
    this.commentBar = commentBar;
    this.expenseDetails = expenseDetails;
    this.insetProtection = insetProtection;
    this.mainLayout = mainLayout;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.toolbarBottomOffset = toolbarBottomOffset;
  }

  @Override
  @NonNull
  public ProtectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout root;
    // with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_expense_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpenseDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Any lookup that returns null breaks out of this block with id naming the view that was not
    // found.
    missingId: {
      id = R.id.categoryIcon;
      SWDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryIconLayout;
      FrameLayout categoryIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconLayout == null) {
        break missingId;
      }

      id = R.id.categoryPicker;
      MaterialButton categoryPicker = ViewBindings.findChildViewById(rootView, id);
      if (categoryPicker == null) {
        break missingId;
      }

      id = R.id.commentBar;
      FragmentContainerView commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.expenseDetails;
      RecyclerView expenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (expenseDetails == null) {
        break missingId;
      }

      // Cast without a lookup; if the layout's root is not a ProtectionLayout this throws a
      // ClassCastException rather than the missing-id exception.
      ProtectionLayout insetProtection = (ProtectionLayout) rootView;

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomOffset;
      View toolbarBottomOffset = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomOffset == null) {
        break missingId;
      }

      // Arguments are positional, so their order must match the constructor; rootView and
      // insetProtection are passed as the same object.
      return new FragmentExpenseDetailsBinding((ProtectionLayout) rootView, categoryIcon,
          categoryIconLayout, categoryPicker, commentBar, expenseDetails, insetProtection,
          mainLayout, titleLabel, toolbar, toolbarBottomOffset);
    }
    // Reached only through a break, when id holds the failed lookup; the name in the message
    // identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
