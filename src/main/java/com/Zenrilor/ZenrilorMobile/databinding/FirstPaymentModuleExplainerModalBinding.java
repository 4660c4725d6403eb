/*
 * Binds a modal layout with a title, body text, two buttons and a close image under a LinearLayout
 * root. bind looks up the five children in turn and throws, naming the first that is absent.
 * Otherwise it passes them, with the cast root, to the private constructor. Both inflate overloads
 * end in bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FirstPaymentModuleExplainerModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialTextView modalContent;

  @NonNull
  public final MaterialTextView modalTitle;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private, so every instance is built by bind with references already checked non-null.
   */
  private FirstPaymentModuleExplainerModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ImageView closeButton,
      @NonNull MaterialTextView modalContent, @NonNull MaterialTextView modalTitle,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.modalContent = modalContent;
    this.modalTitle = modalTitle;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPaymentModuleExplainerModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent contributes layout params, then adds the view
   * only if attachToParent is true. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static FirstPaymentModuleExplainerModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_payment_module_explainer_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run cancelButton, closeButton, modalContent, modalTitle, nextButton. For example, a
   * layout missing only nextButton passes four lookups and then throws, naming nextButton.
   */
  @NonNull
  public static FirstPaymentModuleExplainerModalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.modalContent;
      MaterialTextView modalContent = ViewBindings.findChildViewById(rootView, id);
      if (modalContent == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      MaterialTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after all
      // five children were found.
      return new FirstPaymentModuleExplainerModalBinding((LinearLayout) rootView, cancelButton,
          closeButton, modalContent, modalTitle, nextButton);
    }
    // Converts the id that failed into its package:type/entry name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
