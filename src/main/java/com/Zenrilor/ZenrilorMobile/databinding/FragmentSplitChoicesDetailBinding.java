/*
 * Typed view access for fragment_split_choices_detail: inflate builds the tree from the layout and
 * passes it to bind. bind requires five children under a RelativeLayout root: two text views, a
 * RecyclerView, a LinearLayout named tallyView and an included toolbar. It stores them in public
 * final fields and throws a NullPointerException naming the first missing id instead of returning
 * a partial binding.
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

public final class FragmentSplitChoicesDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView amountLeft;

  @NonNull
  public final MaterialTextView currentTotal;

  @NonNull
  public final RecyclerView splitChoicesList;

  @NonNull
  public final LinearLayout tallyView;

  /**
   * Holds the nested binding of the included toolbar, so that layout's own views are reached
   * through toolbar rather than through separate fields here.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSplitChoicesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView amountLeft, @NonNull MaterialTextView currentTotal,
      @NonNull RecyclerView splitChoicesList, @NonNull LinearLayout tallyView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.amountLeft = amountLeft;
    this.currentTotal = currentTotal;
    this.splitChoicesList = splitChoicesList;
    this.tallyView = tallyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentSplitChoicesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitChoicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, LayoutInflater uses it only to build layout parameters for the root;
    // false keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.fragment_split_choices_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitChoicesDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, amountLeft first; if both amountLeft and toolbar are
    // missing, the exception names amountLeft because the first break leaves id at
    // R.id.amountLeft.
    missingId: {
      id = R.id.amountLeft;
      MaterialTextView amountLeft = ViewBindings.findChildViewById(rootView, id);
      if (amountLeft == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding; this call runs only after all five
      // ids have been found.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentSplitChoicesDetailBinding((RelativeLayout) rootView, amountLeft,
          currentTotal, splitChoicesList, tallyView, binding_toolbar);
    }
    // getResourceName yields a package:type/entry string, giving a readable id in the message
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
