/*
 * Binds the choose-people step of the select-people wizard, a LinearLayout root holding eleven
 * typed children. bind, reached directly or through either inflate overload, resolves each id in
 * turn. It wraps the bottom-sheet view in a BottomsheetSelectPeopleWizardBinding and uses the root
 * itself as overallLayout. Unlike the other wizard screens, the toolbar is kept as a plain
 * MaterialToolbar. The first id that cannot be found ends construction with a NullPointerException
 * carrying that id's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSelectPeopleWizardChoosePeopleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included bottom sheet, so that sheet's views are reached through it.
   */
  @NonNull
  public final BottomsheetSelectPeopleWizardBinding bottomsheetModal;

  @NonNull
  public final ListView contactsList;

  @NonNull
  public final LinearLayout entryLayout;

  @NonNull
  public final EditText filterText;

  /**
   * The same object as rootView; the root carries this id, so bind reuses it rather than
   * searching.
   */
  @NonNull
  public final LinearLayout overallLayout;

  @NonNull
  public final LongOvalRoundedCornerButton proceedAction;

  @NonNull
  public final LinearLayout proceedActionLayout;

  /**
   * Typed as a bare View, so any view type under this id satisfies the binding.
   */
  @NonNull
  public final View selectedPeopleDivider;

  @NonNull
  public final RecyclerView selectedPeopleList;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * A direct view reference, not a nested binding, so this screen's toolbar children are not bound
   * here.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSelectPeopleWizardChoosePeopleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BottomsheetSelectPeopleWizardBinding bottomsheetModal,
      @NonNull ListView contactsList, @NonNull LinearLayout entryLayout,
      @NonNull EditText filterText, @NonNull LinearLayout overallLayout,
      @NonNull LongOvalRoundedCornerButton proceedAction,
      @NonNull LinearLayout proceedActionLayout, @NonNull View selectedPeopleDivider,
      @NonNull RecyclerView selectedPeopleList, @NonNull MaterialTextView titleText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomsheetModal = bottomsheetModal;
    this.contactsList = contactsList;
    this.entryLayout = entryLayout;
    this.filterText = filterText;
    this.overallLayout = overallLayout;
    this.proceedAction = proceedAction;
    this.proceedActionLayout = proceedActionLayout;
    this.selectedPeopleDivider = selectedPeopleDivider;
    this.selectedPeopleList = selectedPeopleList;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPeopleWizardChoosePeopleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPeopleWizardChoosePeopleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_people_wizard_choose_people_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPeopleWizardChoosePeopleLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Checked first, so a layout missing several views always reports bottomsheet_modal if it is
      // among them.
      id = R.id.bottomsheet_modal;
      View bottomsheetModal = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetModal == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later id is missing, this nested binding is
      // dropped and the error names the later id. An exception from the nested bind passes
      // straight through.
      BottomsheetSelectPeopleWizardBinding binding_bottomsheetModal = BottomsheetSelectPeopleWizardBinding.bind(bottomsheetModal);

      id = R.id.contactsList;
      ListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.entryLayout;
      LinearLayout entryLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The cast, not a lookup, supplies this value, and id is left unchanged, so a failure at
      // proceedAction reports proceedAction.
      LinearLayout overallLayout = (LinearLayout) rootView;

      id = R.id.proceedAction;
      LongOvalRoundedCornerButton proceedAction = ViewBindings.findChildViewById(rootView, id);
      if (proceedAction == null) {
        break missingId;
      }

      id = R.id.proceedActionLayout;
      LinearLayout proceedActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (proceedActionLayout == null) {
        break missingId;
      }

      id = R.id.selectedPeopleDivider;
      View selectedPeopleDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectedPeopleDivider == null) {
        break missingId;
      }

      id = R.id.selectedPeopleList;
      RecyclerView selectedPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (selectedPeopleList == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Bound as the view itself, so the view under R.id.toolbar must be a MaterialToolbar.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed both as the root and as overallLayout, so those two fields hold one
      // LinearLayout.
      return new FragmentSelectPeopleWizardChoosePeopleLayoutBinding((LinearLayout) rootView,
          binding_bottomsheetModal, contactsList, entryLayout, filterText, overallLayout,
          proceedAction, proceedActionLayout, selectedPeopleDivider, selectedPeopleList, titleText,
          toolbar);
    }
    // Reached only via break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
