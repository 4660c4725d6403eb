/*
 * Adds the wiring for the group create and edit activity. Before the base onCreate runs, it
 * injects dataManager and imageDownloader and reads groupId and groupType, first from the intent
 * and then from saved state. Once the layout is set, it binds the group-name field, connects the
 * simplify-explanation tap and the member-list taps, and calls setViewState. Group and member
 * changes (add, update, delete, add member, remove member) run on a background executor. Their
 * UI-side handlers (handleDeleteResult, finishOperation, updateUserList) are posted to the UI
 * thread. Results from started activities are routed by request codes 100 and 200.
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
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader_;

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

@SuppressLint("Registered")
public final class CreateGroup_
  extends CreateGroup
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * These keys are shared with IntentBuilder_.groupId and IntentBuilder_.groupType, and the same
   * strings serve as saved-state keys.
   */
  public final static String GROUP_ID_EXTRA = "groupId";
  public final static String GROUP_TYPE_EXTRA = "groupType";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans are keyed by class. A second putBean for the same class replaces the first, and getBean
   * returns null for a class never stored.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run while this notifier is current and before the base onCreate, which may
    // already use the injected fields and extras.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.add_groups_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    this.imageDownloader = ImageDownloader_.getInstance_(this);
    injectExtras_();
    // Saved state is read after the extras, so on recreation the saved groupId and groupType
    // replace the intent's values.
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(GROUP_ID_EXTRA)) {
        // The extra is read back as a Serializable and cast to Long. That matches what
        // groupId(Long) in the builder stores, including null.
        this.groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
      }
      // A key that is absent leaves the field unchanged. A key that is present with a null value
      // sets the field to null.
      if (extras_.containsKey(GROUP_TYPE_EXTRA)) {
        this.groupType = extras_.getString(GROUP_TYPE_EXTRA);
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
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.groupName = ((EditText) hasViews.internalFindViewById(R.id.groupName));
    View view_simplifyExplanation = hasViews.internalFindViewById(R.id.simplifyExplanation);
    AdapterView<?> view_groupMembersList = hasViews.internalFindViewById(R.id.groupMembersList);
    if (view_simplifyExplanation!= null) {
      view_simplifyExplanation.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          CreateGroup_.this.simplifyExplanation(view);
        }
      }
      );
    }
    if (view_groupMembersList!= null) {
      view_groupMembersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Only the tapped position is passed on, not the adapter item, so the base class
          // resolves the member by index.
          CreateGroup_.this.groupMembersListItemClicked(position);
        }
      }
      );
    }
    // setViewState runs only after groupName is bound and both listeners are attached.
    setViewState();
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
    menuInflater.inflate(R.menu.done_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      // Each handled id returns true to consume the tap. Other ids go to the base class.
      case R.id.doneAction:
        doneAction();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The base class sees every result first. After that, code 200 goes to memberInfoUpdated, code
    // 100 goes to personAdded, and any other code gets no further handling here.
    switch (requestCode) {
      case 200:
        memberInfoUpdated(resultCode, data);
        break;
      case 100:
        personAdded(resultCode, data);
        break;
    }
  }

  @Override
  protected void executeDelete() {
    // The base delete runs on a background thread, and this method returns at once. A Throwable
    // from it is handed to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CreateGroup_.super.executeDelete();
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void handleDeleteResult(final boolean success) {
    // This posts to the UI thread without checking the current thread, so callers on any thread
    // can use it. The boolean is captured as a final value for the task.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CreateGroup_.super.handleDeleteResult(success);
      }
    }
    , 0L);
  }

  @Override
  protected void finishOperation(final boolean success, final boolean closeOnSuccess) {
    // Both flags are final, so the posted task sees their values as they were at call time.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CreateGroup_.super.finishOperation(success, closeOnSuccess);
      }
    }
    , 0L);
  }

  @Override
  protected void updateUserList(final NamedObject user, final boolean remove) {
    // The user and the remove flag are captured for the UI task, so updateUserList can be called
    // from the background methods below.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CreateGroup_.super.updateUserList(user, remove);
      }
    }
    , 0L);
  }

  @Override
  protected void addGroup(final String groupName, final String groupType, final boolean simplify_by_default) {
    // The base addGroup runs on a background thread, so it cannot touch views directly; any view
    // change has to go through a UI-posting method such as finishOperation.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CreateGroup_.super.addGroup(groupName, groupType, simplify_by_default);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void updateGroup(final String groupName, final String groupType, final boolean simplify_by_default) {
    // This follows the same pattern as addGroup. The name, type and simplify flag are captured at
    // call time and passed to the base updateGroup on the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CreateGroup_.super.updateGroup(groupName, groupType, simplify_by_default);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void addUserToGroup(final NamedObject user) {
    // The base addUserToGroup runs off the UI thread. This call returns before the member is
    // added.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CreateGroup_.super.addUserToGroup(user);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void removeUserFromGroup(final NamedObject user) {
    // This mirrors addUserToGroup. Removal happens on the background executor, and errors go to
    // the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          CreateGroup_.super.removeUserFromGroup(user);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static CreateGroup_.IntentBuilder_ intent(Context context) {
    return new CreateGroup_.IntentBuilder_(context);
  }

  public static CreateGroup_.IntentBuilder_ intent(Fragment supportFragment) {
    return new CreateGroup_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // groupId is stored as a Serializable, so a null id is saved as null and restored as null.
    outState.putSerializable("groupId", groupId);
    outState.putString("groupType", groupType);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    // This runs only when saved state exists, and the cast matches the Long written in
    // onSaveInstanceState.
    this.groupId = ((Long) savedInstanceState.getSerializable("groupId"));
    this.groupType = savedInstanceState.getString("groupType");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Extras are re-read from the replacement intent. Keys it lacks leave groupId and groupType as
    // they were.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CreateGroup_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CreateGroup_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CreateGroup_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The start path is the same as in the other screens. A non-Activity context ignores
      // requestCode, so no result comes back.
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

    /**
     * This stores a Long, which matches the Long cast in injectExtras_. For example, groupId(42L)
     * gives the started screen a groupId of 42.
     */
    public CreateGroup_.IntentBuilder_ groupId(Long groupId) {
      return super.extra("groupId", groupId);
    }

    /**
     * This writes the key that injectExtras_ reads into groupType.
     */
    public CreateGroup_.IntentBuilder_ groupType(String groupType) {
      return super.extra("groupType", groupType);
    }

  }

}
