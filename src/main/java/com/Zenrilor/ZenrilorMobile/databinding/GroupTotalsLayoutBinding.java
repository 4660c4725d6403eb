/*
 * Binds a totals screen laid out inside a ScrollView. The screen holds a group name, label and
 * value text views for group spend and your spend and share, a currency button, and a
 * time-duration spinner with its wrapper. It also holds an included toolbar, which is exposed as
 * its own nested ToolbarCustomTitleLayoutBinding rather than as a raw view. Both inflate methods
 * pass their tree to bind. bind checks the children in a fixed order, binds the toolbar when it
 * reaches it, and throws naming the first id it cannot find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;
import com.google.android.material.textview.MaterialTextView;

public final class GroupTotalsLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SWButton currencyChangeButton;

  @NonNull
  public final MaterialTextView groupNameTextView;

  @NonNull
  public final MaterialTextView groupTotalSpendLabelTextView;

  @NonNull
  public final MaterialTextView groupTotalSpendValueTextView;

  @NonNull
  public final Spinner timeDurationSpinner;

  /**
   * timeDurationSpinnerWrapper and timeDurationSpinner are looked up separately, so each is
   * required on its own even if one contains the other.
   */
  @NonNull
  public final LinearLayout timeDurationSpinnerWrapper;

  /**
   * Holds a nested binding instead of a view, giving access to the included toolbar's own children
   * through that binding's fields.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView yourTotalShareLabelTextView;

  @NonNull
  public final MaterialTextView yourTotalShareValueTextView;

  @NonNull
  public final MaterialTextView yourTotalSpendLabelTextView;

  @NonNull
  public final MaterialTextView yourTotalSpendValueTextView;

  private GroupTotalsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SWButton currencyChangeButton, @NonNull MaterialTextView groupNameTextView,
      @NonNull MaterialTextView groupTotalSpendLabelTextView,
      @NonNull MaterialTextView groupTotalSpendValueTextView, @NonNull Spinner timeDurationSpinner,
      @NonNull LinearLayout timeDurationSpinnerWrapper, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull MaterialTextView yourTotalShareLabelTextView,
      @NonNull MaterialTextView yourTotalShareValueTextView,
      @NonNull MaterialTextView yourTotalSpendLabelTextView,
      @NonNull MaterialTextView yourTotalSpendValueTextView) {
    this.rootView = rootView;
    this.currencyChangeButton = currencyChangeButton;
    this.groupNameTextView = groupNameTextView;
    this.groupTotalSpendLabelTextView = groupTotalSpendLabelTextView;
    this.groupTotalSpendValueTextView = groupTotalSpendValueTextView;
    this.timeDurationSpinner = timeDurationSpinner;
    this.timeDurationSpinnerWrapper = timeDurationSpinnerWrapper;
    this.toolbar = toolbar;
    this.yourTotalShareLabelTextView = yourTotalShareLabelTextView;
    this.yourTotalShareValueTextView = yourTotalShareValueTextView;
    this.yourTotalSpendLabelTextView = yourTotalSpendLabelTextView;
    this.yourTotalSpendValueTextView = yourTotalSpendValueTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTotalsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be resolved, and the caller must add
    // the returned ScrollView to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTotalsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout params, because attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_totals_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTotalsLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the order of the fields. For example, with both groupNameTextView and
      // timeDurationSpinner absent, the exception names groupNameTextView.
      id = R.id.currencyChangeButton;
      SWButton currencyChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyChangeButton == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      MaterialTextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.groupTotalSpendLabelTextView;
      MaterialTextView groupTotalSpendLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalSpendLabelTextView == null) {
        break missingId;
      }

      id = R.id.groupTotalSpendValueTextView;
      MaterialTextView groupTotalSpendValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalSpendValueTextView == null) {
        break missingId;
      }

      id = R.id.timeDurationSpinner;
      Spinner timeDurationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationSpinner == null) {
        break missingId;
      }

      id = R.id.timeDurationSpinnerWrapper;
      LinearLayout timeDurationSpinnerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationSpinnerWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is first found as a plain View, so its own absence goes through the
      // same missingId path as every other child.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a later missing id such as yourTotalShareLabelTextView.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.yourTotalShareLabelTextView;
      MaterialTextView yourTotalShareLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalShareLabelTextView == null) {
        break missingId;
      }

      id = R.id.yourTotalShareValueTextView;
      MaterialTextView yourTotalShareValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalShareValueTextView == null) {
        break missingId;
      }

      id = R.id.yourTotalSpendLabelTextView;
      MaterialTextView yourTotalSpendLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalSpendLabelTextView == null) {
        break missingId;
      }

      id = R.id.yourTotalSpendValueTextView;
      MaterialTextView yourTotalSpendValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalSpendValueTextView == null) {
        break missingId;
      }

      // The cast requires a ScrollView root, and the nested toolbar binding is stored where the
      // other fields hold raw views.
      return new GroupTotalsLayoutBinding((ScrollView) rootView, currencyChangeButton,
          groupNameTextView, groupTotalSpendLabelTextView, groupTotalSpendValueTextView,
          timeDurationSpinner, timeDurationSpinnerWrapper, binding_toolbar,
          yourTotalShareLabelTextView, yourTotalShareValueTextView, yourTotalSpendLabelTextView,
          yourTotalSpendValueTextView);
    }
    // Reached only by a break, with id still holding the last id assigned before it, which is the
    // one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
