/*
 * Binds the country_no_search_results_layout layout, whose only required child is the no-results
 * title text view. The inflate overloads create the views and delegate to bind. bind looks up that
 * child, wraps the root as a LinearLayout, and throws a NullPointerException carrying the resource
 * name if the child is missing.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * CountryNoSearchResultsLayoutBinding class holds the views of the country_no_search_results_layout layout.
 *
 */

public final class CountryNoSearchResultsLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView noResultsTitleTextview;

  private CountryNoSearchResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView noResultsTitleTextview) {
    this.rootView = rootView;
    this.noResultsTitleTextview = noResultsTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryNoSearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout params from a container
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryNoSearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_no_search_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryNoSearchResultsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_results_title_textview;
      MaterialTextView noResultsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleTextview == null) {
        break missingId;
      }

      // Reached only when the title view was found; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new CountryNoSearchResultsLayoutBinding((LinearLayout) rootView,
          noResultsTitleTextview);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
