/*
 * Binds the loading layout, a LinearLayout toast area and a ProgressBar, by inflating it straight
 * into a parent the caller must supply. Unlike a standalone binding, the root it exposes is that
 * parent, not a view created here, and bind searches the whole parent for the two ids.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.Objects;

public final class LoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout loadingToast;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingFragmentBinding(@NonNull View rootView, @NonNull LinearLayout loadingToast,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingToast = loadingToast;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached to it directly and the parent then
    // becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent. Its return value is dropped
    // because the views are then found from parent.
    inflater.inflate(R.layout.loading_fragment, parent);
    // Binding the parent means getRoot returns the caller's container, and the lookups can match
    // any view under it with the same ids.
    return bind(parent);
  }

  @NonNull
  public static LoadingFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Here id is only assigned on failure, but the effect is the same: the first missing view,
      // loadingToast before progressBar, is the one reported.
      LinearLayout loadingToast = rootView.findViewById(R.id.loadingToast);
      if (loadingToast == null) {
        id = R.id.loadingToast;
        break missingId;
      }

      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type is accepted.
      return new LoadingFragmentBinding(rootView, loadingToast, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
