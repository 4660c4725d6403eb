/*
 * Binds the all-funds-flow screen layout to typed view fields. inflate builds the view tree and
 * passes its root to bind. bind finds a recycler list, a swipe-refresh container and an included
 * toolbar by id, then stores them with the root in final fields. Callers that already hold an
 * inflated view can call bind directly, and getRoot gives the view to show.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentAllFundsFlowScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshTransactions;

    @NonNull
    public final ToolbarCustomTitleWithShadowLayoutBinding toolbar;

    private FragmentAllFundsFlowScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshTransactions,
            @NonNull ToolbarCustomTitleWithShadowLayoutBinding toolbar) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.refreshTransactions = refreshTransactions;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllFundsFlowScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllFundsFlowScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, because attaching happens below; attachToParent
        // true with a null parent therefore throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_all_funds_flow_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllFundsFlowScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this labeled block leaves it holding
        // the first missing view's id. For example, if the list is found but refreshTransactions
        // is absent, the message names refreshTransactions.
        missingId: {
            // mainLayout is the root itself, so a root that is not a ConstraintLayout throws
            // ClassCastException before any lookup.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshTransactions;
            SwipeRefreshLayout refreshTransactions = ViewBindings.findChildViewById(rootView, id);
            if (refreshTransactions == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarCustomTitleWithShadowLayoutBinding binding_toolbar = ToolbarCustomTitleWithShadowLayoutBinding.bind(toolbar);

            return new FragmentAllFundsFlowScreenBinding((ConstraintLayout) rootView, mainLayout,
                    recyclerView, refreshTransactions, binding_toolbar);
        }
        // Only reached by break; getResourceName turns the numeric id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
