/*
 * Gives typed access to select_people_wizard_list_header: a LinearLayout root holding a header
 * text view, an empty-state layout with its image and text, and a grantPermissions button. Both
 * inflate methods build the tree and pass it to bind. bind resolves the five children in a fixed
 * order. It returns a holder only when all five are found, and otherwise throws
 * NullPointerException naming the first missing ID. Every field is final, so the same views stay
 * bound for the life of the holder.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SelectPeopleWizardListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyViewImage;

  /**
   * All five views are required children, so they must exist in the layout even while hidden. A
   * layout that leaves out any of them makes bind throw.
   */
  @NonNull
  public final RelativeLayout emptyViewLayout;

  @NonNull
  public final MaterialTextView emptyViewText;

  /**
   * This field is typed as MaterialButton, so the view with this ID must be a MaterialButton or a
   * subclass of it.
   */
  @NonNull
  public final MaterialButton grantPermissions;

  @NonNull
  public final MaterialTextView headerText;

  /**
   * The constructor is private, so every instance comes from bind, and only after all five lookups
   * have succeeded.
   */
  private SelectPeopleWizardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyViewImage, @NonNull RelativeLayout emptyViewLayout,
      @NonNull MaterialTextView emptyViewText, @NonNull MaterialButton grantPermissions,
      @NonNull MaterialTextView headerText) {
    this.rootView = rootView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewLayout = emptyViewLayout;
    this.emptyViewText = emptyViewText;
    this.grantPermissions = grantPermissions;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPeopleWizardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPeopleWizardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root layout params sized for that
    // parent, without adding the view to it yet.
    View root = inflater.inflate(R.layout.select_people_wizard_list_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPeopleWizardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is emptyViewImage, emptyViewLayout, emptyViewText, grantPermissions,
    // headerText. For example, if only grantPermissions and headerText are missing, the message
    // names grantPermissions.
    missingId: {
      id = R.id.emptyViewImage;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      RelativeLayout emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewText;
      MaterialTextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.grantPermissions;
      MaterialButton grantPermissions = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissions == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SelectPeopleWizardListHeaderBinding((LinearLayout) rootView, emptyViewImage,
          emptyViewLayout, emptyViewText, grantPermissions, headerText);
    }
    // getResourceName turns the saved numeric ID into its full package:type/entry name, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
