/*
 * Binds the debug panel screen: a ConstraintLayout root with a RecyclerView and a toolbar. bind
 * finds the RecyclerView, then finds the toolbar's root view and wraps it in its own
 * ToolbarCustomTitleWithShadowLayoutBinding. Callers reach the toolbar's views through the nested
 * toolbar field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class DebugPanelScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView debugRecyclerView;

  /**
   * Holds a binding rather than a view, because the toolbar's children are resolved by a separate
   * binding class.
   */
  @NonNull
  public final ToolbarCustomTitleWithShadowLayoutBinding toolbar;

  private DebugPanelScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView debugRecyclerView,
      @NonNull ToolbarCustomTitleWithShadowLayoutBinding toolbar) {
    this.rootView = rootView;
    this.debugRecyclerView = debugRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugPanelScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPanelScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_panel_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugPanelScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.debug_recycler_view;
      RecyclerView debugRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (debugRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested bind call.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This step runs only once the toolbar root exists. A failure inside the nested bind comes
      // from that class and is not reported by the message below.
      ToolbarCustomTitleWithShadowLayoutBinding binding_toolbar = ToolbarCustomTitleWithShadowLayoutBinding.bind(toolbar);

      return new DebugPanelScreenLayoutBinding((ConstraintLayout) rootView, debugRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
