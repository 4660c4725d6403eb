/*
 * Binds three views of fragment_p2p_funding_source_connection_options_modal to typed fields beside
 * its LinearLayout root: a RecyclerView, a text view and a nested LinearLayout. The inflate
 * overloads inflate that layout and pass its root to bind. bind resolves the ids in a fixed order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentP2pFundingSourceConnectionOptionsModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView connectionOptions;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final LinearLayout promptLayout;

  private FragmentP2pFundingSourceConnectionOptionsModalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView connectionOptions,
      @NonNull MaterialTextView fundingSourceLastFour, @NonNull LinearLayout promptLayout) {
    this.rootView = rootView;
    this.connectionOptions = connectionOptions;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.promptLayout = promptLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pFundingSourceConnectionOptionsModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pFundingSourceConnectionOptionsModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, so bind gets the inflated root and not the
    // parent; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_p2p_funding_source_connection_options_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pFundingSourceConnectionOptionsModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView, and its generic result is cast on assignment,
      // so a view with this id that is not a RecyclerView throws ClassCastException instead of
      // taking the missing-id path.
      id = R.id.connectionOptions;
      RecyclerView connectionOptions = ViewBindings.findChildViewById(rootView, id);
      if (connectionOptions == null) {
        break missingId;
      }

      id = R.id.fundingSourceLastFour;
      MaterialTextView fundingSourceLastFour = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLastFour == null) {
        break missingId;
      }

      id = R.id.promptLayout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      return new FragmentP2pFundingSourceConnectionOptionsModalBinding((LinearLayout) rootView,
          connectionOptions, fundingSourceLastFour, promptLayout);
    }
    // Reached only through a break, so id still holds the last id tried. For example, a layout
    // lacking only promptLayout reports promptLayout, because the two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
