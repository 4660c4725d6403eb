/*
 * Typed access to fragment_sentiment_review_prompt_layout: inflate creates the view tree, and bind
 * resolves the dismiss icon, the two sentiment cards and the inner promptLayout beneath a
 * LinearLayout root, throwing if any of them is absent.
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
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentSentimentReviewPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView dismissModal;

  @NonNull
  public final MaterialCardView happySentiment;

  /**
   * Looked up under the root by R.id.promptLayout; getRoot returns the outer LinearLayout held in
   * rootView, not this field.
   */
  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final MaterialCardView sadSentiment;

  private FragmentSentimentReviewPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView dismissModal, @NonNull MaterialCardView happySentiment,
      @NonNull LinearLayout promptLayout, @NonNull MaterialCardView sadSentiment) {
    this.rootView = rootView;
    this.dismissModal = dismissModal;
    this.happySentiment = happySentiment;
    this.promptLayout = promptLayout;
    this.sadSentiment = sadSentiment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, so the root gets no layout parameters from a
   * container and is not attached.
   */
  @NonNull
  public static FragmentSentimentReviewPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentimentReviewPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded; attaching is done by the addView below, so bind always
    // receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sentiment_review_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentimentReviewPromptLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either yields a non-null view or breaks here, so the constructor only
    // runs with all four views present.
    missingId: {
      id = R.id.dismissModal;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; an
      // id attached to a different widget class fails with ClassCastException rather than breaking
      // out.
      IconicsImageView dismissModal = ViewBindings.findChildViewById(rootView, id);
      if (dismissModal == null) {
        break missingId;
      }

      id = R.id.happySentiment;
      MaterialCardView happySentiment = ViewBindings.findChildViewById(rootView, id);
      if (happySentiment == null) {
        break missingId;
      }

      id = R.id.promptLayout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.sadSentiment;
      MaterialCardView sadSentiment = ViewBindings.findChildViewById(rootView, id);
      if (sadSentiment == null) {
        break missingId;
      }

      return new FragmentSentimentReviewPromptLayoutBinding((LinearLayout) rootView, dismissModal,
          happySentiment, promptLayout, sadSentiment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
