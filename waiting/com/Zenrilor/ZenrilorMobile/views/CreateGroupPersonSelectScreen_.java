/*
 * Adds the wiring for a person-selection activity that shows the add-friend layout. Once the
 * layout is set, it binds the search box as filterText. It forwards the box's editor actions to
 * handleDone, its text changes to updatePlacesholder, and taps on the contact list to
 * contact_listItemClicked, then calls setupFromIntent. The home menu item goes to home(), and a
 * static builder starts the screen from a Context or a support Fragment. This class keeps no bean
 * map and injects no fields before the base onCreate.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class CreateGroupPersonSelectScreen_
  extends CreateGroupPersonSelectScreen
  implements HasViews, OnViewChangedListener
{

  /**
   * Fired from every setContentView overload, so the listeners are re-attached to the views each
   * time the layout is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ only registers this instance as the view listener, and that must happen while this
    // notifier is current.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers onViewChanged, so filterText and the listeners exist only
    // after this line.
    setContentView(R.layout.add_friend_screen);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The search box is looked up twice: once cast to EditText for the field, and once as a
    // TextView for the listeners. Both lookups return the same view.
    this.filterText = ((EditText) hasViews.internalFindViewById(R.id.search_box));
    TextView view_search_box = hasViews.internalFindViewById(R.id.search_box);
    AdapterView<?> view_contact_list = hasViews.internalFindViewById(R.id.contact_list);
    if (view_search_box!= null) {
      view_search_box.setOnEditorActionListener(new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
          // Returning true marks every editor action as handled, whatever handleDone does, so the
          // framework does not run its default handling for that action.
          CreateGroupPersonSelectScreen_.this.handleDone(((EditText) view), actionId, event);
          return true;
        }
      }
      );
    }
    if (view_contact_list!= null) {
      view_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The tapped row's adapter item is cast to NamedObject, so the list's adapter must hold
          // NamedObject items.
          CreateGroupPersonSelectScreen_.this.contact_listItemClicked(((NamedObject) parent.getAdapter().getItem(position)));
        }
      }
      );
    }
    if (view_search_box!= null) {
      view_search_box.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Only onTextChanged forwards, and it passes the whole current text. For example, typing
          // "a" and then "b" calls updatePlacesholder with "a" and then with "ab".
          CreateGroupPersonSelectScreen_.this.updatePlacesholder(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      }
      );
    }
    // setupFromIntent runs after filterText is bound and all listeners are attached.
    setupFromIntent();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after the new content is in place, so the lookups find the new views.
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
    // Only the home id is handled here. Every other item goes to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static CreateGroupPersonSelectScreen_.IntentBuilder_ intent(Context context) {
    return new CreateGroupPersonSelectScreen_.IntentBuilder_(context);
  }

  public static CreateGroupPersonSelectScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new CreateGroupPersonSelectScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CreateGroupPersonSelectScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CreateGroupPersonSelectScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CreateGroupPersonSelectScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Fragment builders start through the fragment so the result reaches it. A non-Activity
      // context starts without a request code.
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
