/*
 * Wires CurrentBillHeaderView at run time. The constructor injects dataManager and registers this
 * view on its own change notifier. onFinishInflate then inflates the child layout once and fires
 * that notifier, which calls onViewChanged to bind every view field and attach the two click
 * listeners. The two cancel-payment callbacks are overridden to run their base bodies on the main
 * thread.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.di.Injector;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentBillHeaderView_ extends CurrentBillHeaderView
    implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation, because onFinishInflate runs both from XML inflation and
     * from build.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so notifyViewChanged reaches only the listener
     * registered by this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrentBillHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Construction in code does not trigger onFinishInflate, so it is called here to inflate and
     * bind the children before the view is returned.
     */
    public static CurrentBillHeaderView build(Context context, AttributeSet attrs) {
        CurrentBillHeaderView_ instance_ = new CurrentBillHeaderView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The static View.inflate attaches the children to this view. Notifying afterward lets
            // onViewChanged find them by id.
            inflate(getContext(), R.layout.current_bill_header_view_childrenviews, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base onFinishInflate runs after the fields are bound, whether or not this call did
        // the inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's, so the registration lands
        // there, and then the previous one is restored so enclosing constructions keep their own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataManager = Injector.get().dataManager();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast moves any type mismatch to the assignment in onViewChanged, where it
        // throws ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves its field null. Only the pay-now and
        // cancel buttons get listeners here; the two login-info buttons get none.
        sectionHeaderTitle = ((TextView) hasViews.internalFindViewById(R.id.header_title_textview));
        billScheduledDateTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_scheduled_date_textview));
        billAmountTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_amount_textview));
        payNowActionButton = ((Button) hasViews.internalFindViewById(R.id.bill_payment_pay_now_action_button));
        billErrorTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_error_textview));
        paymentSuccessfulUpdatedAtTextView = ((TextView) hasViews.internalFindViewById(R.id.payment_successful_updated_at_text_view));
        paymentSuccessfulTextView = ((TextView) hasViews.internalFindViewById(R.id.payment_successful_text_view));
        enterLoginInfoActionButton = ((Button) hasViews.internalFindViewById(R.id.bill_payment_enter_login_info_action_button));
        billerDateDetailsView = hasViews.internalFindViewById(R.id.biller_date_details_view);
        updateLoginInfoActionButton = ((Button) hasViews.internalFindViewById(R.id.bill_payment_update_login_info_action_button));
        billUpdatedTimeTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_updated_time_textview));
        billDueDateTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_duedate_textview));
        cancelPaymentActionButton = ((Button) hasViews.internalFindViewById(R.id.bill_payment_cancel_payment_action_button));
        billerAmountDetailsView = hasViews.internalFindViewById(R.id.biller_amount_details_view);
        paymentSuccessfulView = hasViews.internalFindViewById(R.id.payment_successful_view);
        // The null checks skip wiring for buttons the layout lacks instead of throwing.
        if (payNowActionButton != null) {
            payNowActionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CurrentBillHeaderView_.this.payNowAction();
                }
            });
        }
        if (cancelPaymentActionButton != null) {
            cancelPaymentActionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CurrentBillHeaderView_.this.cancelPaymentAction();
                }
            });
        }
    }

    @Override
    public void onSuccessfulCancelPaymentAction(final ProgressDialog dialogToDismiss) {
        // On the main thread the base method runs directly; otherwise it is posted with an empty
        // id and no delay, so it runs on a later pass of the main loop.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onSuccessfulCancelPaymentAction(dialogToDismiss);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CurrentBillHeaderView_.super.onSuccessfulCancelPaymentAction(dialogToDismiss);
                }
            }, 0L);
        }
    }

    @Override
    public void onFailedCancelPaymentAction(final ProgressDialog dialogToDismiss, final ApiError apiError) {
        // This uses the same routing as the success callback, so both the dismissal and the error
        // alert happen on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onFailedCancelPaymentAction(dialogToDismiss, apiError);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CurrentBillHeaderView_.super.onFailedCancelPaymentAction(dialogToDismiss, apiError);
                }
            }, 0L);
        }
    }

}
