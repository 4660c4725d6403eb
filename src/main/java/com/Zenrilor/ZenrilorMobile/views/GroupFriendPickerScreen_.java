/*
 * Extends GroupFriendPickerScreen with its wiring: reading the selected person ids, inflating the
 * layout, binding the recycler view, and an intent builder that starts the screen. onCreate fixes
 * the order: the view listener is registered and the ids are filled in before the superclass
 * onCreate. setContentView comes afterwards, and it triggers onViewChanged, which binds the view
 * and calls the setup methods. The ids are also written to and read back from saved instance
 * state.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class GroupFriendPickerScreen_
  extends GroupFriendPickerScreen
  implements HasViews, OnViewChangedListener
{

  public final static String SELECTED_PERSON_IDS_EXTRA = "selected_person_ids";
  /**
   * Belongs to this activity. Each setContentView overload fires it, so onViewChanged runs after
   * every content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one while init_ registers the listener, then puts
    // the previous notifier back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the superclass already sees the ids from the intent or saved
    // state.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here fires onViewChanged, so views are bound only after super.onCreate has
    // returned.
    setContentView(R.layout.group_friend_picker_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
    // Runs after the extras are read, so a saved value replaces the one from the intent.
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(SELECTED_PERSON_IDS_EXTRA)) {
        // Without this key the field keeps whatever value it already holds.
        this.selectedPersonIds = extras_.getLongArray(SELECTED_PERSON_IDS_EXTRA);
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The view is assigned before the two setup calls run.
    this.groupFriendRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.group_friend_recycler_view));
    setupActionBar();
    setupListView();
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
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
    }
    // Every item other than home is left to the superclass.
    return super.onOptionsItemSelected(item);
  }

  public static GroupFriendPickerScreen_.IntentBuilder_ intent(Context context) {
    return new GroupFriendPickerScreen_.IntentBuilder_(context);
  }

  public static GroupFriendPickerScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new GroupFriendPickerScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under "selectedPersonIds", a key in the saved-state bundle, separate from the intent
    // extra "selected_person_ids". A null array is saved and restored as null.
    outState.putLongArray("selectedPersonIds", selectedPersonIds);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    this.selectedPersonIds = savedInstanceState.getLongArray("selectedPersonIds");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras from the replacement intent. The views are not rebound.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<GroupFriendPickerScreen_.IntentBuilder_> {

    /**
     * Set only by the fragment constructor. When it is set, the started screen reports its result
     * to that fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, GroupFriendPickerScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), GroupFriendPickerScreen_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * With a fragment, the result returns to it. With an activity context, ActivityCompat starts
     * the screen with the last options given. Any other context starts it plainly, and no result
     * comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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

    public GroupFriendPickerScreen_.IntentBuilder_ selectedPersonIds(long[] selectedPersonIds) {
      // The literal equals SELECTED_PERSON_IDS_EXTRA, so injectExtras_ finds the array under that
      // key.
      return super.extra("selected_person_ids", selectedPersonIds);
    }

  }

}
