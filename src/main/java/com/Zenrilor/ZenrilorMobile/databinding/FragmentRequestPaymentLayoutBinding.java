/*
 * Binds a layout whose ConstraintLayout root holds thirteen children found by id, plus a toolbar
 * view wrapped in its own nested binding. The root itself is exposed again as mainLayout. Both
 * inflate overloads route to bind. bind looks each child up in a fixed order and builds the holder
 * only after the toolbar's nested binding succeeds. Any absent child ends binding with a
 * NullPointerException naming its id, while a view of the wrong class under a known id ends it
 * with ClassCastException instead.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentRequestPaymentLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialTextView amountCurrency;

	@NonNull
	public final MaterialTextView amountView;

	@NonNull
	public final ConstraintLayout amountViewLayout;

	/**
	 * A Barrier is a constraint helper but still a View in the hierarchy, so it is looked up and
	 * required like the other children.
	 */
	@NonNull
	public final Barrier bottomContentBarrier;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final MaterialTextView disclaimer;

	@NonNull
	public final MaterialCardView disclosure;

	/**
	 * This is the same object that getRoot returns.
	 */
	@NonNull
	public final ConstraintLayout mainLayout;

	@NonNull
	public final SWDraweeView recipientUserAvatar;

	/**
	 * Both this button and requestPaymentButtonV2 are required fields, and bind fails if either id
	 * is absent.
	 */
	@NonNull
	public final MaterialButton requestPaymentButton;

	@NonNull
	public final LinearLayout requestPaymentButtonLayout;

	@NonNull
	public final MaterialButton requestPaymentButtonV2;

	@NonNull
	public final MaterialTextView requestText;

	@NonNull
	public final MaterialTextView serviceInfo;

	@NonNull
	public final ToolbarCustomTitleLayoutBinding toolbar;

	private FragmentRequestPaymentLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialTextView amountCurrency, @NonNull MaterialTextView amountView,
			@NonNull ConstraintLayout amountViewLayout, @NonNull Barrier bottomContentBarrier,
			@NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView disclaimer,
			@NonNull MaterialCardView disclosure, @NonNull ConstraintLayout mainLayout,
			@NonNull SWDraweeView recipientUserAvatar, @NonNull MaterialButton requestPaymentButton,
			@NonNull LinearLayout requestPaymentButtonLayout, @NonNull MaterialButton requestPaymentButtonV2,
			@NonNull MaterialTextView requestText, @NonNull MaterialTextView serviceInfo,
			@NonNull ToolbarCustomTitleLayoutBinding toolbar) {
		this.rootView = rootView;
		this.amountCurrency = amountCurrency;
		this.amountView = amountView;
		this.amountViewLayout = amountViewLayout;
		this.bottomContentBarrier = bottomContentBarrier;
		this.contentLayout = contentLayout;
		this.disclaimer = disclaimer;
		this.disclosure = disclosure;
		this.mainLayout = mainLayout;
		this.recipientUserAvatar = recipientUserAvatar;
		this.requestPaymentButton = requestPaymentButton;
		this.requestPaymentButtonLayout = requestPaymentButtonLayout;
		this.requestPaymentButtonV2 = requestPaymentButtonV2;
		this.requestText = requestText;
		this.serviceInfo = serviceInfo;
		this.toolbar = toolbar;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentRequestPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout parameters. The root is attached afterwards, and only
		// when attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(R.layout.fragment_request_payment_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentRequestPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentRequestPaymentLayoutBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// For example, with amountCurrency and amountView present but amountViewLayout absent, the
		// block exits with id holding R.id.amountViewLayout, and no later view is looked up.
		missingId: {
			id = R.id.amountCurrency;
			MaterialTextView amountCurrency = ViewBindings.findChildViewById(rootView, id);
			if (amountCurrency == null) {
				break missingId;
			}

			id = R.id.amountView;
			MaterialTextView amountView = ViewBindings.findChildViewById(rootView, id);
			if (amountView == null) {
				break missingId;
			}

			id = R.id.amountViewLayout;
			ConstraintLayout amountViewLayout = ViewBindings.findChildViewById(rootView, id);
			if (amountViewLayout == null) {
				break missingId;
			}

			id = R.id.bottomContentBarrier;
			Barrier bottomContentBarrier = ViewBindings.findChildViewById(rootView, id);
			if (bottomContentBarrier == null) {
				break missingId;
			}

			id = R.id.contentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.disclaimer;
			MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
			if (disclaimer == null) {
				break missingId;
			}

			id = R.id.disclosure;
			MaterialCardView disclosure = ViewBindings.findChildViewById(rootView, id);
			if (disclosure == null) {
				break missingId;
			}

			// The root is cast here, between the disclosure and recipientUserAvatar lookups. A
			// wrong root type is therefore reported as ClassCastException only if the seven
			// earlier children were found; otherwise the missing-view exception comes first.
			ConstraintLayout mainLayout = (ConstraintLayout) rootView;

			id = R.id.recipientUserAvatar;
			SWDraweeView recipientUserAvatar = ViewBindings.findChildViewById(rootView, id);
			if (recipientUserAvatar == null) {
				break missingId;
			}

			id = R.id.requestPaymentButton;
			MaterialButton requestPaymentButton = ViewBindings.findChildViewById(rootView, id);
			if (requestPaymentButton == null) {
				break missingId;
			}

			id = R.id.requestPaymentButtonLayout;
			LinearLayout requestPaymentButtonLayout = ViewBindings.findChildViewById(rootView, id);
			if (requestPaymentButtonLayout == null) {
				break missingId;
			}

			id = R.id.requestPaymentButtonV2;
			MaterialButton requestPaymentButtonV2 = ViewBindings.findChildViewById(rootView, id);
			if (requestPaymentButtonV2 == null) {
				break missingId;
			}

			id = R.id.requestText;
			MaterialTextView requestText = ViewBindings.findChildViewById(rootView, id);
			if (requestText == null) {
				break missingId;
			}

			id = R.id.serviceInfo;
			MaterialTextView serviceInfo = ViewBindings.findChildViewById(rootView, id);
			if (serviceInfo == null) {
				break missingId;
			}

			id = R.id.toolbar;
			// This is kept as a plain View because only its presence is checked here; its children
			// are looked up by the nested binding class.
			View toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// Any exception raised while binding the toolbar's inner views passes straight out of
			// this method.
			ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

			// All sixteen fields are set in one constructor call, so a partly bound instance is
			// never returned.
			return new FragmentRequestPaymentLayoutBinding((ConstraintLayout) rootView, amountCurrency, amountView,
					amountViewLayout, bottomContentBarrier, contentLayout, disclaimer, disclosure, mainLayout,
					recipientUserAvatar, requestPaymentButton, requestPaymentButtonLayout, requestPaymentButtonV2,
					requestText, serviceInfo, binding_toolbar);
		}
		// The message ends with the full resource name of the first absent id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
