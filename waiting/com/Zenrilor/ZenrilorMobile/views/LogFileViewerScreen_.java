/*
 * Extends LogFileViewerScreen to bind a text view and a scroll view, map options-menu items to
 * parent actions, and choose the thread for loading and display. loadLogFile always runs on a
 * background executor, while refreshLogFileInView and refreshTextViewWithText call the parent
 * directly on the main thread and otherwise post to it. onCreate makes this instance's notifier
 * current while registering and during the parent's onCreate; the layout is set after that, and
 * setContentView then triggers onViewChanged, which ends with setupViews. IntentBuilder_ starts
 * the screen from a Fragment, an Activity or a plain Context.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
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

public final class LogFileViewerScreen_
        extends LogFileViewerScreen
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void loadLogFile() {
        // The caller returns at once; the file is read later on a background thread, and any
        // Throwable goes to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call runs the parent's loading; calling loadLogFile
                    // plainly would re-enter this override and queue again.
                    LogFileViewerScreen_.super.loadLogFile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.log_file_viewer_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the parent's call, and the parent's return value decides
        // whether the menu is shown.
        getMenuInflater().inflate(R.menu.log_view_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item id is consumed by returning true; any other id, including one added to
        // the menu resource but not checked here, goes to the parent.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            home();
            return true;
        } else {
            if (itemId == R.id.refresh_log_file_item) {
                refreshLogFile();
                return true;
            } else {
                if (itemId == R.id.delete_debug_item) {
                    deleteDebugInfo();
                    return true;
                } else {
                    if (itemId == R.id.email_debug_info_item) {
                        emailLogFile();
                        return true;
                    } else {
                        return super.onOptionsItemSelected(item);
                    }
                }
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type under that id throws
        // ClassCastException.
        logFileTextView = ((TextView) hasViews.internalFindViewById(R.id.log_file_textview));
        logFileScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.log_file_scrollview));
        setupViews();
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    protected void refreshLogFileInView() {
        // On the main thread the parent runs synchronously; from another thread, such as during
        // loadLogFile, the call is posted and returns before the refresh happens.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshLogFileInView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    LogFileViewerScreen_.super.refreshLogFileInView();
                }

            }, 0);
        }
    }

    @Override
    protected void refreshTextViewWithText(final String text) {
        // Same thread rule as above; text is final so the posted runnable can capture it.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshTextViewWithText(text);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    LogFileViewerScreen_.super.refreshTextViewWithText(text);
                }

            }, 0);
        }
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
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

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LogFileViewerScreen_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LogFileViewerScreen_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), LogFileViewerScreen_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment, if present, receives the result; otherwise an Activity starts with
            // lastOptions, and a plain Context starts the screen without a request code.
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
