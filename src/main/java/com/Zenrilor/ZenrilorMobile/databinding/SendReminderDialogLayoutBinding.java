/*
 * Binds the send_reminder_dialog_layout layout, holding its LinearLayout root plus four text views
 * and one nested LinearLayout as public final fields. The constructor is private, so instances
 * come only from bind, reached directly or through the inflate overloads. bind checks the five
 * children in the order more_options, prompt, send_via_explainer, send_via_layout, send_via_title.
 * It throws at the first absent one, so a binding never has a null field.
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

public final class SendReminderDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView moreOptions;

  @NonNull
  public final MaterialTextView prompt;

  @NonNull
  public final MaterialTextView sendViaExplainer;

  @NonNull
  public final LinearLayout sendViaLayout;

  @NonNull
  public final MaterialTextView sendViaTitle;

  private SendReminderDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView moreOptions, @NonNull MaterialTextView prompt,
      @NonNull MaterialTextView sendViaExplainer, @NonNull LinearLayout sendViaLayout,
      @NonNull MaterialTextView sendViaTitle) {
    this.rootView = rootView;
    this.moreOptions = moreOptions;
    this.prompt = prompt;
    this.sendViaExplainer = sendViaExplainer;
    this.sendViaLayout = sendViaLayout;
    this.sendViaTitle = sendViaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendReminderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so layout_width and
    // layout_height on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendReminderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true; attaching through addView
    // keeps the inflated root as the return value, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.send_reminder_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendReminderDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go by resource ID, not by field name: these IDs use underscores while the fields
      // use camelCase, so renaming a view ID in the layout requires changing the constant here.
      id = R.id.more_options;
      MaterialTextView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.prompt;
      MaterialTextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.send_via_explainer;
      MaterialTextView sendViaExplainer = ViewBindings.findChildViewById(rootView, id);
      if (sendViaExplainer == null) {
        break missingId;
      }

      id = R.id.send_via_layout;
      LinearLayout sendViaLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendViaLayout == null) {
        break missingId;
      }

      id = R.id.send_via_title;
      MaterialTextView sendViaTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendViaTitle == null) {
        break missingId;
      }

      return new SendReminderDialogLayoutBinding((LinearLayout) rootView, moreOptions, prompt,
          sendViaExplainer, sendViaLayout, sendViaTitle);
    }
    // Reached only when a lookup broke out of the block; id then names the first missing view, for
    // example R.id.prompt if more_options was found but prompt was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
