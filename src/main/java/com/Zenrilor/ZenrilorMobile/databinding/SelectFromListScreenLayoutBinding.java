/*
 * Binds the list-selection screen layout, whose CoordinatorLayout root contains a single ListView
 * exposed as itemsList. Either inflate overload inflates the layout and calls bind on the new
 * root. bind can also take an existing view, finds the list by id and throws if it is absent. The
 * binding holds no state beyond these two final view references.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class SelectFromListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView itemsList;

  private SelectFromListScreenLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView itemsList) {
    this.rootView = rootView;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFromListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFromListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a parent contributes only layout params. Attaching happens
    // in the next step, only on request, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.select_from_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFromListScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one required view, the block only breaks when itemsList is missing, so id is always
    // R.id.itemsList when the exception is built.
    missingId: {
      id = R.id.itemsList;
      ListView itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new SelectFromListScreenLayoutBinding((CoordinatorLayout) rootView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
