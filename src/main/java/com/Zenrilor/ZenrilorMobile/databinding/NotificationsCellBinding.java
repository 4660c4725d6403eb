/*
 * Binds the notifications cell layout, a ConstraintLayout holding content and createdAt text views
 * plus two SWDraweeView images, createdByIcon and icon. Both inflate overloads end in bind, which
 * looks up these four ids in a fixed order and builds the binding only if all of them exist.
 * Otherwise bind throws a NullPointerException naming the first missing id.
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

public final class NotificationsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView createdAt;

  @NonNull
  public final SWDraweeView createdByIcon;

  @NonNull
  public final SWDraweeView icon;

  /**
   * Called only by bind, after all four views have been found.
   */
  private NotificationsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView content, @NonNull MaterialTextView createdAt,
      @NonNull SWDraweeView createdByIcon, @NonNull SWDraweeView icon) {
    this.rootView = rootView;
    this.content = content;
    this.createdAt = createdAt;
    this.createdByIcon = createdByIcon;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, because with attachToRoot true it would return parent
    // instead of the new view; attaching is done below so bind receives the inflated root in both
    // cases.
    View root = inflater.inflate(R.layout.notifications_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsCellBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with content and icon both missing, id is still
    // R.id.content when the break happens, so content is the one reported.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createdAt;
      MaterialTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdByIcon;
      SWDraweeView createdByIcon = ViewBindings.findChildViewById(rootView, id);
      if (createdByIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new NotificationsCellBinding((ConstraintLayout) rootView, content, createdAt,
          createdByIcon, icon);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
