/*
 * Binds one layout whose root is a ConstraintLayout and exposes its seven required child views as
 * public final fields. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every child by id
 * in a fixed order and builds the holder only if all of them are present. An empty lookup ends
 * binding with a NullPointerException that names that id, so a returned holder has every field
 * set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentPaymentRequestTourLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialTextView content;

	@NonNull
	public final FrameLayout paymentDiagram;

	@NonNull
	public final SWDraweeView receiverAvatar;

	@NonNull
	public final SWDraweeView senderAvatar;

	@NonNull
	public final MaterialButton startButton;

	@NonNull
	public final ImageView swpLogo;

	@NonNull
	public final MaterialTextView titleText;

	private FragmentPaymentRequestTourLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialTextView content, @NonNull FrameLayout paymentDiagram,
			@NonNull SWDraweeView receiverAvatar, @NonNull SWDraweeView senderAvatar,
			@NonNull MaterialButton startButton, @NonNull ImageView swpLogo, @NonNull MaterialTextView titleText) {
		this.rootView = rootView;
		this.content = content;
		this.paymentDiagram = paymentDiagram;
		this.receiverAvatar = receiverAvatar;
		this.senderAvatar = senderAvatar;
		this.startButton = startButton;
		this.swpLogo = swpLogo;
		this.titleText = titleText;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentPaymentRequestTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed so the inflater can build the root's layout parameters from it, but
		// the root is not attached here. With attachToParent true, the next step calls addView, so
		// the parent must be non-null.
		View root = inflater.inflate(R.layout.fragment_payment_request_tour_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentPaymentRequestTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no parent-based layout parameters and stays detached until
		// the caller adds it.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentPaymentRequestTourLayoutBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// Each step stores the id before its lookup, so at a break, id still names the absent
		// view. For example, with content found but paymentDiagram absent, the block exits holding
		// R.id.paymentDiagram, and the later views are never looked up.
		missingId: {
			id = R.id.content;
			// findChildViewById searches below the root. The assignment casts the found view to
			// the local's type, so a view with this id but another class throws ClassCastException
			// here, not the missing-view exception.
			MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			id = R.id.paymentDiagram;
			FrameLayout paymentDiagram = ViewBindings.findChildViewById(rootView, id);
			if (paymentDiagram == null) {
				break missingId;
			}

			id = R.id.receiverAvatar;
			SWDraweeView receiverAvatar = ViewBindings.findChildViewById(rootView, id);
			if (receiverAvatar == null) {
				break missingId;
			}

			id = R.id.senderAvatar;
			SWDraweeView senderAvatar = ViewBindings.findChildViewById(rootView, id);
			if (senderAvatar == null) {
				break missingId;
			}

			id = R.id.startButton;
			MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
			if (startButton == null) {
				break missingId;
			}

			id = R.id.swpLogo;
			ImageView swpLogo = ViewBindings.findChildViewById(rootView, id);
			if (swpLogo == null) {
				break missingId;
			}

			id = R.id.titleText;
			MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			// The root is cast only after every child is found, so a root of another type fails
			// with ClassCastException after the id checks, not before them.
			return new FragmentPaymentRequestTourLayoutBinding((ConstraintLayout) rootView, content, paymentDiagram,
					receiverAvatar, senderAvatar, startButton, swpLogo, titleText);
		}
		// getResourceName turns the numeric id into its full package:type/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
