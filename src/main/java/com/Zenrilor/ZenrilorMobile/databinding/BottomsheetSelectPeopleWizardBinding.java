/*
 * Binds the bottomsheet_select_people_wizard layout, whose LinearLayout root doubles as the
 * bottomSheet field, along with an IconicsImageView and an SWTextView inside it. The inflate
 * overloads produce the view and call bind, which casts the root and then finds the icon and text
 * by id, throwing with the first missing id's name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class BottomsheetSelectPeopleWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final IconicsImageView sheetIcon;

  @NonNull
  public final SWTextView sheetText;

  private BottomsheetSelectPeopleWizardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull IconicsImageView sheetIcon,
      @NonNull SWTextView sheetText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetIcon = sheetIcon;
    this.sheetText = sheetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSelectPeopleWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSelectPeopleWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the sheet's own LinearLayout; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.bottomsheet_select_people_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSelectPeopleWizardBinding bind(@NonNull View rootView) {
    // The root is the sheet, taken by cast because findChildViewById looks only below it; this
    // runs before the labeled block, so a wrongly typed root throws ClassCastException before any
    // id lookup.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.sheetIcon;
      IconicsImageView sheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sheetIcon == null) {
        break missingId;
      }

      id = R.id.sheetText;
      SWTextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      // bottomSheet and rootView are the same view.
      return new BottomsheetSelectPeopleWizardBinding((LinearLayout) rootView, bottomSheet, sheetIcon,
          sheetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
