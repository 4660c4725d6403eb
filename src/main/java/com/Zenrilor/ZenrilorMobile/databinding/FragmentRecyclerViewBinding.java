/*
 * Binds a layout whose ConstraintLayout root holds a RecyclerView and an embedded toolbar layout,
 * which gets its own nested binding. Both inflate methods route into bind. bind checks for the two
 * children by id, in order, and throws a NullPointerException naming the first one that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentRecyclerViewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout mainLayout;

	@NonNull
	public final RecyclerView recyclerView;

	/**
	 * This nested holder for the toolbar's own views is built from the view found under
	 * R.id.toolbar.
	 */
	@NonNull
	public final ToolbarCustomTitleLayoutBinding toolbar;

	private FragmentRecyclerViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
			@NonNull RecyclerView recyclerView, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
		this.rootView = rootView;
		this.mainLayout = mainLayout;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent only supplies layout parameters here. Attaching is left to addView, which
		// needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentRecyclerViewBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			// mainLayout is the root itself and is cast before any lookup. A root that is not a
			// ConstraintLayout therefore fails here with ClassCastException even when both
			// children exist. mainLayout and getRoot return the same object.
			ConstraintLayout mainLayout = (ConstraintLayout) rootView;

			id = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.toolbar;
			View toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// The toolbar view is bound by its own binding class, and any exception that class
			// raises for its inner views passes straight out of this bind.
			ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

			return new FragmentRecyclerViewBinding((ConstraintLayout) rootView, mainLayout, recyclerView,
					binding_toolbar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
