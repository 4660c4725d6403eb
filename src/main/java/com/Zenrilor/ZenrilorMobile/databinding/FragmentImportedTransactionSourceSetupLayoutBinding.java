/*
 * Holds typed references to the views of the imported transaction source setup layout, whose root
 * is a ConstraintLayout. inflate builds the tree and passes its root to bind, which finds each
 * required child by id and hands them to the private constructor. The root itself also serves as
 * the importedTransactionsOnboardingLayout field. The toolbar child is not stored as a plain view
 * but wrapped in a ToolbarCustomTitleLayoutBinding. A missing view makes bind throw a
 * NullPointerException naming that view's resource.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentImportedTransactionSourceSetupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView cloudLightningIcon;

  @NonNull
  public final ImageFilterView icon;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout importedTransactionsOnboardingLayout;

  @NonNull
  public final ImageFilterView lockIcon;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Nested binding for the toolbar view, built in bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final ConstraintLayout splitAsYouGoSetting;

  @NonNull
  public final ConstraintLayout autoSplitSetting;

  private FragmentImportedTransactionSourceSetupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView cloudLightningIcon, @NonNull ImageFilterView icon,
      @NonNull ConstraintLayout importedTransactionsOnboardingLayout,
      @NonNull ImageFilterView lockIcon, @NonNull MaterialButton nextButton,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout splitAsYouGoSetting, @NonNull ConstraintLayout autoSplitSetting) {
    this.rootView = rootView;
    this.cloudLightningIcon = cloudLightningIcon;
    this.icon = icon;
    this.importedTransactionsOnboardingLayout = importedTransactionsOnboardingLayout;
    this.lockIcon = lockIcon;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
    this.splitAsYouGoSetting = splitAsYouGoSetting;
    this.autoSplitSetting = autoSplitSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportedTransactionSourceSetupLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so inflate returns the layout root rather than the
   * parent, then attaches the root by hand only when asked. attachToParent set to true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentImportedTransactionSourceSetupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_imported_transaction_source_setup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportedTransactionSourceSetupLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      id = R.id.cloudLightningIcon;
      ImageFilterView cloudLightningIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudLightningIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout importedTransactionsOnboardingLayout = (ConstraintLayout) rootView;

      id = R.id.lockIcon;
      ImageFilterView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is passed on to ToolbarCustomTitleLayoutBinding.bind
      // rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Anything it
      // throws passes out of this bind unchanged.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.splitAsYouGoSetting;
      ConstraintLayout splitAsYouGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (splitAsYouGoSetting == null) {
        break missingId;
      }

      id = R.id.autoSplitSetting;
      ConstraintLayout autoSplitSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitSetting == null) {
        break missingId;
      }

      return new FragmentImportedTransactionSourceSetupLayoutBinding((ConstraintLayout) rootView,
          cloudLightningIcon, icon, importedTransactionsOnboardingLayout, lockIcon, nextButton,
          binding_toolbar, splitAsYouGoSetting, autoSplitSetting);
    }
    // Reached only through a break, with id still holding the lookup that failed, for example
    // R.id.nextButton if that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
