/*
 * Binds the expense-details charts cell layout to typed view fields. inflate builds the tree from
 * the layout resource and hands its root to bind, which looks up the progress bar and the web view
 * by id and stores them with the root. The root FrameLayout serves as both getRoot and
 * chartsFrame, so those two are one object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class ExpenseDetailsCellChartsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chartsFrame;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final WebView webView;

  private ExpenseDetailsCellChartsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chartsFrame, @NonNull ProgressBar loadingView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.chartsFrame = chartsFrame;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsCellChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns this layout's own root rather than the parent, which is
    // what bind expects; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.expense_details_cell_charts, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellChartsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    FrameLayout chartsFrame = (FrameLayout) rootView;

    // id keeps the last id tried, so after a break it names the absent child: with loadingView
    // found but webView missing, the exception names webView.
    int id;
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ExpenseDetailsCellChartsBinding((FrameLayout) rootView, chartsFrame, loadingView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
