/*
 * Binds a small layout with a LinearLayout root and three required children: an IconicsImageView,
 * a MaterialButton and a nested LinearLayout. Both inflate overloads end in bind. bind looks the
 * three children up by id, in order, and builds the holder only when all are found. Otherwise it
 * throws a NullPointerException that names the first absent id.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentReviewPromptLayoutBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final IconicsImageView dismissModal;

	@NonNull
	public final MaterialButton leaveReview;

	@NonNull
	public final LinearLayout starSpangledBanner;

	private FragmentReviewPromptLayoutBinding(@NonNull LinearLayout rootView,
			@NonNull IconicsImageView dismissModal, @NonNull MaterialButton leaveReview,
			@NonNull LinearLayout starSpangledBanner) {
		this.rootView = rootView;
		this.dismissModal = dismissModal;
		this.leaveReview = leaveReview;
		this.starSpangledBanner = starSpangledBanner;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentReviewPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is given for layout parameters only. The root is attached afterwards, and
		// only when attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(R.layout.fragment_review_prompt_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentReviewPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Gives a detached root that the caller must add to a hierarchy itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentReviewPromptLayoutBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// For example, if dismissModal is found but leaveReview is not, the block exits with id
		// equal to R.id.leaveReview, and starSpangledBanner is never looked up.
		missingId: {
			id = R.id.dismissModal;
			// The typed local casts the found view, so a view of another class under this id
			// throws ClassCastException instead of the missing-view exception.
			IconicsImageView dismissModal = ViewBindings.findChildViewById(rootView, id);
			if (dismissModal == null) {
				break missingId;
			}

			id = R.id.leaveReview;
			MaterialButton leaveReview = ViewBindings.findChildViewById(rootView, id);
			if (leaveReview == null) {
				break missingId;
			}

			id = R.id.starSpangledBanner;
			LinearLayout starSpangledBanner = ViewBindings.findChildViewById(rootView, id);
			if (starSpangledBanner == null) {
				break missingId;
			}

			// The root is cast to LinearLayout last, so a root of another type throws
			// ClassCastException only after all three lookups succeed.
			return new FragmentReviewPromptLayoutBinding((LinearLayout) rootView, dismissModal, leaveReview,
					starSpangledBanner);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
