/*
 * Binds a FrameLayout-rooted layout that carries one required text view, unRenderedNumber, below
 * its root. The two inflate methods create the view tree and pass it to bind. bind checks for that
 * single child and either returns a binding holding the root and the text view, or throws naming
 * the missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class GroupScreenPeopleNotRenderedLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView unRenderedNumber;

  private GroupScreenPeopleNotRenderedLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView unRenderedNumber) {
    this.rootView = rootView;
    this.unRenderedNumber = unRenderedNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupScreenPeopleNotRenderedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root's layout_ attributes unresolved, and the caller must
    // attach the view before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupScreenPeopleNotRenderedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes the layout params; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.group_screen_people_not_rendered_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupScreenPeopleNotRenderedLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // unRenderedNumber is the only required child, so a tree without it below the root makes
      // bind throw with this id in the message.
      id = R.id.unRenderedNumber;
      MaterialTextView unRenderedNumber = ViewBindings.findChildViewById(rootView, id);
      if (unRenderedNumber == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; a root of any other type throws ClassCastException.
      return new GroupScreenPeopleNotRenderedLayoutBinding((FrameLayout) rootView,
          unRenderedNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
