/*
 * Binds a comment-bar layout. inflate creates R.layout.fragment_comment_bar, and bind resolves the
 * button and text input by ID, throwing if either is absent. The root itself fills the wrapper
 * field.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentCommentBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout commentBarWrapper;

  @NonNull
  public final MaterialButton commentButton;

  @NonNull
  public final TextInputEditText commentTextInput;

  private FragmentCommentBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentBarWrapper, @NonNull MaterialButton commentButton,
      @NonNull TextInputEditText commentTextInput) {
    this.rootView = rootView;
    this.commentBarWrapper = commentBarWrapper;
    this.commentButton = commentButton;
    this.commentTextInput = commentTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_bar, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly. The inflater
    // itself is always told not to attach, so it returns the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below the root, never the root itself, so
      // this view is taken by casting rootView; a non-LinearLayout root fails here.
      LinearLayout commentBarWrapper = (LinearLayout) rootView;

      // If commentButton is missing, the text input is never looked up and the error reports
      // commentButton's resource name.
      id = R.id.commentButton;
      MaterialButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentTextInput;
      TextInputEditText commentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInput == null) {
        break missingId;
      }

      return new FragmentCommentBarBinding((LinearLayout) rootView, commentBarWrapper,
          commentButton, commentTextInput);
    }
    // getResourceName turns the int left in id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
