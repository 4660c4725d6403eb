/*
 * Binds the add-expense screen layout to typed fields. These cover the amount and description
 * inputs, the token autocomplete area, the split and payer buttons, a nested toolbar binding and a
 * container for a details fragment. inflate reads R.layout.add_expense_screen and passes the tree
 * to bind. bind resolves twenty-two child ids one by one, reuses the root itself for parentLayout,
 * and builds the toolbar's binding from its included view. The first missing id aborts with a
 * NullPointerException naming it, so bind never returns a partly filled instance.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.TokenFlowLayout;
import com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.TokenizedAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.apmem.tools.layouts.FlowLayout;

public final class AddExpenseScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addDetailFragmentContainer;

  @NonNull
  public final MaterialTextView afterSplit;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final TokenizedAutoCompleteTextView autoCompleteTextView;

  /**
   * Typed as LinearLayout. The view with this id must be a LinearLayout, or the typed assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout categoryButton;

  @NonNull
  public final MaterialTextView currency;

  @NonNull
  public final EditText descriptionView;

  /**
   * The project's TokenFlowLayout, unlike splitLayout, which uses the org.apmem FlowLayout. Each
   * XML tag must match its field's class.
   */
  @NonNull
  public final TokenFlowLayout flowLayout;

  @NonNull
  public final SWDraweeView icon;

  @NonNull
  public final MaterialButton itemizeBillButton;

  /**
   * The same instance as rootView and getRoot(); bind does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final MaterialButton payerButton;

  @NonNull
  public final MaterialTextView polishOnlyGrammarFixTextView;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final MaterialButton splitButton;

  @NonNull
  public final FlowLayout splitLayout;

  @NonNull
  public final MaterialTextView splitPreview;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialTextView textView2;

  /**
   * Found by id below the root, so it is a separate ConstraintLayout from parentLayout.
   */
  @NonNull
  public final ConstraintLayout tokenLayout;

  /**
   * A nested binding, not a view: reach the toolbar view through toolbar.getRoot() and its
   * children through its fields.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialButton twoPersonSplitButton;

  @NonNull
  public final LinearLayout twoPersonSplitLayout;

  private AddExpenseScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addDetailFragmentContainer, @NonNull MaterialTextView afterSplit,
      @NonNull EditText amountView, @NonNull TokenizedAutoCompleteTextView autoCompleteTextView,
      @NonNull LinearLayout categoryButton, @NonNull MaterialTextView currency,
      @NonNull EditText descriptionView, @NonNull TokenFlowLayout flowLayout,
      @NonNull SWDraweeView icon, @NonNull MaterialButton itemizeBillButton,
      @NonNull ConstraintLayout parentLayout, @NonNull MaterialButton payerButton,
      @NonNull MaterialTextView polishOnlyGrammarFixTextView, @NonNull TextView prefix,
      @NonNull MaterialButton splitButton, @NonNull FlowLayout splitLayout,
      @NonNull MaterialTextView splitPreview, @NonNull MaterialTextView textView,
      @NonNull MaterialTextView textView2, @NonNull ConstraintLayout tokenLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialButton twoPersonSplitButton,
      @NonNull LinearLayout twoPersonSplitLayout) {
    this.rootView = rootView;
    this.addDetailFragmentContainer = addDetailFragmentContainer;
    this.afterSplit = afterSplit;
    this.amountView = amountView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.categoryButton = categoryButton;
    this.currency = currency;
    this.descriptionView = descriptionView;
    this.flowLayout = flowLayout;
    this.icon = icon;
    this.itemizeBillButton = itemizeBillButton;
    this.parentLayout = parentLayout;
    this.payerButton = payerButton;
    this.polishOnlyGrammarFixTextView = polishOnlyGrammarFixTextView;
    this.prefix = prefix;
    this.splitButton = splitButton;
    this.splitLayout = splitLayout;
    this.splitPreview = splitPreview;
    this.textView = textView;
    this.textView2 = textView2;
    this.tokenLayout = tokenLayout;
    this.toolbar = toolbar;
    this.twoPersonSplitButton = twoPersonSplitButton;
    this.twoPersonSplitLayout = twoPersonSplitLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExpenseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExpenseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only supplies LayoutParams here. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_expense_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExpenseScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order written below. If both amountView and prefix are missing, the
    // message names amountView because it is checked first.
    missingId: {
      id = R.id.addDetailFragmentContainer;
      FrameLayout addDetailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addDetailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.afterSplit;
      MaterialTextView afterSplit = ViewBindings.findChildViewById(rootView, id);
      if (afterSplit == null) {
        break missingId;
      }

      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextView;
      TokenizedAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.categoryButton;
      LinearLayout categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      EditText descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TokenFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemizeBillButton;
      MaterialButton itemizeBillButton = ViewBindings.findChildViewById(rootView, id);
      if (itemizeBillButton == null) {
        break missingId;
      }

      // The root is reused with no lookup, so id is not updated and this step cannot be the
      // reported failure. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.payerButton;
      MaterialButton payerButton = ViewBindings.findChildViewById(rootView, id);
      if (payerButton == null) {
        break missingId;
      }

      id = R.id.polish_only_grammar_fix_text_view;
      MaterialTextView polishOnlyGrammarFixTextView = ViewBindings.findChildViewById(rootView, id);
      if (polishOnlyGrammarFixTextView == null) {
        break missingId;
      }

      id = R.id.prefix;
      TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.splitButton;
      MaterialButton splitButton = ViewBindings.findChildViewById(rootView, id);
      if (splitButton == null) {
        break missingId;
      }

      id = R.id.splitLayout;
      FlowLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      id = R.id.splitPreview;
      MaterialTextView splitPreview = ViewBindings.findChildViewById(rootView, id);
      if (splitPreview == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tokenLayout;
      ConstraintLayout tokenLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because the included layout is wrapped by
      // ToolbarCustomTitleLayoutBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and can throw an exception naming an id
      // inside the toolbar layout rather than one from this screen.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.twoPersonSplitButton;
      MaterialButton twoPersonSplitButton = ViewBindings.findChildViewById(rootView, id);
      if (twoPersonSplitButton == null) {
        break missingId;
      }

      id = R.id.twoPersonSplitLayout;
      LinearLayout twoPersonSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoPersonSplitLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, with binding_toolbar in the
      // toolbar slot. Several parameters share a type, so a swap would still compile and bind
      // fields to the wrong views.
      return new AddExpenseScreenBinding((ConstraintLayout) rootView, addDetailFragmentContainer,
          afterSplit, amountView, autoCompleteTextView, categoryButton, currency, descriptionView,
          flowLayout, icon, itemizeBillButton, parentLayout, payerButton,
          polishOnlyGrammarFixTextView, prefix, splitButton, splitLayout, splitPreview, textView,
          textView2, tokenLayout, binding_toolbar, twoPersonSplitButton, twoPersonSplitLayout);
    }
    // Reached only by a break, when id holds the first lookup that failed. The message ends with
    // that id's package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
