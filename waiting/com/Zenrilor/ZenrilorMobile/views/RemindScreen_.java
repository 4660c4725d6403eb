/*
 * Wraps the reminder activity. It fills group_id, person_id, recipient_ids, reminderString and
 * screen from the launching intent and then from saved state, binds the reminder text field once
 * the layout is set, adds the send menu, and queues dismissProgressDialog onto the main thread.
 * onCreate registers this instance on its own view-change notifier, runs the superclass onCreate,
 * then sets the layout. That fires onViewChanged, which binds reminderView and calls
 * setTitleTextAndButtonData. IntentBuilder_ writes each extra under the key injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class RemindScreen_
  extends RemindScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Intent keys, matched one for one by the IntentBuilder_ setters. Saved state uses its own keys,
   * and the reminder text is stored there as reminderString rather than remindtext.
   */
  public final static String GROUP_ID_EXTRA = "group_id";
  public final static String PERSON_ID_EXTRA = "person_id";
  public final static String RECIPIENT_IDS_EXTRA = "recipient_ids";
  public final static String REMINDER_STRING_EXTRA = "remindtext";
  public final static String SCREEN_EXTRA = "screen";
  /**
   * setContentView fires this notifier, which calls onViewChanged on this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs while this instance's notifier is current, so the listener registration in init_ lands
    // on it. Extras are read before saved state, so restored values win on recreation.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so reminderView stays unassigned until here.
    setContentView(R.layout.remind_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each field changes only if its key is present; absent keys keep the field's current value.
      if (extras_.containsKey(GROUP_ID_EXTRA)) {
        group_id = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
      }
      if (extras_.containsKey(PERSON_ID_EXTRA)) {
        person_id = ((Long) extras_.getSerializable(PERSON_ID_EXTRA));
      }
      if (extras_.containsKey(RECIPIENT_IDS_EXTRA)) {
        // Expects a Long array; any other serializable type makes the cast throw.
        recipient_ids = ((Long[]) extras_.getSerializable(RECIPIENT_IDS_EXTRA));
      }
      if (extras_.containsKey(REMINDER_STRING_EXTRA)) {
        // Bundle.getString returns null when the stored value is not a String.
        reminderString = extras_.getString(REMINDER_STRING_EXTRA);
      }
      if (extras_.containsKey(SCREEN_EXTRA)) {
        screen = extras_.getString(SCREEN_EXTRA);
      }
    }
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null when nothing was put for the class.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // reminderView is bound before setTitleTextAndButtonData runs, so that method can use it.
    reminderView = ((EditText) hasViews.internalFindViewById(R.id.reminder_note));
    setTitleTextAndButtonData();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    // Adds the send_menu items to the menu before the superclass decides the return value.
    menuInflater.inflate(R.menu.send_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // doneAction and home consume their items; any other item goes to the superclass.
    switch (item.getItemId()) {
      case R.id.doneAction:
        doneAction();
        return true;
      case android.R.id.home:
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void dismissProgressDialog() {
    // Posted to the main thread, so the dialog can be dismissed from a background caller; this
    // returns before the dismissal runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        RemindScreen_.super.dismissProgressDialog();
      }
    }
    , 0);
  }

  public static RemindScreen_ .IntentBuilder_  intent(Context context) {
    return new RemindScreen_ .IntentBuilder_(context);
  }

  public static RemindScreen_ .IntentBuilder_  intent(Fragment supportFragment) {
    return new RemindScreen_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Every field is written, including nulls, so restoreSavedInstanceState_ finds each key on
    // recreation.
    outState.putSerializable("group_id", group_id);
    outState.putSerializable("person_id", person_id);
    outState.putSerializable("recipient_ids", recipient_ids);
    outState.putString("reminderString", reminderString);
    outState.putString("screen", screen);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a first launch, and the injected extras stand.
    if (savedInstanceState == null) {
      return ;
    }
    group_id = ((Long) savedInstanceState.getSerializable("group_id"));
    person_id = ((Long) savedInstanceState.getSerializable("person_id"));
    // The array comes back through getSerializable and is cast as on the intent path.
    recipient_ids = ((Long[]) savedInstanceState.getSerializable("recipient_ids"));
    reminderString = savedInstanceState.getString("reminderString");
    screen = savedInstanceState.getString("screen");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras from the new intent; reminderView and the title are not refreshed here.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    View view = findViewById(id);
    return ((T) view);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<RemindScreen_ .IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, RemindScreen_ .class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RemindScreen_ .class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only the fragment or Activity paths pass requestCode; a plain Context starts the screen
      // with no result.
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

    public RemindScreen_ .IntentBuilder_ group_id(Long group_id) {
      return super.extra("group_id", group_id);
    }

    public RemindScreen_ .IntentBuilder_ person_id(Long person_id) {
      return super.extra("person_id", person_id);
    }

    /**
     * An array of Long is serializable, so it travels as a serializable extra.
     */
    public RemindScreen_ .IntentBuilder_ recipient_ids(Long[] recipient_ids) {
      return super.extra("recipient_ids", recipient_ids);
    }

    public RemindScreen_ .IntentBuilder_ reminderString(String reminderString) {
      // Writes under remindtext, which equals REMINDER_STRING_EXTRA.
      return super.extra("remindtext", reminderString);
    }

    public RemindScreen_ .IntentBuilder_ screen(String screen) {
      return super.extra("screen", screen);
    }

  }

}
