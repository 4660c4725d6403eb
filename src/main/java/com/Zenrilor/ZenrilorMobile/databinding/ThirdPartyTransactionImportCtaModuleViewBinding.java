/*
 * Inflates the third_party_transaction_import_cta_module_view layout, or wraps a copy that is
 * already inflated, and exposes its six child views and its ConstraintLayout root as final fields.
 * Both inflate overloads end in bind, which looks up every child by ID and builds the object only
 * after all of them are found, so a built instance has no null field. If the layout lacks one of
 * the IDs, bind throws instead, and a root that is not a ConstraintLayout fails on the cast.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ThirdPartyTransactionImportCtaModuleViewBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed only through getRoot and not as a named field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final View bufferView;

  @NonNull
  public final MaterialButton buttonActionPlain;

  @NonNull
  public final MaterialButton buttonActionPro;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialTextView proLabel;

  /**
   * Private, so bind is the only way to build an instance, and it passes only references it has
   * already checked for null.
   */
  private ThirdPartyTransactionImportCtaModuleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyText, @NonNull View bufferView,
      @NonNull MaterialButton buttonActionPlain, @NonNull MaterialButton buttonActionPro,
      @NonNull MaterialTextView label, @NonNull MaterialTextView proLabel) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.bufferView = bufferView;
    this.buttonActionPlain = buttonActionPlain;
    this.buttonActionPro = buttonActionPro;
    this.label = label;
    this.proLabel = proLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot turn the root's XML layout attributes into
   * LayoutParams, so whoever adds the view later must supply them.
   */
  @NonNull
  public static ThirdPartyTransactionImportCtaModuleViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's LayoutParams. The view is attached afterwards by
   * addView, and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ThirdPartyTransactionImportCtaModuleViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.third_party_transaction_import_cta_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyTransactionImportCtaModuleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so at a break it still names the view that was not
    // found: with bodyText present but bufferView absent, the message names bufferView and the
    // last four IDs are never checked.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.bufferView;
      View bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.buttonActionPlain;
      MaterialButton buttonActionPlain = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionPlain == null) {
        break missingId;
      }

      id = R.id.buttonActionPro;
      MaterialButton buttonActionPro = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionPro == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.proLabel;
      MaterialTextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, and it throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ThirdPartyTransactionImportCtaModuleViewBinding((ConstraintLayout) rootView,
          bodyText, bufferView, buttonActionPlain, buttonActionPro, label, proLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
