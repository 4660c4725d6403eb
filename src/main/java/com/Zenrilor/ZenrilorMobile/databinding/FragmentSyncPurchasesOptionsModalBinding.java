/*
 * Binds the fragment_sync_purchases_options_modal layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which finds each required child by id and only then calls the
 * private constructor. The root LinearLayout is exposed both by getRoot and by
 * syncPurchasesModalLayout, because the layout gives the root that id.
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

public final class FragmentSyncPurchasesOptionsModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addToGoogleLayout;

  @NonNull
  public final LinearLayout importFromAccountLayout;

  @NonNull
  public final MaterialTextView modalTitle;

  @NonNull
  public final LinearLayout syncPurchasesModalLayout;

  private FragmentSyncPurchasesOptionsModalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToGoogleLayout, @NonNull LinearLayout importFromAccountLayout,
      @NonNull MaterialTextView modalTitle, @NonNull LinearLayout syncPurchasesModalLayout) {
    this.rootView = rootView;
    this.addToGoogleLayout = addToGoogleLayout;
    this.importFromAccountLayout = importFromAccountLayout;
    this.modalTitle = modalTitle;
    this.syncPurchasesModalLayout = syncPurchasesModalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncPurchasesOptionsModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncPurchasesOptionsModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the new root, and bind would then search the wrong view. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sync_purchases_options_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncPurchasesOptionsModalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed.
      // For example, if addToGoogleLayout is found but importFromAccountLayout is not, the message
      // names importFromAccountLayout.
      id = R.id.addToGoogleLayout;
      LinearLayout addToGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToGoogleLayout == null) {
        break missingId;
      }

      id = R.id.importFromAccountLayout;
      LinearLayout importFromAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (importFromAccountLayout == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      MaterialTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast rather than searched for. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout syncPurchasesModalLayout = (LinearLayout) rootView;

      return new FragmentSyncPurchasesOptionsModalBinding((LinearLayout) rootView,
          addToGoogleLayout, importFromAccountLayout, modalTitle, syncPurchasesModalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
