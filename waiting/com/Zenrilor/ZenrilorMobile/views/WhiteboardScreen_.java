/*
 * Extends WhiteboardScreen by supplying its group id, binding its views and menu, and running some
 * of its methods on a set thread. During onCreate, and before the superclass onCreate runs, init_
 * registers the view listener and reads groupId first from the launch extras, then from any saved
 * state. Setting the whiteboard layout afterwards fires onViewChanged, which finds the title, text
 * and footer views and calls setupViews. saveWhiteboardText always runs on a background executor,
 * while dismissProgressDialog, onFailToSaveWhiteboardChanges and dismissView always run on the
 * main thread. IntentBuilder_ starts the screen with a groupId extra.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

public final class WhiteboardScreen_ extends WhiteboardScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key for the group id extra; saved state stores the id under a different key, "groupId".
     */
    public final static String GROUP_ID_EXTRA = "group_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static WhiteboardScreen_.IntentBuilder_ intent(Context context) {
        return new WhiteboardScreen_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before saved state, so a value saved across recreation wins over the
        // launch extra when both exist.
        WhiteboardScreen_.injectExtras_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    private static void injectExtras_(WhiteboardScreen_ instance) {
        Bundle extras_ = instance.getIntent().getExtras();
        // With no extras, or without the key, groupId keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(WhiteboardScreen_.GROUP_ID_EXTRA)) {
                // The value is read with getSerializable and cast, so the extra must hold a Long;
                // a null entry leaves groupId null.
                instance.groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.whiteboard_screen_layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates whiteboard_menu before calling the superclass, which puts the save item handled
        // below into the menu.
        getMenuInflater().inflate(R.menu.whiteboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            home();
            return true;
        }
        // The save menu item calls onSaveButtonTapped; other ids go to the superclass.
        if (itemId == R.id.save_menu_item) {
            onSaveButtonTapped();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before setupViews runs, so it can use these fields. A layout that
        // lacks one of these ids leaves that field null.
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.whiteboard_title_text_view));
        editText = ((EditText) hasViews.internalFindViewById(R.id.whiteboard_edit_text));
        footerTextView = ((TextView) hasViews.internalFindViewById(R.id.whiteboard_footer_text_view));
        setupViews();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static WhiteboardScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new WhiteboardScreen_.IntentBuilder_(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under "groupId" to match restoreSavedInstanceState_, not under the extra key.
        savedInstanceState.putSerializable("groupId", groupId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved state, so only the extra applies.
        if (savedInstanceState == null) {
            return ;
        }
        groupId = ((Long) savedInstanceState.getSerializable("groupId"));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again when a new intent is set, so groupId follows the latest intent.
        WhiteboardScreen_.injectExtras_(this);
    }

    @Override
    protected void dismissProgressDialog() {
        // On the main thread the superclass method runs directly; from any other thread it is
        // posted to the main thread with no delay.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.dismissProgressDialog();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    WhiteboardScreen_.super.dismissProgressDialog();
                }

            }, 0L);
        }
    }

    @Override
    protected void onFailToSaveWhiteboardChanges() {
        // Same thread rule as dismissProgressDialog: direct on the main thread, otherwise posted
        // there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.onFailToSaveWhiteboardChanges();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    WhiteboardScreen_.super.onFailToSaveWhiteboardChanges();
                }

            }, 0L);
        }
    }

    @Override
    protected void saveWhiteboardText() {
        // Each call hands the superclass save to the background executor and returns at once, so
        // the caller cannot wait here for the save to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WhiteboardScreen_.super.saveWhiteboardText();
                } catch (Throwable e) {
                    // Any error from the background save is passed to the thread's default
                    // uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void dismissView() {
        // Same thread rule again, so the screen is always dismissed from the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.dismissView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    WhiteboardScreen_.super.dismissView();
                }

            }, 0L);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WhiteboardScreen_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WhiteboardScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WhiteboardScreen_.class);
            fragmentSupport_ = fragment;
        }

        public WhiteboardScreen_.IntentBuilder_ groupId(Long groupId) {
            // Stores groupId under GROUP_ID_EXTRA, the key that injectExtras_ reads.
            return ((WhiteboardScreen_.IntentBuilder_) super.extra(GROUP_ID_EXTRA, groupId));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment, or else to an Activity context. Any other context
            // gets a plain start that returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
