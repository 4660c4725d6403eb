/*
 * Extends AddFriendsScreen with AndroidAnnotations wiring. It binds the search box and contact
 * list when a layout is set, forwards list clicks, editor actions and text changes to parent
 * methods, and moves certain parent methods onto the UI thread or a background executor. onCreate
 * installs the activity's own notifier and registers itself on it before the parent's onCreate
 * runs. setContentView then fires onViewChanged, which wires the listeners and runs setupActivity
 * followed by setupFromIntent. This class adds no extra injection or saved-state handling;
 * IntentBuilder_ only chooses which component starts the screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFriendsScreen_
  extends AddFriendsScreen
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes init_ register this activity on its own notifier. Restoring the previous
    // notifier afterwards leaves any enclosing notifier unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate fires the notifier and so binds the views. Before
    // this point filterText is still null.
    setContentView(R.layout.add_friend_screen);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Only registers the listener; nothing is read from the intent or from saved state here.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies, so onViewChanged runs again and rebinds everything
    // whenever the content is replaced.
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

  public static AddFriendsScreen_.IntentBuilder_ intent(Context context) {
    return new AddFriendsScreen_.IntentBuilder_(context);
  }

  public static AddFriendsScreen_.IntentBuilder_ intent(Fragment fragment) {
    return new AddFriendsScreen_.IntentBuilder_(fragment);
  }

  public static AddFriendsScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AddFriendsScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // filterText and view_search_box both point to search_box, so the same field gets both the
    // editor-action listener and the text watcher below.
    filterText = ((EditText) hasViews.internalFindViewById(R.id.search_box));
    View view_contact_list = hasViews.internalFindViewById(R.id.contact_list);
    TextView view_search_box = (TextView) hasViews.internalFindViewById(R.id.search_box);
    {
      // The contact_list view must be an AdapterView, or this cast throws.
      AdapterView view = ((AdapterView) view_contact_list);
      if (view!= null) {
        view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {


          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's item at the clicked position is cast to NamedObject, so the adapter
            // must hold NamedObject items.
            contact_listItemClicked(((NamedObject) parent.getAdapter().getItem(position)));
          }

        }
        );
      }
    }
    {
      TextView view = filterText;
      if (view!= null) {
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {


          @Override
          public boolean onEditorAction(TextView view, int action, KeyEvent event) {
            // Returns true for every action, so each editor action is reported as handled and the
            // default handling of the key does not run.
            handleSend(((EditText) view), action, event);
            return true;
          }

        }
        );
      }
    }
    {
      TextView view = view_search_box;
      if (view!= null) {
        view.addTextChangedListener(new android.text.TextWatcher() {


          @Override
          public void afterTextChanged(Editable s) {
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called on every edit with the whole current text. The before and after callbacks do
            // nothing.
            updatePlaceholder(s);
          }

        }
        );
      }
    }
    // Runs after all listeners are attached, first setupActivity and then setupFromIntent.
    setupActivity();
    setupFromIntent();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; everything else goes to the parent.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 952 is handled, and it refreshes the drawer. Any other code reaches only
    // the super call.
    switch (requestCode) {
      case  952:
        refreshDrawer();
        break;
    }
  }

  @Override
  protected void refreshDrawer() {
    // On the main thread the parent method runs directly; otherwise it is posted with a 0 delay.
    // setupDrawer and the header and profile updates below work the same way.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshDrawer();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AddFriendsScreen_.super.refreshDrawer();
        }

      }
      , 0L);
    }
  }

  @Override
  protected void setupDrawer() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.setupDrawer();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AddFriendsScreen_.super.setupDrawer();
        }

      }
      , 0L);
    }
  }

  @Override
  protected void handleAvatarUpdateResult(final boolean changeSuccessful) {
    // Always posted, even from the main thread, so the parent's body runs after the current UI
    // message.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AddFriendsScreen_.super.handleAvatarUpdateResult(changeSuccessful);
      }

    }
    , 0L);
  }

  @Override
  protected void updateAccountHeaderImage(final Bitmap logo) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateAccountHeaderImage(logo);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AddFriendsScreen_.super.updateAccountHeaderImage(logo);
        }

      }
      , 0L);
    }
  }

  @Override
  protected void updateProfileForUser(final Person person) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateProfileForUser(person);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AddFriendsScreen_.super.updateProfileForUser(person);
        }

      }
      , 0L);
    }
  }

  @Override
  protected void handleResult(final Long result) {
    // Always posted, so handleResult can be called from a background thread and still runs on the
    // UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AddFriendsScreen_.super.handleResult(result);
      }

    }
    , 0L);
  }

  @Override
  protected void saveAvatar(final Bitmap logo) {
    // Runs the parent's saveAvatar off the UI thread and returns at once. Any Throwable goes to
    // the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AddFriendsScreen_.super.saveAvatar(logo);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void inviteFriend(final String name, final String email) {
    // Runs the parent's inviteFriend on a background thread with the captured name and email, and
    // returns at once. Any Throwable goes to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AddFriendsScreen_.super.inviteFriend(name, email);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AddFriendsScreen_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddFriendsScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment should be attached when
      // the builder is created.
      super(fragment.getActivity(), AddFriendsScreen_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddFriendsScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries, in order, the support fragment, then the framework fragment, then an Activity
      // context. Only the framework-fragment and Activity paths pass launch options.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the request code is
            // dropped and the activity is simply started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
