/*
 * Wraps the itemization wizard screen's view tree and exposes its widgets as typed, final fields.
 * Either inflate overload builds the tree from R.layout.itemization_wizard_screen and passes it to
 * bind, or a caller binds an existing tree directly. bind resolves each required child by ID and
 * creates the instance through the private constructor. The toolbar field is itself a binding for
 * an included layout, so its widgets are reached through it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class ItemizationWizardScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView billItemsList;

  @NonNull
  public final MaterialTextView headerPromptText;

  @NonNull
  public final SWDraweeView itemPersonDisplayImage;

  @NonNull
  public final LinearLayout itemizationWizardLayout;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final MaterialCheckBox selectAllCheckbox;

  @NonNull
  public final FrameLayout selectAllCheckboxWrapper;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private so that instances come only from bind, which has already null-checked every view; the
   * constructor does no checking of its own.
   */
  private ItemizationWizardScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView billItemsList, @NonNull MaterialTextView headerPromptText,
      @NonNull SWDraweeView itemPersonDisplayImage, @NonNull LinearLayout itemizationWizardLayout,
      @NonNull RelativeLayout mainContent, @NonNull MaterialCheckBox selectAllCheckbox,
      @NonNull FrameLayout selectAllCheckboxWrapper,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.billItemsList = billItemsList;
    this.headerPromptText = headerPromptText;
    this.itemPersonDisplayImage = itemPersonDisplayImage;
    this.itemizationWizardLayout = itemizationWizardLayout;
    this.mainContent = mainContent;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllCheckboxWrapper = selectAllCheckboxWrapper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationWizardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationWizardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters and the attach happens once,
    // through addView; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.itemization_wizard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationWizardScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, and a break leaves this labeled
    // block, so the code after it sees the first missing ID; if both header_prompt_text and
    // toolbar were absent, only header_prompt_text is reported.
    missingId: {
      id = R.id.bill_items_list;
      RecyclerView billItemsList = ViewBindings.findChildViewById(rootView, id);
      if (billItemsList == null) {
        break missingId;
      }

      id = R.id.header_prompt_text;
      MaterialTextView headerPromptText = ViewBindings.findChildViewById(rootView, id);
      if (headerPromptText == null) {
        break missingId;
      }

      id = R.id.item_person_display_image;
      SWDraweeView itemPersonDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonDisplayImage == null) {
        break missingId;
      }

      id = R.id.itemizationWizardLayout;
      LinearLayout itemizationWizardLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemizationWizardLayout == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself, so mainContent and getRoot() return the
      // same object; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      id = R.id.selectAllCheckbox;
      MaterialCheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.selectAllCheckboxWrapper;
      FrameLayout selectAllCheckboxWrapper = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckboxWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its view is wrapped in its own binding instead of
      // being stored as a plain View.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new ItemizationWizardScreenBinding((RelativeLayout) rootView, billItemsList,
          headerPromptText, itemPersonDisplayImage, itemizationWizardLayout, mainContent,
          selectAllCheckbox, selectAllCheckboxWrapper, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name,
    // so a missing bill_items_list gives a message ending in id/bill_items_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
