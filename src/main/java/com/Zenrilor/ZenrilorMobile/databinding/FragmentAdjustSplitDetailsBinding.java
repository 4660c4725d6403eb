/*
 * Provides typed fields for the views in the fragment_adjust_split_details layout. These are a
 * disclaimer row, a payer row with a custom avatar view and text, a ViewPager2 with a TabLayout,
 * and an included toolbar. inflate creates the view tree and hands it to bind, which checks eight
 * required views in declaration order. If all are present, bind stores them in an immutable
 * instance. If any is missing, it throws with that view's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAdjustSplitDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout after every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView disclaimer;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final MaterialTextView paidByText;

  /**
   * A project-defined image view class; the lookup in bind casts to it, so the id must belong to a
   * view of this class.
   */
  @NonNull
  public final SWDraweeView payerAvatar;

  @NonNull
  public final LinearLayout payerView;

  /**
   * Both splitChoicePager and splitChoiceTabs are resolved here as plain views; nothing in this
   * binding links the tabs to the pager.
   */
  @NonNull
  public final ViewPager2 splitChoicePager;

  @NonNull
  public final TabLayout splitChoiceTabs;

  /**
   * The included toolbar is held as a nested binding, so its inner views are reached through that
   * object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentAdjustSplitDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView disclaimer, @NonNull LinearLayout disclaimerLayout,
      @NonNull MaterialTextView paidByText, @NonNull SWDraweeView payerAvatar,
      @NonNull LinearLayout payerView, @NonNull ViewPager2 splitChoicePager,
      @NonNull TabLayout splitChoiceTabs, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.disclaimerLayout = disclaimerLayout;
    this.paidByText = paidByText;
    this.payerAvatar = payerAvatar;
    this.payerView = payerView;
    this.splitChoicePager = splitChoicePager;
    this.splitChoiceTabs = splitChoiceTabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjustSplitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdjustSplitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the view is added by the explicit addView when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_adjust_split_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdjustSplitDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order: disclaimer, disclaimerLayout, paidByText, payerAvatar,
    // payerView, splitChoicePager, splitChoiceTabs, toolbar. If payerView is absent but the four
    // before it exist, the break leaves id equal to R.id.payerView, and the pager, tabs and
    // toolbar are never searched.
    missingId: {
      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimerLayout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.paidByText;
      MaterialTextView paidByText = ViewBindings.findChildViewById(rootView, id);
      if (paidByText == null) {
        break missingId;
      }

      id = R.id.payerAvatar;
      // Assigning to SWDraweeView makes the generic lookup cast, so a view of another class under
      // this id throws ClassCastException rather than taking the missing-id path.
      SWDraweeView payerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (payerAvatar == null) {
        break missingId;
      }

      id = R.id.payerView;
      LinearLayout payerView = ViewBindings.findChildViewById(rootView, id);
      if (payerView == null) {
        break missingId;
      }

      id = R.id.splitChoicePager;
      // ViewPager2 is the AndroidX pager widget; only its presence is checked here, and its
      // adapter is not set in this class.
      ViewPager2 splitChoicePager = ViewBindings.findChildViewById(rootView, id);
      if (splitChoicePager == null) {
        break missingId;
      }

      id = R.id.splitChoiceTabs;
      TabLayout splitChoiceTabs = ViewBindings.findChildViewById(rootView, id);
      if (splitChoiceTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Resolves the included toolbar's own children through its nested binding, after every view
      // in this layout has been found.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root cast happens at construction, so a root that is not a ConstraintLayout fails here
      // even when all children exist.
      return new FragmentAdjustSplitDetailsBinding((ConstraintLayout) rootView, disclaimer,
          disclaimerLayout, paidByText, payerAvatar, payerView, splitChoicePager, splitChoiceTabs,
          binding_toolbar);
    }
    // Reached only by a break, so id names the first lookup that returned null; getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
