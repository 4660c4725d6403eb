/*
 * Inflates the relationship_expense_list_settled_up_view layout and keeps typed references to its
 * animation, prompt, loading and content views. Its root is a NestedScrollView that doubles as the
 * settledUpSwipeView field. bind checks seven children under the root in declaration order and
 * stops at the first missing one with an exception naming its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.google.android.material.textview.MaterialTextView;

public final class RelationshipExpenseListSettledUpViewBinding implements ViewBinding {
  /**
   * Scrolling root of the layout; getRoot returns it and settledUpSwipeView is the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final AnimationView animationView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView emptyExpenseScreenPromptImage;

  @NonNull
  public final MaterialTextView emptyExpenseScreenPromptText;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout settledUpBackground;

  /**
   * Not a separate child view: bind assigns the root itself to this field.
   */
  @NonNull
  public final NestedScrollView settledUpSwipeView;

  private RelationshipExpenseListSettledUpViewBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView animationText, @NonNull AnimationView animationView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView emptyExpenseScreenPromptImage,
      @NonNull MaterialTextView emptyExpenseScreenPromptText, @NonNull LinearLayout loadingView,
      @NonNull LinearLayout settledUpBackground, @NonNull NestedScrollView settledUpSwipeView) {
    this.rootView = rootView;
    this.animationText = animationText;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.emptyExpenseScreenPromptImage = emptyExpenseScreenPromptImage;
    this.emptyExpenseScreenPromptText = emptyExpenseScreenPromptText;
    this.loadingView = loadingView;
    this.settledUpBackground = settledUpBackground;
    this.settledUpSwipeView = settledUpSwipeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipExpenseListSettledUpViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is inflated standalone with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationshipExpenseListSettledUpViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching happens only when requested,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.relationship_expense_list_settled_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipExpenseListSettledUpViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search so a break carries the failing id out; if loadingView is
    // absent, the first five lookups pass and the message names loadingView.
    missingId: {
      id = R.id.animationText;
      MaterialTextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.animationView;
      AnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyExpenseScreenPromptImage;
      ImageView emptyExpenseScreenPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyExpenseScreenPromptImage == null) {
        break missingId;
      }

      id = R.id.emptyExpenseScreenPromptText;
      MaterialTextView emptyExpenseScreenPromptText = ViewBindings.findChildViewById(rootView, id);
      if (emptyExpenseScreenPromptText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.settledUpBackground;
      LinearLayout settledUpBackground = ViewBindings.findChildViewById(rootView, id);
      if (settledUpBackground == null) {
        break missingId;
      }

      // The child search never inspects the root itself, so the root is cast; a root that is not a
      // NestedScrollView throws ClassCastException here.
      NestedScrollView settledUpSwipeView = (NestedScrollView) rootView;

      // All seven lookups succeeded by this point, and the root is passed twice, as rootView and
      // as settledUpSwipeView.
      return new RelationshipExpenseListSettledUpViewBinding((NestedScrollView) rootView,
          animationText, animationView, contentLayout, emptyExpenseScreenPromptImage,
          emptyExpenseScreenPromptText, loadingView, settledUpBackground, settledUpSwipeView);
    }
    // The stored integer id is turned back into its resource name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
