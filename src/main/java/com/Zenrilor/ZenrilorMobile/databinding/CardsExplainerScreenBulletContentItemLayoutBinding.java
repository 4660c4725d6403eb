/*
 * Binds a bullet-row layout whose ConstraintLayout root is also exposed as bulletItemLayout,
 * alongside a content text view and an SWDraweeView icon. inflate creates the row, attaches it to
 * the parent only when asked, and delegates to bind. bind casts the root, then finds content and
 * icon by id, throwing with the name of the first absent one.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CardsExplainerScreenBulletContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bulletItemLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final SWDraweeView icon;

  private CardsExplainerScreenBulletContentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bulletItemLayout, @NonNull MaterialTextView content,
      @NonNull SWDraweeView icon) {
    this.rootView = rootView;
    this.bulletItemLayout = bulletItemLayout;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsExplainerScreenBulletContentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsExplainerScreenBulletContentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from the parent without attaching;
    // attachToParent true below needs a non-null parent.
    View root = inflater.inflate(R.layout.cards_explainer_screen_bullet_content_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsExplainerScreenBulletContentItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The root cannot be found by id, since the lookup searches only its descendants, so it is
      // cast here. This runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when both children exist.
      ConstraintLayout bulletItemLayout = (ConstraintLayout) rootView;

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new CardsExplainerScreenBulletContentItemLayoutBinding((ConstraintLayout) rootView,
          bulletItemLayout, content, icon);
    }
    // Example: if content is present but icon is not, id was last set to R.id.icon, so the message
    // names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
