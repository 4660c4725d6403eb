/*
 * Binds the search-chooser layout: a ConstraintLayout root holding a Guideline, a
 * MaterialTextView, a RecyclerView and an included toolbar. The inflate overloads build the tree
 * and hand it to bind. bind resolves each id in turn and wraps the toolbar view in its own
 * ToolbarCustomTitleLayoutBinding. If any id is absent, construction stops at that point and the
 * error reports the id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSearchChooserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline fakeBottom;

  @NonNull
  public final MaterialTextView noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a view, so callers reach the toolbar's own children through it; the
   * toolbar's root view is available from its getRoot.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSearchChooserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline fakeBottom, @NonNull MaterialTextView noResultsView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.fakeBottom = fakeBottom;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchChooserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchChooserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is attached below, and only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_search_chooser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChooserLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The lookup order sets which id is reported: if both fakeBottom and recyclerView are
      // absent, only fakeBottom is named.
      id = R.id.fakeBottom;
      Guideline fakeBottom = ViewBindings.findChildViewById(rootView, id);
      if (fakeBottom == null) {
        break missingId;
      }

      id = R.id.noResultsView;
      MaterialTextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because its children are resolved by the nested binding, not here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so the nested bind never receives null. Any
      // exception it throws passes straight out of this method.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentSearchChooserLayoutBinding((ConstraintLayout) rootView, fakeBottom,
          noResultsView, recyclerView, binding_toolbar);
    }
    // id still holds the last value assigned before the break, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
