/*
 * Binds fragment_split_choices_shares, a RelativeLayout whose currentTotal text, splitChoicesList
 * RecyclerView and tallyView LinearLayout are looked up once by bind and kept in final fields;
 * inflate is the usual entry point and always ends in bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSplitChoicesSharesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView currentTotal;

  @NonNull
  public final RecyclerView splitChoicesList;

  @NonNull
  public final LinearLayout tallyView;

  private FragmentSplitChoicesSharesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView currentTotal, @NonNull RecyclerView splitChoicesList,
      @NonNull LinearLayout tallyView) {
    this.rootView = rootView;
    this.currentTotal = currentTotal;
    this.splitChoicesList = splitChoicesList;
    this.tallyView = tallyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitChoicesSharesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitChoicesSharesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so attaching is left to the addView below and the
    // returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_split_choices_shares, parent, false);
    // When attachToParent is true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitChoicesSharesBinding bind(@NonNull View rootView) {
    int id;
    // Three checks, each setting id first; a break leaves id at the failing one, e.g. a layout
    // lacking only tallyView passes the first two checks and reports R.id.tallyView.
    missingId: {
      id = R.id.currentTotal;
      MaterialTextView currentTotal = ViewBindings.findChildViewById(rootView, id);
      if (currentTotal == null) {
        break missingId;
      }

      id = R.id.splitChoicesList;
      RecyclerView splitChoicesList = ViewBindings.findChildViewById(rootView, id);
      if (splitChoicesList == null) {
        break missingId;
      }

      id = R.id.tallyView;
      LinearLayout tallyView = ViewBindings.findChildViewById(rootView, id);
      if (tallyView == null) {
        break missingId;
      }

      // All three lookups succeeded to reach this line; the root cast fails with
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentSplitChoicesSharesBinding((RelativeLayout) rootView, currentTotal,
          splitChoicesList, tallyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
