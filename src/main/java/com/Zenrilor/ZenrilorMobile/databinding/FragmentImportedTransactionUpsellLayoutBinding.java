/*
 * Binds the views of R.layout.fragment_imported_transaction_upsell_layout to typed fields. Both
 * inflate overloads build the view tree and hand its root to bind, which finds every required
 * child by id and passes them all to the private constructor. You can also call bind directly on a
 * view already inflated from the same layout. All fields are final, so each one keeps pointing at
 * the same view for the life of the binding. A missing child stops bind with a
 * NullPointerException that names the first id not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentImportedTransactionUpsellLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; adLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, because bind casts the root itself instead of searching below it.
   */
  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final ImageView asset;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final MaterialButton buttonExplainer;

  @NonNull
  public final MaterialButton buttonStartImporting;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout maskLayout;

  /**
   * Nested binding built from the toolBar child view; the toolbar's own child views are reached
   * through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolBar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentImportedTransactionUpsellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLayout, @NonNull ImageView asset, @NonNull MaterialTextView bodyText,
      @NonNull MaterialButton buttonExplainer, @NonNull MaterialButton buttonStartImporting,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView contentScrollView, @NonNull MaterialTextView headerText,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout maskLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.asset = asset;
    this.bodyText = bodyText;
    this.buttonExplainer = buttonExplainer;
    this.buttonStartImporting = buttonStartImporting;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.contentScrollView = contentScrollView;
    this.headerText = headerText;
    this.mainLayout = mainLayout;
    this.maskLayout = maskLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params;
   * use the three-argument form when the view will go into a container.
   */
  @NonNull
  public static FragmentImportedTransactionUpsellLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportedTransactionUpsellLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent's
    // type without adding the view. The addView call below attaches it only when asked, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_imported_transaction_upsell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportedTransactionUpsellLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check stores its id before searching, so a break leaves id naming exactly the view that
    // was not found. Checks run in field order: if both bodyText and headerText are absent, the
    // message names bodyText.
    missingId: {
      // Precondition: rootView must be a ConstraintLayout, or this cast throws ClassCastException
      // before any child lookup.
      ConstraintLayout adLayout = (ConstraintLayout) rootView;

      id = R.id.asset;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no descendant has the id. If a view with that id has another class, the
      // assignment throws ClassCastException instead of breaking.
      ImageView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonExplainer;
      MaterialButton buttonExplainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonExplainer == null) {
        break missingId;
      }

      id = R.id.buttonStartImporting;
      MaterialButton buttonStartImporting = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartImporting == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // A separate ConstraintLayout found below the root, distinct from adLayout.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.maskLayout;
      LinearLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Kept as a plain View because it is only handed to the nested binding's bind.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolBar = ToolbarCustomTitleLayoutBinding.bind(toolBar);

      return new FragmentImportedTransactionUpsellLayoutBinding((ConstraintLayout) rootView,
          adLayout, asset, bodyText, buttonExplainer, buttonStartImporting, buttonsLayout,
          contentLayout, contentScrollView, headerText, mainLayout, maskLayout, binding_toolBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
