/*
 * Wraps the person picker cell layout, a LinearLayout root holding an avatar view plus email and
 * name text views, as typed fields. Both inflate overloads inflate the layout and hand its root to
 * bind. Callers with a reused row can call bind directly. bind looks up the three children in a
 * fixed order and either builds the binding or throws, naming the first child it could not find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class PersonPickerCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView personAvatarSdv;

  @NonNull
  public final SWTextView personEmailTextview;

  @NonNull
  public final SWTextView personNameTextview;

  private PersonPickerCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView personAvatarSdv, @NonNull SWTextView personEmailTextview,
      @NonNull SWTextView personNameTextview) {
    this.rootView = rootView;
    this.personAvatarSdv = personAvatarSdv;
    this.personEmailTextview = personEmailTextview;
    this.personNameTextview = personNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only shapes the layout params. addView then attaches
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.person_picker_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonPickerCellLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so breaking out leaves it at the failing view. For
    // example, with both the email and name views missing, the order avatar, email, name means
    // person_email_textview is reported.
    missingId: {
      id = R.id.person_avatar_sdv;
      SWDraweeView personAvatarSdv = rootView.findViewById(id);
      if (personAvatarSdv == null) {
        break missingId;
      }

      id = R.id.person_email_textview;
      SWTextView personEmailTextview = rootView.findViewById(id);
      if (personEmailTextview == null) {
        break missingId;
      }

      id = R.id.person_name_textview;
      SWTextView personNameTextview = rootView.findViewById(id);
      if (personNameTextview == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast fails with ClassCastException.
      return new PersonPickerCellLayoutBinding((LinearLayout) rootView, personAvatarSdv,
          personEmailTextview, personNameTextview);
    }
    // The int id is turned into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
