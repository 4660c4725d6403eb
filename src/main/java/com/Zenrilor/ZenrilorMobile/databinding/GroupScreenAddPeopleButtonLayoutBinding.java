/*
 * Binds a layout whose root is a single FrameLayout that also serves as the add-person view.
 * Because bind uses the root itself and looks up no children, it can fail only on a null root,
 * never on a missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class GroupScreenAddPeopleButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addPerson;

  private GroupScreenAddPeopleButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addPerson) {
    this.rootView = rootView;
    this.addPerson = addPerson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupScreenAddPeopleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupScreenAddPeopleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params that fit that container; attaching
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.group_screen_add_people_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupScreenAddPeopleButtonLayoutBinding bind(@NonNull View rootView) {
    // This check runs despite the annotation, so a null root fails here instead of producing a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // addPerson and rootView refer to the same FrameLayout, so changes made through either field
    // affect one view.
    FrameLayout addPerson = (FrameLayout) rootView;

    return new GroupScreenAddPeopleButtonLayoutBinding((FrameLayout) rootView, addPerson);
  }
}
