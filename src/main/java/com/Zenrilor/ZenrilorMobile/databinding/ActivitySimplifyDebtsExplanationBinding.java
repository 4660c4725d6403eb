/*
 * Binds the debt simplification explanation screen: inflate creates the layout and passes its root
 * to bind, which requires an AnimationView and an included toolbar under a ConstraintLayout root.
 * The toolbar view is wrapped in ToolbarCustomTitleLayoutBinding, and a missing child ends bind
 * with a NullPointerException naming its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;

public final class ActivitySimplifyDebtsExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AnimationView; a different view under this id makes bind fail with ClassCastException
   * at the assignment.
   */
  @NonNull
  public final AnimationView simplifyDebtsAnimationView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private ActivitySimplifyDebtsExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimationView simplifyDebtsAnimationView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.simplifyDebtsAnimationView = simplifyDebtsAnimationView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplifyDebtsExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplifyDebtsExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters; attachToParent then
    // adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_simplify_debts_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplifyDebtsExplanationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // id holds the lookup in progress: if simplifyDebtsAnimationView is missing, the message names
    // it and the toolbar is never searched.
    missingId: {
      id = R.id.simplifyDebtsAnimationView;
      AnimationView simplifyDebtsAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsAnimationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from this call rather than through the
      // missing-id message.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root cast runs after both lookups, so a missing child is reported before a wrong root
      // type raises ClassCastException.
      return new ActivitySimplifyDebtsExplanationBinding((ConstraintLayout) rootView,
          simplifyDebtsAnimationView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
