/*
 * Binds the amount_view layout's amount field and currency button to typed fields, using the given
 * parent as the root instead of a view of its own. inflate adds the layout's views into parent and
 * then binds parent, so there is no overload without a parent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWAutoResizeEditText;
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;

public final class AmountViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SWAutoResizeEditText amountTextView;

  @NonNull
  public final SWButton currencyCodeView;

  private AmountViewBinding(@NonNull View rootView,
      @NonNull SWAutoResizeEditText amountTextView, @NonNull SWButton currencyCodeView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.currencyCodeView = currencyCodeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check gives a named
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views become parent's descendants and
    // are found by bind(parent).
    inflater.inflate(R.layout.amount_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AmountViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountTextView;
      SWAutoResizeEditText amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.currencyCodeView;
      SWButton currencyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (currencyCodeView == null) {
        break missingId;
      }

      return new AmountViewBinding(rootView, amountTextView, currencyCodeView);
    }
    // Reached only by a break; id names the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
