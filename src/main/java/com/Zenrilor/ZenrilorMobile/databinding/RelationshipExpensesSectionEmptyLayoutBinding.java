/*
 * Wraps the relationship_expenses_section_empty_layout view tree in one object whose fields hold
 * its views and the bindings of its included sub-layouts. Both inflate overloads end in bind,
 * which finds each required child by id and either returns a complete instance or throws. Callers
 * then reach every view through these fields and the ScrollView root through getRoot.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class RelationshipExpensesSectionEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LayoutEmptyGroupButtonModuleBinding emptyButtonModule;

  @NonNull
  public final ExpenseListNoExpensesEmptyViewBinding noExpensesLayout;

  @NonNull
  public final GroupNoMembersEmptyViewBinding noGroupMembersLayout;

  @NonNull
  public final MaterialTextView noResultsTextView;

  @NonNull
  public final RelationshipExpenseListSettledUpViewBinding settledUpLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each field is
   * therefore non-null.
   */
  private RelationshipExpensesSectionEmptyLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LayoutEmptyGroupButtonModuleBinding emptyButtonModule,
      @NonNull ExpenseListNoExpensesEmptyViewBinding noExpensesLayout,
      @NonNull GroupNoMembersEmptyViewBinding noGroupMembersLayout,
      @NonNull MaterialTextView noResultsTextView,
      @NonNull RelationshipExpenseListSettledUpViewBinding settledUpLayout) {
    this.rootView = rootView;
    this.emptyButtonModule = emptyButtonModule;
    this.noExpensesLayout = noExpensesLayout;
    this.noGroupMembersLayout = noGroupMembersLayout;
    this.noResultsTextView = noResultsTextView;
    this.settledUpLayout = settledUpLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipExpensesSectionEmptyLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationshipExpensesSectionEmptyLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind needs. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.relationship_expenses_section_empty_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipExpensesSectionEmptyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the id that failed,
    // so the code after the block can name that view; only a full pass reaches the return inside.
    missingId: {
      // Lookup order decides which id is reported: if both no_expenses_layout and
      // settled_up_layout are missing, the block exits at no_expenses_layout and the message names
      // that one.
      id = R.id.empty_button_module;
      View emptyButtonModule = ViewBindings.findChildViewById(rootView, id);
      if (emptyButtonModule == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and wrapped in their own binding classes, so
      // their inner views are reached through fields such as emptyButtonModule.
      LayoutEmptyGroupButtonModuleBinding binding_emptyButtonModule = LayoutEmptyGroupButtonModuleBinding.bind(emptyButtonModule);

      id = R.id.no_expenses_layout;
      View noExpensesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noExpensesLayout == null) {
        break missingId;
      }
      ExpenseListNoExpensesEmptyViewBinding binding_noExpensesLayout = ExpenseListNoExpensesEmptyViewBinding.bind(noExpensesLayout);

      id = R.id.no_group_members_layout;
      View noGroupMembersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noGroupMembersLayout == null) {
        break missingId;
      }
      GroupNoMembersEmptyViewBinding binding_noGroupMembersLayout = GroupNoMembersEmptyViewBinding.bind(noGroupMembersLayout);

      id = R.id.no_results_text_view;
      MaterialTextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.settled_up_layout;
      View settledUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (settledUpLayout == null) {
        break missingId;
      }
      RelationshipExpenseListSettledUpViewBinding binding_settledUpLayout = RelationshipExpenseListSettledUpViewBinding.bind(settledUpLayout);

      // rootView must be a ScrollView; any other root type throws ClassCastException here.
      return new RelationshipExpensesSectionEmptyLayoutBinding((ScrollView) rootView,
          binding_emptyButtonModule, binding_noExpensesLayout, binding_noGroupMembersLayout,
          noResultsTextView, binding_settledUpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
