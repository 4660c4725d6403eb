/*
 * Binds fragment_verify_bank_account: a RelativeLayout root holding two amount inputs, each with a
 * label and an error text, plus a toolbar, a text view and a verify button. inflate builds the
 * tree and hands the root to bind. bind looks up each child in turn and either returns a fully
 * populated binding or throws, naming the first id it could not find. The toolbar comes from an
 * included layout, so it is held as its own ToolbarCustomTitleLayoutBinding rather than as a plain
 * view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentVerifyBankAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final EditText firstAmount;

  @NonNull
  public final MaterialTextView firstAmountError;

  @NonNull
  public final MaterialTextView firstAmountLabel;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final EditText secondAmount;

  @NonNull
  public final MaterialTextView secondAmountError;

  @NonNull
  public final MaterialTextView secondAmountLabel;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView verifyBankText;

  @NonNull
  public final MaterialButton verifyButton;

  private FragmentVerifyBankAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull EditText firstAmount,
      @NonNull MaterialTextView firstAmountError, @NonNull MaterialTextView firstAmountLabel,
      @NonNull RelativeLayout mainLayout, @NonNull EditText secondAmount,
      @NonNull MaterialTextView secondAmountError, @NonNull MaterialTextView secondAmountLabel,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull MaterialTextView verifyBankText, @NonNull MaterialButton verifyButton) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.firstAmount = firstAmount;
    this.firstAmountError = firstAmountError;
    this.firstAmountLabel = firstAmountLabel;
    this.mainLayout = mainLayout;
    this.secondAmount = secondAmount;
    this.secondAmountError = secondAmountError;
    this.secondAmountLabel = secondAmountLabel;
    this.toolbar = toolbar;
    this.verifyBankText = verifyBankText;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, and bind would
    // then search the wrong view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verify_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBankAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id tracks the lookup in progress. If contentFrame and firstAmount are found but
      // firstAmountError is absent, the break leaves id equal to R.id.firstAmountError, and that
      // id is the one reported.
      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.firstAmount;
      EditText firstAmount = ViewBindings.findChildViewById(rootView, id);
      if (firstAmount == null) {
        break missingId;
      }

      id = R.id.firstAmountError;
      MaterialTextView firstAmountError = ViewBindings.findChildViewById(rootView, id);
      if (firstAmountError == null) {
        break missingId;
      }

      id = R.id.firstAmountLabel;
      MaterialTextView firstAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstAmountLabel == null) {
        break missingId;
      }

      // mainLayout is the root's own id, so the root is cast instead of searched for. It sits
      // between lookups but leaves id unchanged, so a later failure still reports the right view.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.secondAmount;
      EditText secondAmount = ViewBindings.findChildViewById(rootView, id);
      if (secondAmount == null) {
        break missingId;
      }

      id = R.id.secondAmountError;
      MaterialTextView secondAmountError = ViewBindings.findChildViewById(rootView, id);
      if (secondAmountError == null) {
        break missingId;
      }

      id = R.id.secondAmountLabel;
      MaterialTextView secondAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondAmountLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is fetched as a plain View because its children are handled by the included layout's
      // binding. Only its presence is checked here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind resolves the toolbar's own children. Anything it throws leaves this method
      // unchanged, because there is no handler here.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.verifyBankText;
      MaterialTextView verifyBankText = ViewBindings.findChildViewById(rootView, id);
      if (verifyBankText == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The root reaches the binding twice: once as rootView and again through mainLayout.
      return new FragmentVerifyBankAccountBinding((RelativeLayout) rootView, contentFrame,
          firstAmount, firstAmountError, firstAmountLabel, mainLayout, secondAmount,
          secondAmountError, secondAmountLabel, binding_toolbar, verifyBankText, verifyButton);
    }
    // getResourceName turns the numeric id that ended the block into readable package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
