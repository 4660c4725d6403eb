/*
 * Gives typed access to the scan_receipt_bottom_sheet layout: its scrolling list, its title text
 * and its root layout. Both inflate methods build the view tree and pass it to bind. bind looks up
 * each required child once and returns a holder whose fields never change. bind can also be called
 * directly on a tree that was inflated elsewhere.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class ScanReceiptBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView appsScrollingList;

  @NonNull
  public final SWTextView bottomSheetTitle;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout chooserLayout;

  /**
   * The constructor is private, so every instance comes from bind, and only after each child has
   * been found.
   */
  private ScanReceiptBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView appsScrollingList, @NonNull SWTextView bottomSheetTitle,
      @NonNull RelativeLayout chooserLayout) {
    this.rootView = rootView;
    this.appsScrollingList = appsScrollingList;
    this.bottomSheetTitle = bottomSheetTitle;
    this.chooserLayout = chooserLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanReceiptBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanReceiptBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build the root's layout
    // params from the parent, while adding the view to the parent is left to the next step.
    View root = inflater.inflate(R.layout.scan_receipt_bottom_sheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanReceiptBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so a break leaves it on the first child that was not
    // found, and the message below names that child.
    missingId: {
      id = R.id.appsScrollingList;
      RecyclerView appsScrollingList = ViewBindings.findChildViewById(rootView, id);
      if (appsScrollingList == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      SWTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a RelativeLayout.
      RelativeLayout chooserLayout = (RelativeLayout) rootView;

      return new ScanReceiptBottomSheetBinding((RelativeLayout) rootView, appsScrollingList,
          bottomSheetTitle, chooserLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
