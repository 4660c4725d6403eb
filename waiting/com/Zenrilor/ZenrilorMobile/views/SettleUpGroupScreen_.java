/*
 * Wires the group settle-up activity. onCreate reads the mode, fromPersonId and group id from the
 * launch intent, lets saved state override them, and inflates the settle-up layout. The
 * view-changed callback binds the group members list and calls setupViews. Activity results for
 * request code 289 go to resultPassthrough. Unlike the other screens shown, this one keeps no bean
 * map and injects no data manager.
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
public final class SettleUpGroupScreen_
  extends SettleUpGroupScreen
  implements HasViews, OnViewChangedListener
{

  /**
   * These three keys are the ones the builder's modeInteger, fromPersonId and groupId methods
   * write.
   */
  public final static String MODE_INTEGER_EXTRA = "modeInteger";
  public final static String FROM_PERSON_ID_EXTRA = "fromPersonId";
  public final static String GROUP_ID_EXTRA = "groupId";
  /**
   * Only current while init_ and super.onCreate run; fired by every setContentView overload.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must come before init_ so the registration there targets this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, binding the members list and running setupViews.
    setContentView(R.layout.settle_up_group_screen);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras come before saved state, so restored values replace the intent's on recreation.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(MODE_INTEGER_EXTRA)) {
        // A non-int value under this key reads as 0.
        this.modeInteger = extras_.getInt(MODE_INTEGER_EXTRA);
      }
      if (extras_.containsKey(FROM_PERSON_ID_EXTRA)) {
        // Cast to Long, so a value of another type throws ClassCastException and a stored null
        // stays null.
        this.fromPersonId = ((Long) extras_.getSerializable(FROM_PERSON_ID_EXTRA));
      }
      if (extras_.containsKey(GROUP_ID_EXTRA)) {
        this.groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The cast is unchecked until here; a view of another type under this id fails at this line.
    this.mGroupMembersList = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.settleup_group_members_list));
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after super means the list exists when onViewChanged runs.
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
        // The home item is consumed and not passed on.
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass handles the result first.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only this request code is routed; any other is left to the superclass.
      case 289:
        resultPassthrough(resultCode, data);
        break;
    }
  }

  public static SettleUpGroupScreen_.IntentBuilder_ intent(Context context) {
    return new SettleUpGroupScreen_.IntentBuilder_(context);
  }

  public static SettleUpGroupScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new SettleUpGroupScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The mode is an int, while both ids go in as Serializable so a null id round-trips.
    outState.putInt("modeInteger", modeInteger);
    outState.putSerializable("fromPersonId", fromPersonId);
    outState.putSerializable("groupId", groupId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // On a fresh start the values from the intent stay in force.
    if (savedInstanceState == null) {
      return ;
    }
    // Reads back the same keys onSaveInstanceState writes.
    this.modeInteger = savedInstanceState.getInt("modeInteger");
    this.fromPersonId = ((Long) savedInstanceState.getSerializable("fromPersonId"));
    this.groupId = ((Long) savedInstanceState.getSerializable("groupId"));
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent overwrites only the fields whose keys it carries.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SettleUpGroupScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SettleUpGroupScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SettleUpGroupScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Results return to the fragment when the builder was made from one.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot get a result back, so the request code goes unused.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each setter writes the key that injectExtras_ reads under the matching constant.
     */
    public SettleUpGroupScreen_.IntentBuilder_ modeInteger(int modeInteger) {
      return super.extra("modeInteger", modeInteger);
    }

    public SettleUpGroupScreen_.IntentBuilder_ fromPersonId(Long fromPersonId) {
      return super.extra("fromPersonId", fromPersonId);
    }

    public SettleUpGroupScreen_.IntentBuilder_ groupId(Long groupId) {
      return super.extra("groupId", groupId);
    }

  }

}
