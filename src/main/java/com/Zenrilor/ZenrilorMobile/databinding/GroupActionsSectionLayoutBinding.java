/*
 * Wraps the group actions section layout in a typed holder. inflate builds the tree from
 * R.layout.group_actions_section_layout, optionally adds it to a parent, then calls bind. bind
 * reuses the HorizontalScrollView root as the container field and looks up eleven MaterialButton
 * children in a fixed order. The first lookup that returns null aborts the whole bind with an
 * exception naming that view. The returned holder therefore either has every button set or is not
 * created at all.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class GroupActionsSectionLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as HorizontalScrollView and returned by getRoot.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton balancesButton;

  /**
   * Same object as rootView: bind fills it by casting the root, so code may use either field.
   */
  @NonNull
  public final HorizontalScrollView buttonContainer;

  @NonNull
  public final MaterialButton chartsButton;

  @NonNull
  public final MaterialButton currencyConversionButton;

  @NonNull
  public final MaterialButton duoButton;

  @NonNull
  public final MaterialButton exportButton;

  /**
   * Found by R.id.priorityChartsButton, separately from chartsButton; both must exist in the
   * layout.
   */
  @NonNull
  public final MaterialButton priorityChartsButton;

  /**
   * Found by R.id.priorityCurrencyConversionButton, separately from currencyConversionButton; the
   * layout must contain both.
   */
  @NonNull
  public final MaterialButton priorityCurrencyConversionButton;

  @NonNull
  public final MaterialButton settleUpButton;

  @NonNull
  public final MaterialButton totalsButton;

  @NonNull
  public final MaterialButton tripPassButton;

  @NonNull
  public final MaterialButton whiteboardButton;

  private GroupActionsSectionLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton balancesButton, @NonNull HorizontalScrollView buttonContainer,
      @NonNull MaterialButton chartsButton, @NonNull MaterialButton currencyConversionButton,
      @NonNull MaterialButton duoButton, @NonNull MaterialButton exportButton,
      @NonNull MaterialButton priorityChartsButton,
      @NonNull MaterialButton priorityCurrencyConversionButton,
      @NonNull MaterialButton settleUpButton, @NonNull MaterialButton totalsButton,
      @NonNull MaterialButton tripPassButton, @NonNull MaterialButton whiteboardButton) {
    this.rootView = rootView;
    this.balancesButton = balancesButton;
    this.buttonContainer = buttonContainer;
    this.chartsButton = chartsButton;
    this.currencyConversionButton = currencyConversionButton;
    this.duoButton = duoButton;
    this.exportButton = exportButton;
    this.priorityChartsButton = priorityChartsButton;
    this.priorityCurrencyConversionButton = priorityCurrencyConversionButton;
    this.settleUpButton = settleUpButton;
    this.totalsButton = totalsButton;
    this.tripPassButton = tripPassButton;
    this.whiteboardButton = whiteboardButton;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupActionsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupActionsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only supplies layout params here. The view joins the parent only
    // through addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.group_actions_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupActionsSectionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // balancesButton is looked up first; the remaining ten buttons follow in the order of the
      // fields.
      id = R.id.balancesButton;
      MaterialButton balancesButton = ViewBindings.findChildViewById(rootView, id);
      if (balancesButton == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.balancesButton; a non-HorizontalScrollView root
      // throws ClassCastException at this cast.
      HorizontalScrollView buttonContainer = (HorizontalScrollView) rootView;

      // Example: if chartsButton is missing, the break leaves id as R.id.chartsButton, and the
      // balancesButton already found is simply dropped.
      id = R.id.chartsButton;
      MaterialButton chartsButton = ViewBindings.findChildViewById(rootView, id);
      if (chartsButton == null) {
        break missingId;
      }

      id = R.id.currencyConversionButton;
      MaterialButton currencyConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyConversionButton == null) {
        break missingId;
      }

      id = R.id.duoButton;
      MaterialButton duoButton = ViewBindings.findChildViewById(rootView, id);
      if (duoButton == null) {
        break missingId;
      }

      id = R.id.exportButton;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.priorityChartsButton;
      MaterialButton priorityChartsButton = ViewBindings.findChildViewById(rootView, id);
      if (priorityChartsButton == null) {
        break missingId;
      }

      // Only the first missing button is reported: with exportButton and settleUpButton both
      // absent, bind breaks at exportButton and never searches for settleUpButton.
      id = R.id.priorityCurrencyConversionButton;
      MaterialButton priorityCurrencyConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (priorityCurrencyConversionButton == null) {
        break missingId;
      }

      id = R.id.settleUpButton;
      MaterialButton settleUpButton = ViewBindings.findChildViewById(rootView, id);
      if (settleUpButton == null) {
        break missingId;
      }

      id = R.id.totalsButton;
      MaterialButton totalsButton = ViewBindings.findChildViewById(rootView, id);
      if (totalsButton == null) {
        break missingId;
      }

      id = R.id.tripPassButton;
      MaterialButton tripPassButton = ViewBindings.findChildViewById(rootView, id);
      if (tripPassButton == null) {
        break missingId;
      }

      // Last lookup; passing it means all eleven buttons were found.
      id = R.id.whiteboardButton;
      MaterialButton whiteboardButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardButton == null) {
        break missingId;
      }

      // rootView and buttonContainer both receive the cast root, so the two fields always refer to
      // the same view.
      return new GroupActionsSectionLayoutBinding((HorizontalScrollView) rootView, balancesButton,
          buttonContainer, chartsButton, currencyConversionButton, duoButton, exportButton,
          priorityChartsButton, priorityCurrencyConversionButton, settleUpButton, totalsButton,
          tripPassButton, whiteboardButton);
    }
    // Runs only after a break, and id is whichever button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
