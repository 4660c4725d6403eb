/*
 * Extends MagicLoginLinkHandlingActivity with the AndroidAnnotations wiring it depends on. It
 * reads the login token from intent extras, starts magic-link processing once the layout is set,
 * and moves selected superclass methods onto the UI thread or a background thread. In onCreate,
 * this activity's notifier is swapped in, extras are read, the activity registers as a
 * view-changed listener, and then the superclass runs. After the previous notifier is restored,
 * setContentView fires the notifier, which calls processMagicLoginIfNecessary. An IntentBuilder_
 * creates launch intents that carry the token under the same extra key the activity reads back.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class MagicLoginLinkHandlingActivity_
    extends MagicLoginLinkHandlingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The builder writes this key and injectExtras_ reads it, so both sides stay in step through
     * this one constant.
     */
    public final static String MAGIC_LINK_TOKEN_EXTRA = "magicLoginToken";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean with a class already present replaces the earlier bean, and
     * getBean on an absent class returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static MagicLoginLinkHandlingActivity_.IntentBuilder_ intent(Context context) {
        return new MagicLoginLinkHandlingActivity_.IntentBuilder_(context);
    }

    public static MagicLoginLinkHandlingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MagicLoginLinkHandlingActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current. Swapping in
        // onViewChangedNotifier_ first makes this activity listen to its own notifier rather than
        // a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Listeners registered while the superclass sets up also land in this activity's notifier,
        // because it is still current at this point.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before setContentView keeps notifiers belonging to other
        // components unaffected by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view fires notifyViewChanged, and that is what triggers
        // onViewChanged. Moving this call earlier, before init_ registers the listener, would mean
        // processing never starts.
        setContentView(R.layout.activity_magic_login_link_handling);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again for each new intent. If the new intent has no token key, the old
        // magicLinkToken is kept rather than cleared.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every setContentView overload, so processMagicLoginIfNecessary can be called
        // more than once if the content view is replaced.
        processMagicLoginIfNecessary();
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no token key, magicLinkToken keeps whatever value it already had.
        if (extras_ != null) {
            if (extras_.containsKey(MAGIC_LINK_TOKEN_EXTRA)) {
                magicLinkToken = extras_.getString(MAGIC_LINK_TOKEN_EXTRA);
            }
        }
    }

    @Override
    protected void hideProgressBar() {
        // The superclass method is wrapped so that calling it from a background thread still
        // updates the progress bar on the UI thread, posted with zero delay.
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                MagicLoginLinkHandlingActivity_.super.hideProgressBar();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void initiateMagicLinkLogin() {
        // The superclass login runs on a BackgroundExecutor thread, so it must not touch views
        // directly. It uses the UI-posting overrides in this class instead.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MagicLoginLinkHandlingActivity_.super.initiateMagicLinkLogin();
                } catch (Throwable e) {
                    // Any Throwable, including errors, goes to the process-wide default handler
                    // rather than being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void showConfirmationDialog(@NotNull final String emailAddress) {
        // emailAddress is final so the runnable can capture it. The dialog is shown later on the
        // UI thread, not during this call.
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                MagicLoginLinkHandlingActivity_.super.showConfirmationDialog(emailAddress);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void showErrorAlert(@NotNull final String errorMessage) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                MagicLoginLinkHandlingActivity_.super.showErrorAlert(errorMessage);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void showProgressBar() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                MagicLoginLinkHandlingActivity_.super.showProgressBar();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MagicLoginLinkHandlingActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. It makes startForResult send the result back to
         * the fragment instead of its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MagicLoginLinkHandlingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment needs to be attached
            // when the builder is created.
            super(fragment.getActivity(), MagicLoginLinkHandlingActivity_.class);
            fragmentSupport_ = fragment;
        }

        public MagicLoginLinkHandlingActivity_.IntentBuilder_ magicLinkToken(String magicLinkToken) {
            // Stores the token under MAGIC_LINK_TOKEN_EXTRA, which the activity's injectExtras_
            // reads back.
            return ((MagicLoginLinkHandlingActivity_.IntentBuilder_) super.extra(MAGIC_LINK_TOKEN_EXTRA, magicLinkToken));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three cases: a fragment starts the activity itself, an Activity context starts it
            // with lastOptions, and any other context falls back to a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so requestCode is dropped
                    // here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
