/*
 * Wraps the currency "no search results" layout, a LinearLayout root holding one text view. The
 * inflate overloads inflate the layout and then call bind. bind also accepts a root that is
 * already inflated, and fails fast if the text view is missing.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class CurrencyNoSearchResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWTextView noResultsTitleTextview;

  private CurrencyNoSearchResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SWTextView noResultsTitleTextview) {
    this.rootView = rootView;
    this.noResultsTitleTextview = noResultsTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyNoSearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyNoSearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked. That step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.currency_no_search_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyNoSearchResultsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, id at the throw can only be R.id.no_results_title_textview.
    missingId: {
      id = R.id.no_results_title_textview;
      SWTextView noResultsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleTextview == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new CurrencyNoSearchResultsLayoutBinding((LinearLayout) rootView,
          noResultsTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
