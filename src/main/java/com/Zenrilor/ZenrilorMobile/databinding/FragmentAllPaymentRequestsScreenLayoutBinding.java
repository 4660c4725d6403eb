/*
 * Binds the all-payment-requests screen layout. inflate creates the view tree, and bind pulls out
 * a recycler list and an included toolbar by id. It keeps them with the root in one object whose
 * fields are all final, and the toolbar is bound through ToolbarCustomTitleLayoutBinding.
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

public final class FragmentAllPaymentRequestsScreenLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Nested binding for the included toolbar; its inner views are reached through it, not through
     * fields of this class.
     */
    @NonNull
    public final ToolbarCustomTitleLayoutBinding toolbar;

    private FragmentAllPaymentRequestsScreenLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView recyclerView,
            @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllPaymentRequestsScreenLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller is responsible for placing
        // getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllPaymentRequestsScreenLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_all_payment_requests_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllPaymentRequestsScreenLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, recyclerView then toolbar. The first absent one breaks out with id
        // still set to it, and later lookups are not tried.
        missingId: {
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
            // This block only checks that the toolbar's root view exists; what that root contains
            // is left to the nested bind call.
            ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

            return new FragmentAllPaymentRequestsScreenLayoutBinding((ConstraintLayout) rootView,
                    mainLayout, recyclerView, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
