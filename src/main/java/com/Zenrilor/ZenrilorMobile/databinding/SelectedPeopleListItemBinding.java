/*
 * Binds the selected_people_list_item layout, exposing its LinearLayout root and six child
 * references as typed fields. Each inflate overload inflates the layout, optionally adds it to a
 * parent, then hands the root to bind. bind looks up five children by ID and stops at the first
 * one missing. personDisplayLayout is not looked up but is the root view itself, so it and getRoot
 * refer to the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SelectedPeopleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView noImageIcon;

  /**
   * Same instance as rootView; bind assigns the root here instead of searching for a child with
   * this ID.
   */
  @NonNull
  public final LinearLayout personDisplayLayout;

  @NonNull
  public final IconicsImageView removeSelectedPerson;

  @NonNull
  public final LinearLayout removeSelectedPersonLayout;

  @NonNull
  public final SWDraweeView selectedPersonImage;

  @NonNull
  public final MaterialTextView selectedPersonName;

  private SelectedPeopleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView noImageIcon, @NonNull LinearLayout personDisplayLayout,
      @NonNull IconicsImageView removeSelectedPerson,
      @NonNull LinearLayout removeSelectedPersonLayout,
      @NonNull SWDraweeView selectedPersonImage, @NonNull MaterialTextView selectedPersonName) {
    this.rootView = rootView;
    this.noImageIcon = noImageIcon;
    this.personDisplayLayout = personDisplayLayout;
    this.removeSelectedPerson = removeSelectedPerson;
    this.removeSelectedPersonLayout = removeSelectedPersonLayout;
    this.selectedPersonImage = selectedPersonImage;
    this.selectedPersonName = selectedPersonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedPeopleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedPeopleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the item root; attaching is then done manually,
    // and parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.selected_people_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedPeopleListItemBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control breaks out of this block with id set to the missing ID, which
    // the code after the block turns into a resource name for the exception message.
    missingId: {
      id = R.id.noImageIcon;
      AppCompatImageView noImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (noImageIcon == null) {
        break missingId;
      }

      // No lookup for this one: the root is cast directly, so a root that is not a LinearLayout
      // fails here with ClassCastException before the remaining children are checked.
      LinearLayout personDisplayLayout = (LinearLayout) rootView;

      id = R.id.removeSelectedPerson;
      IconicsImageView removeSelectedPerson = ViewBindings.findChildViewById(rootView, id);
      if (removeSelectedPerson == null) {
        break missingId;
      }

      id = R.id.removeSelectedPersonLayout;
      LinearLayout removeSelectedPersonLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeSelectedPersonLayout == null) {
        break missingId;
      }

      id = R.id.selectedPersonImage;
      SWDraweeView selectedPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedPersonImage == null) {
        break missingId;
      }

      id = R.id.selectedPersonName;
      MaterialTextView selectedPersonName = ViewBindings.findChildViewById(rootView, id);
      if (selectedPersonName == null) {
        break missingId;
      }

      return new SelectedPeopleListItemBinding((LinearLayout) rootView, noImageIcon,
          personDisplayLayout, removeSelectedPerson, removeSelectedPersonLayout,
          selectedPersonImage, selectedPersonName);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the first
    // absent view, for example removeSelectedPerson if noImageIcon was found but that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
