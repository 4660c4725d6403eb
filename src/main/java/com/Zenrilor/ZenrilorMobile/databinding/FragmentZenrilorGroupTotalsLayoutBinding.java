/*
 * Wraps one inflated fragment_zenrilor_group_totals_layout tree in a single object of typed view
 * references. Callers either use one of the two inflate overloads, both of which end in bind, or
 * pass an existing root straight to bind. bind resolves each ID in a fixed order inside a labeled
 * block, and the first failed lookup leaves the block and becomes an exception, so a binding
 * object exists only when every lookup succeeded. The toolbar entry is found as a plain view and
 * then wrapped in its own nested binding, whose inner views are resolved by that class rather than
 * here.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Typed handles to every view with an ID in fragment_zenrilor_group_totals_layout, plus the
 * nested toolbar binding. Instances come only from bind, which checks each view first, so every
 * public field is non-null for the life of the binding. The fields are final, so a re-inflated
 * layout needs a new binding rather than an update of this one.
 */
public final class FragmentZenrilorGroupTotalsLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object as groupTotalMainLayout,
   * because bind uses the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongOvalRoundedCornerButton actionButton;

  @NonNull
  public final MaterialCardView allTimeButton;

  @NonNull
  public final LinearLayout allTimeHolder;

  @NonNull
  public final AAChartView chartView;

  @NonNull
  public final TextInputLayout currencyChangeButton;

  @NonNull
  public final FrameLayout customPieLayout;

  @NonNull
  public final MaterialTextView dateDescription;

  @NonNull
  public final IconicsImageView datePickerBackButton;

  @NonNull
  public final MaterialCardView datePickerButton;

  @NonNull
  public final IconicsImageView datePickerForwardButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final IconicsImageView downCarat;

  @NonNull
  public final MaterialTextView groupNameTextView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this always equals getRoot()
   * and needs no null check.
   */
  @NonNull
  public final ConstraintLayout groupTotalMainLayout;

  @NonNull
  public final MaterialTextView groupTotalSpendValueTextView;

  @NonNull
  public final MaterialTextView groupTotalsDescription;

  @NonNull
  public final MaterialTextView netBalanceLabel;

  @NonNull
  public final MaterialTextView netBalanceValueTextView;

  @NonNull
  public final MaterialTextView paymentsMadeLabel;

  @NonNull
  public final MaterialTextView paymentsMadeValueTextView;

  @NonNull
  public final MaterialTextView paymentsReceivedLabel;

  @NonNull
  public final MaterialTextView paymentsReceivedValueTextView;

  @NonNull
  public final CircularProgressIndicator pieView;

  @NonNull
  public final MaterialCardView proAdView;

  @NonNull
  public final LinearLayout proFields;

  @NonNull
  public final MaterialTextView textAllTime;

  /**
   * A nested binding rather than a view; reach the toolbar's own views through its fields, and its
   * root through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView totalLabel;

  @NonNull
  public final MaterialTextView totalSpentLabel;

  @NonNull
  public final MaterialTextView totalVal;

  @NonNull
  public final LongOvalRoundedCornerButton viewMoreButton;

  @NonNull
  public final MaterialTextView youPaidLabel;

  @NonNull
  public final MaterialTextView yourShareLabel;

  @NonNull
  public final MaterialTextView yourTotalPaidValueTextView;

  @NonNull
  public final MaterialTextView yourTotalSharePercentageLabel;

  @NonNull
  public final MaterialTextView yourTotalShareValueTextView;

  /**
   * Private, so bind is the only caller. Many parameters share a type (most are MaterialTextView),
   * so an argument swapped in the call from bind still compiles and silently points a field at the
   * wrong view; keep the call order matched to this list when adding or removing views.
   */
  private FragmentZenrilorGroupTotalsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongOvalRoundedCornerButton actionButton, @NonNull MaterialCardView allTimeButton,
      @NonNull LinearLayout allTimeHolder, @NonNull AAChartView chartView,
      @NonNull TextInputLayout currencyChangeButton, @NonNull FrameLayout customPieLayout,
      @NonNull MaterialTextView dateDescription, @NonNull IconicsImageView datePickerBackButton,
      @NonNull MaterialCardView datePickerButton, @NonNull IconicsImageView datePickerForwardButton,
      @NonNull LinearLayout detailsLayout, @NonNull IconicsImageView downCarat,
      @NonNull MaterialTextView groupNameTextView,
      @NonNull ConstraintLayout groupTotalMainLayout,
      @NonNull MaterialTextView groupTotalSpendValueTextView,
      @NonNull MaterialTextView groupTotalsDescription,
      @NonNull MaterialTextView netBalanceLabel,
      @NonNull MaterialTextView netBalanceValueTextView,
      @NonNull MaterialTextView paymentsMadeLabel,
      @NonNull MaterialTextView paymentsMadeValueTextView,
      @NonNull MaterialTextView paymentsReceivedLabel,
      @NonNull MaterialTextView paymentsReceivedValueTextView,
      @NonNull CircularProgressIndicator pieView, @NonNull MaterialCardView proAdView,
      @NonNull LinearLayout proFields, @NonNull MaterialTextView textAllTime,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialTextView totalLabel,
      @NonNull MaterialTextView totalSpentLabel, @NonNull MaterialTextView totalVal,
      @NonNull LongOvalRoundedCornerButton viewMoreButton,
      @NonNull MaterialTextView youPaidLabel, @NonNull MaterialTextView yourShareLabel,
      @NonNull MaterialTextView yourTotalPaidValueTextView,
      @NonNull MaterialTextView yourTotalSharePercentageLabel,
      @NonNull MaterialTextView yourTotalShareValueTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.allTimeButton = allTimeButton;
    this.allTimeHolder = allTimeHolder;
    this.chartView = chartView;
    this.currencyChangeButton = currencyChangeButton;
    this.customPieLayout = customPieLayout;
    this.dateDescription = dateDescription;
    this.datePickerBackButton = datePickerBackButton;
    this.datePickerButton = datePickerButton;
    this.datePickerForwardButton = datePickerForwardButton;
    this.detailsLayout = detailsLayout;
    this.downCarat = downCarat;
    this.groupNameTextView = groupNameTextView;
    this.groupTotalMainLayout = groupTotalMainLayout;
    this.groupTotalSpendValueTextView = groupTotalSpendValueTextView;
    this.groupTotalsDescription = groupTotalsDescription;
    this.netBalanceLabel = netBalanceLabel;
    this.netBalanceValueTextView = netBalanceValueTextView;
    this.paymentsMadeLabel = paymentsMadeLabel;
    this.paymentsMadeValueTextView = paymentsMadeValueTextView;
    this.paymentsReceivedLabel = paymentsReceivedLabel;
    this.paymentsReceivedValueTextView = paymentsReceivedValueTextView;
    this.pieView = pieView;
    this.proAdView = proAdView;
    this.proFields = proFields;
    this.textAllTime = textAllTime;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalSpentLabel = totalSpentLabel;
    this.totalVal = totalVal;
    this.viewMoreButton = viewMoreButton;
    this.youPaidLabel = youPaidLabel;
    this.yourShareLabel = yourShareLabel;
    this.yourTotalPaidValueTextView = yourTotalPaidValueTextView;
    this.yourTotalSharePercentageLabel = yourTotalSharePercentageLabel;
    this.yourTotalShareValueTextView = yourTotalShareValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated root, which is also the object held in groupTotalMainLayout.
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorGroupTotalsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; the caller must
    // attach it, and the container then supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorGroupTotalsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root from the parent's type without adding it; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_group_totals_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with parent null this call throws
      // NullPointerException, and nothing is bound.
      parent.addView(root);
    }
    // Every path ends in bind, so a freshly inflated layout gets the same missing-view checks as
    // one bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorGroupTotalsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup that succeeds falls through to the next; a break skips the return and lands on
    // the code after the block, where id still holds the ID that failed.
    missingId: {
      // The lookup order decides which ID is reported when several are missing: if both chartView
      // and totalVal are absent, chartView is checked first and is the one named in the exception.
      id = R.id.actionButton;
      LongOvalRoundedCornerButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.allTimeButton;
      MaterialCardView allTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (allTimeButton == null) {
        break missingId;
      }

      id = R.id.allTimeHolder;
      LinearLayout allTimeHolder = ViewBindings.findChildViewById(rootView, id);
      if (allTimeHolder == null) {
        break missingId;
      }

      id = R.id.chartView;
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.currencyChangeButton;
      TextInputLayout currencyChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyChangeButton == null) {
        break missingId;
      }

      id = R.id.customPieLayout;
      FrameLayout customPieLayout = ViewBindings.findChildViewById(rootView, id);
      if (customPieLayout == null) {
        break missingId;
      }

      id = R.id.dateDescription;
      MaterialTextView dateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dateDescription == null) {
        break missingId;
      }

      id = R.id.datePickerBackButton;
      IconicsImageView datePickerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBackButton == null) {
        break missingId;
      }

      id = R.id.datePickerButton;
      MaterialCardView datePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerButton == null) {
        break missingId;
      }

      id = R.id.datePickerForwardButton;
      IconicsImageView datePickerForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerForwardButton == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.downCarat;
      IconicsImageView downCarat = ViewBindings.findChildViewById(rootView, id);
      if (downCarat == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      MaterialTextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      // This cast runs after the first thirteen lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here, before any later missing view could be reported.
      ConstraintLayout groupTotalMainLayout = (ConstraintLayout) rootView;

      id = R.id.groupTotalSpendValueTextView;
      MaterialTextView groupTotalSpendValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalSpendValueTextView == null) {
        break missingId;
      }

      id = R.id.groupTotalsDescription;
      MaterialTextView groupTotalsDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalsDescription == null) {
        break missingId;
      }

      id = R.id.netBalanceLabel;
      MaterialTextView netBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (netBalanceLabel == null) {
        break missingId;
      }

      id = R.id.netBalanceValueTextView;
      MaterialTextView netBalanceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (netBalanceValueTextView == null) {
        break missingId;
      }

      id = R.id.paymentsMadeLabel;
      MaterialTextView paymentsMadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMadeLabel == null) {
        break missingId;
      }

      id = R.id.paymentsMadeValueTextView;
      MaterialTextView paymentsMadeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMadeValueTextView == null) {
        break missingId;
      }

      id = R.id.paymentsReceivedLabel;
      MaterialTextView paymentsReceivedLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentsReceivedLabel == null) {
        break missingId;
      }

      id = R.id.paymentsReceivedValueTextView;
      MaterialTextView paymentsReceivedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsReceivedValueTextView == null) {
        break missingId;
      }

      id = R.id.pieView;
      CircularProgressIndicator pieView = ViewBindings.findChildViewById(rootView, id);
      if (pieView == null) {
        break missingId;
      }

      id = R.id.proAdView;
      MaterialCardView proAdView = ViewBindings.findChildViewById(rootView, id);
      if (proAdView == null) {
        break missingId;
      }

      id = R.id.proFields;
      LinearLayout proFields = ViewBindings.findChildViewById(rootView, id);
      if (proFields == null) {
        break missingId;
      }

      id = R.id.textAllTime;
      MaterialTextView textAllTime = ViewBindings.findChildViewById(rootView, id);
      if (textAllTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its presence is checked here; its typed contents come
      // from the nested bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the toolbar's own bind surfaces
      // ahead of a missing totalLabel or later view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.totalLabel;
      MaterialTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalSpentLabel;
      MaterialTextView totalSpentLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalSpentLabel == null) {
        break missingId;
      }

      id = R.id.totalVal;
      MaterialTextView totalVal = ViewBindings.findChildViewById(rootView, id);
      if (totalVal == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      LongOvalRoundedCornerButton viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.youPaidLabel;
      MaterialTextView youPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (youPaidLabel == null) {
        break missingId;
      }

      id = R.id.yourShareLabel;
      MaterialTextView yourShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourShareLabel == null) {
        break missingId;
      }

      id = R.id.yourTotalPaidValueTextView;
      MaterialTextView yourTotalPaidValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalPaidValueTextView == null) {
        break missingId;
      }

      id = R.id.yourTotalSharePercentageLabel;
      MaterialTextView yourTotalSharePercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalSharePercentageLabel == null) {
        break missingId;
      }

      id = R.id.yourTotalShareValueTextView;
      MaterialTextView yourTotalShareValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalShareValueTextView == null) {
        break missingId;
      }

      // Reached only when every check above passed, which is what makes all the public fields
      // non-null.
      return new FragmentZenrilorGroupTotalsLayoutBinding((ConstraintLayout) rootView, actionButton,
          allTimeButton, allTimeHolder, chartView, currencyChangeButton, customPieLayout,
          dateDescription, datePickerBackButton, datePickerButton, datePickerForwardButton,
          detailsLayout, downCarat, groupNameTextView, groupTotalMainLayout,
          groupTotalSpendValueTextView, groupTotalsDescription, netBalanceLabel,
          netBalanceValueTextView, paymentsMadeLabel, paymentsMadeValueTextView,
          paymentsReceivedLabel, paymentsReceivedValueTextView, pieView, proAdView, proFields,
          textAllTime, binding_toolbar, totalLabel, totalSpentLabel, totalVal, viewMoreButton,
          youPaidLabel, yourShareLabel, yourTotalPaidValueTextView, yourTotalSharePercentageLabel,
          yourTotalShareValueTextView);
    }
    // Turns the numeric ID into its full resource name, ending in id/ and the entry name; for a
    // missing viewMoreButton the name ends in id/viewMoreButton, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; any caller that catches failures from bind or inflate must
    // catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
