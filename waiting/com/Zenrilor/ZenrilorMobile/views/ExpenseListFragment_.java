/*
 * Binds the expense_list layout's views into the ExpenseListFragment fields and keeps the group
 * and friendship ids across saved state. It also sends list refreshes to the main thread and
 * expense updates to a background thread. onCreate registers this fragment with its own view
 * notifier and restores saved ids. onCreateView keeps the root view. onViewCreated fires the
 * notifier, which runs onViewChanged to look up every view, attach the click handler and call
 * setupListView. onDestroyView drops those references so the next view creation can bind them
 * again.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.data.Dateable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpenseListFragment_
    extends ExpenseListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ attach to
        // onViewChangedNotifier_. The previous notifier is put back afterwards, so later
        // registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Gives null whenever no content view is held, before onCreateView or after onDestroyView,
        // so lookups made then bind null fields instead of throwing.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The bundled expense_list layout is inflated only when the superclass supplies no view of
        // its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.expense_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each bound reference is cleared with the root, since it belongs to the destroyed
        // hierarchy. onViewChanged assigns them again for the next view.
        contentView_ = null;
        mExpenseListView = null;
        mSwipeView = null;
        mExpenseListEmptySwipeView = null;
        emptyExpenseScreenPromptImage = null;
        mSettledUpSwipeView = null;
        confettiShowerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after super.onViewCreated, so binding in onViewChanged sees a
        // fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExpenseListFragment_.FragmentBuilder_ builder() {
        return new ExpenseListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mExpenseListView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.expenseListView));
        mSwipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeView));
        mExpenseListEmptySwipeView = hasViews.internalFindViewById(R.id.expenseListEmptySwipeView);
        emptyExpenseScreenPromptImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.emptyExpenseScreenPromptImage));
        mSettledUpSwipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.settledUpSwipeView));
        confettiShowerView = ((KonfettiView) hasViews.internalFindViewById(R.id.confettiShowerView));
        {
            View view = hasViews.internalFindViewById(R.id.settledUpBackground);
            // A layout without settledUpBackground simply gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExpenseListFragment_.this.settledUpBackground();
                    }

                });
            }
        }
        // setupListView runs last, after every field above has been assigned, though any of them
        // is null if its id is absent from the layout.
        setupListView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are stored as Serializable Long values, so a null id round-trips as null.
        outState.putSerializable("group_id", group_id);
        outState.putSerializable("friendship_id", friendship_id);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // An absent key reads back as null for either id.
        group_id = ((Long) savedInstanceState.getSerializable("group_id"));
        friendship_id = ((Long) savedInstanceState.getSerializable("friendship_id"));
    }

    @Override
    protected void updateListData(final ArrayList<List<Dateable>> newData, final int localSettleUpSection, final int localSettleUpRow) {
        // The superclass's list update is handed to UiThreadExecutor with no delay, so its work on
        // the list views happens on the main thread whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExpenseListFragment_.super.updateListData(newData, localSettleUpSection, localSettleUpRow);
            }

        }
        , 0);
    }

    @Override
    protected void updateExpenses() {
        // The superclass's update runs on a BackgroundExecutor thread. Any Throwable is passed to
        // the default uncaught handler rather than being lost inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ExpenseListFragment_.super.updateExpenses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExpenseListFragment_.FragmentBuilder_, ExpenseListFragment>
    {


        @Override
        public ExpenseListFragment build() {
            // Building the subclass, not ExpenseListFragment itself, is what makes the view
            // binding and state handling above take effect. The builder's accumulated args become
            // the fragment arguments.
            ExpenseListFragment_ fragment_ = new ExpenseListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
