/*
 * Holds typed references to the views of the fragment_funds_flow_details layout. inflate builds
 * the views and passes the root to bind. bind finds the RecyclerView and the included toolbar by
 * id, and takes mainLayout from the root itself. The toolbar is wrapped in a
 * ToolbarCustomTitleLayoutBinding. A missing view makes bind throw a NullPointerException naming
 * its id.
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

@SuppressWarnings("unused")
public final class FragmentFundsFlowDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fundsFlowDetails;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentFundsFlowDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fundsFlowDetails, @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.fundsFlowDetails = fundsFlowDetails;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundsFlowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundsFlowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the layout root is returned; parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_funds_flow_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundsFlowDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A null lookup breaks out of this block with id naming the view that was not found; only the
    // return inside the block avoids the throw.
    missingId: {
      id = R.id.fundsFlowDetails;
      RecyclerView fundsFlowDetails = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowDetails == null) {
        break missingId;
      }

      // Cast without a lookup; if the root is not a ConstraintLayout this throws a
      // ClassCastException instead of the missing-id exception.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the included layout's children and can throw with one of their ids.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentFundsFlowDetailsBinding((ConstraintLayout) rootView, fundsFlowDetails,
          mainLayout, binding_toolbar);
    }
    // Reached only after a break; getResourceName converts the failed id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
