/*
 * Binds a modal layout with a LinearLayout root and eleven required children: two radio buttons, a
 * spinner, a RecyclerView, three text labels, two container layouts, an image view and a button.
 * Both inflate overloads lead into bind, which looks each child up by id in a fixed order and only
 * then wraps the root. A child that cannot be found stops binding with a NullPointerException
 * naming its id. The holder is never built part-way, so every public field of a returned instance
 * refers to a view in the bound hierarchy.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentReminderCadencePickerModalBinding implements ViewBinding {
	/**
	 * This field is typed as LinearLayout, and getRoot hands it out with that type, so callers
	 * need no cast.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout cadenceView;

	@NonNull
	public final Spinner dayOfMonthPicker;

	@NonNull
	public final RecyclerView dayOfWeekPicker;

	@NonNull
	public final ImageView dismissPicker;

	@NonNull
	public final MaterialButton done;

	@NonNull
	public final MaterialTextView lastDayCadenceOptionsLabel;

	@NonNull
	public final RadioButton monthlyCadence;

	@NonNull
	public final ConstraintLayout monthlyCadenceOptions;

	@NonNull
	public final MaterialTextView monthlyCadenceOptionsLabel;

	@NonNull
	public final MaterialTextView pickerTitle;

	@NonNull
	public final RadioButton weeklyCadence;

	private FragmentReminderCadencePickerModalBinding(@NonNull LinearLayout rootView,
			@NonNull LinearLayout cadenceView, @NonNull Spinner dayOfMonthPicker,
			@NonNull RecyclerView dayOfWeekPicker, @NonNull ImageView dismissPicker, @NonNull MaterialButton done,
			@NonNull MaterialTextView lastDayCadenceOptionsLabel, @NonNull RadioButton monthlyCadence,
			@NonNull ConstraintLayout monthlyCadenceOptions, @NonNull MaterialTextView monthlyCadenceOptionsLabel,
			@NonNull MaterialTextView pickerTitle, @NonNull RadioButton weeklyCadence) {
		this.rootView = rootView;
		this.cadenceView = cadenceView;
		this.dayOfMonthPicker = dayOfMonthPicker;
		this.dayOfWeekPicker = dayOfWeekPicker;
		this.dismissPicker = dismissPicker;
		this.done = done;
		this.lastDayCadenceOptionsLabel = lastDayCadenceOptionsLabel;
		this.monthlyCadence = monthlyCadence;
		this.monthlyCadenceOptions = monthlyCadenceOptions;
		this.monthlyCadenceOptionsLabel = monthlyCadenceOptionsLabel;
		this.pickerTitle = pickerTitle;
		this.weeklyCadence = weeklyCadence;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentReminderCadencePickerModalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With false passed, the inflater only reads the parent for layout parameters. The
		// explicit addView then attaches the root, and it needs a non-null parent when
		// attachToParent is true.
		View root = inflater.inflate(R.layout.fragment_reminder_cadence_picker_modal, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentReminderCadencePickerModalBinding inflate(@NonNull LayoutInflater inflater) {
		// Gives a detached root with no parent-based layout parameters.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentReminderCadencePickerModalBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// Lookups run from cadenceView through weeklyCadence in the order below. For example, if
		// both done and pickerTitle were absent, the block would exit at done, and the message
		// would name only done.
		missingId: {
			id = R.id.cadenceView;
			LinearLayout cadenceView = ViewBindings.findChildViewById(rootView, id);
			if (cadenceView == null) {
				break missingId;
			}

			id = R.id.dayOfMonthPicker;
			// The typed local casts whatever view holds this id. A view of a class other than
			// Spinner under R.id.dayOfMonthPicker therefore throws ClassCastException rather than
			// the missing-view exception.
			Spinner dayOfMonthPicker = ViewBindings.findChildViewById(rootView, id);
			if (dayOfMonthPicker == null) {
				break missingId;
			}

			id = R.id.dayOfWeekPicker;
			// The same cast applies to each later lookup, for example a RecyclerView here and
			// RadioButton for the two cadence options.
			RecyclerView dayOfWeekPicker = ViewBindings.findChildViewById(rootView, id);
			if (dayOfWeekPicker == null) {
				break missingId;
			}

			id = R.id.dismissPicker;
			ImageView dismissPicker = ViewBindings.findChildViewById(rootView, id);
			if (dismissPicker == null) {
				break missingId;
			}

			id = R.id.done;
			MaterialButton done = ViewBindings.findChildViewById(rootView, id);
			if (done == null) {
				break missingId;
			}

			id = R.id.lastDayCadenceOptionsLabel;
			MaterialTextView lastDayCadenceOptionsLabel = ViewBindings.findChildViewById(rootView, id);
			if (lastDayCadenceOptionsLabel == null) {
				break missingId;
			}

			id = R.id.monthlyCadence;
			RadioButton monthlyCadence = ViewBindings.findChildViewById(rootView, id);
			if (monthlyCadence == null) {
				break missingId;
			}

			id = R.id.monthlyCadenceOptions;
			ConstraintLayout monthlyCadenceOptions = ViewBindings.findChildViewById(rootView, id);
			if (monthlyCadenceOptions == null) {
				break missingId;
			}

			id = R.id.monthlyCadenceOptionsLabel;
			MaterialTextView monthlyCadenceOptionsLabel = ViewBindings.findChildViewById(rootView, id);
			if (monthlyCadenceOptionsLabel == null) {
				break missingId;
			}

			id = R.id.pickerTitle;
			MaterialTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
			if (pickerTitle == null) {
				break missingId;
			}

			id = R.id.weeklyCadence;
			RadioButton weeklyCadence = ViewBindings.findChildViewById(rootView, id);
			if (weeklyCadence == null) {
				break missingId;
			}

			// The root is cast to LinearLayout last, after all eleven lookups succeed, so a root
			// of another type surfaces as ClassCastException only at this point.
			return new FragmentReminderCadencePickerModalBinding((LinearLayout) rootView, cadenceView, dayOfMonthPicker,
					dayOfWeekPicker, dismissPicker, done, lastDayCadenceOptionsLabel, monthlyCadence,
					monthlyCadenceOptions, monthlyCadenceOptionsLabel, pickerTitle, weeklyCadence);
		}
		// This is reached only through a break, so id is always one of the ids tried above, and
		// getResourceName can resolve it to a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
