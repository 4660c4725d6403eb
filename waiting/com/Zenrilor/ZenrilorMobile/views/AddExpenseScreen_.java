/*
 * Extends AddExpenseScreen with AndroidAnnotations wiring. It copies launch extras and saved state
 * into the parent's fields, binds views and click handlers once a layout is set, and moves certain
 * parent methods onto the UI thread or a background executor. During onCreate the activity
 * installs its own OnViewChangedNotifier, registers itself on it, and loads extras and saved
 * state; only after that does the parent's onCreate run. The later setContentView call fires the
 * notifier, which runs onViewChanged to bind views and then call setupViews. The nested
 * IntentBuilder_ writes the same extra keys that injectExtras_ reads, so callers launch the screen
 * through intent(...).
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddExpenseScreen_
  extends AddExpenseScreen
  implements HasViews, OnViewChangedListener
{

  /**
   * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them.
   * The saved-state keys in onSaveInstanceState are separate strings, such as "transactionId"
   * against "transaction_id" here.
   */
  public final static String PERSON_ID_EXTRA = "personId";
  public final static String GROUP_ID_EXTRA = "groupId";
  public final static String EXPENSE_ID_EXTRA = "expenseId";
  public final static String TRANSACTION_ID_EXTRA = "transaction_id";
  public final static String TRANSACTION_METHOD_EXTRA = "transaction_method";
  /**
   * Owned by this activity and fired by every setContentView overload, so onViewChanged runs after
   * each content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.add_expense_screen);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the type the caller assigns to decides T. A view of another type throws
    // ClassCastException at the assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read first and saved state second, so on recreation the saved values win. For
    // example, if the intent carried personId 5 but the saved bundle holds personId as null,
    // personId ends up null.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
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

  /**
   * Entry points for launching this screen. The overload chosen decides which component
   * startForResult uses, and therefore which one receives the result.
   */
  public static AddExpenseScreen_.IntentBuilder_ intent(Context context) {
    return new AddExpenseScreen_.IntentBuilder_(context);
  }

  public static AddExpenseScreen_.IntentBuilder_ intent(Fragment fragment) {
    return new AddExpenseScreen_.IntentBuilder_(fragment);
  }

  public static AddExpenseScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AddExpenseScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is looked up in the layout that was just set. An id that is missing from the
    // layout leaves its field null, and the listener blocks below skip null views.
    parentLayout = hasViews.internalFindViewById(R.id.parent_layout);
    descriptionView = ((EditText) hasViews.internalFindViewById(R.id.description));
    amountView = ((AmountView) hasViews.internalFindViewById(R.id.amount));
    personChooser = ((PersonAutoCompleteTextView) hasViews.internalFindViewById(R.id.personChooser));
    payerButton = ((Button) hasViews.internalFindViewById(R.id.payerButton));
    splitButton = ((Button) hasViews.internalFindViewById(R.id.splitButton));
    twoPersonSplitButton = ((Button) hasViews.internalFindViewById(R.id.twoPersonSplitButton));
    twoPersonSplitLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.twoPersonSplitLayout));
    splitLayout = ((android.view.ViewGroup) hasViews.internalFindViewById(R.id.splitLayout));
    afterSplit = ((TextView) hasViews.internalFindViewById(R.id.afterSplit));
    itemizeBillButton = ((TextView) hasViews.internalFindViewById(R.id.itemize_bill_button));
    // The icon view is kept only in this local, to attach its click listener; no field holds it.
    View view_icon = hasViews.internalFindViewById(R.id.icon);
    {
      View view = payerButton;
      if (view!= null) {
        view.setOnClickListener(new android.view.View.OnClickListener() {


          @Override
          public void onClick(View view) {
            choosePayer();
          }

        }
        );
      }
    }
    {
      View view = twoPersonSplitButton;
      if (view!= null) {
        view.setOnClickListener(new android.view.View.OnClickListener() {


          @Override
          public void onClick(View view) {
            showTwoPersonChoices();
          }

        }
        );
      }
    }
    {
      View view = view_icon;
      if (view!= null) {
        view.setOnClickListener(new android.view.View.OnClickListener() {


          @Override
          public void onClick(View view) {
            changeCategory();
          }

        }
        );
      }
    }
    {
      View view = splitButton;
      if (view!= null) {
        view.setOnClickListener(new android.view.View.OnClickListener() {


          @Override
          public void onClick(View view) {
            changeSplit();
          }

        }
        );
      }
    }
    {
      View view = itemizeBillButton;
      if (view!= null) {
        view.setOnClickListener(new android.view.View.OnClickListener() {


          @Override
          public void onClick(View view) {
            handleItemizationAccess();
          }

        }
        );
      }
    }
    // Looked up through the support FragmentManager, so the layout must declare this fragment
    // under the support library.
    expenseDetails = ((AddDetailFragment) findSupportFragmentById(R.id.expenseDetails));
    // Called last, after every view field and expenseDetails is bound, so setupViews can rely on
    // them.
    setupViews();
  }

  private android.support.v4.app.Fragment findSupportFragmentById(int id) {
    return getSupportFragmentManager().findFragmentById(id);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds the save_menu items, including doneAction, then returns whatever the parent's
    // onCreateOptionsMenu returns.
    MenuInflater inflater = getMenuInflater();inflater.inflate(R.menu.save_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning true consumes the item. Any other id falls through to the parent.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      case R.id.doneAction:
        doneAction();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // An intent without extras leaves every field untouched. Each containsKey check overwrites
    // only the keys that are present, which matters when setIntent injects again.
    if (extras_!= null) {
      if (extras_.containsKey(PERSON_ID_EXTRA)) {
        // A key stored with a null value sets the field to null. A non-Long value fails the cast.
        personId = ((Long) extras_.getSerializable(PERSON_ID_EXTRA));
      }
      if (extras_.containsKey(GROUP_ID_EXTRA)) {
        groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
      }
      if (extras_.containsKey(EXPENSE_ID_EXTRA)) {
        expenseId = ((Long) extras_.getSerializable(EXPENSE_ID_EXTRA));
      }
      if (extras_.containsKey(TRANSACTION_ID_EXTRA)) {
        transactionId = extras_.getString(TRANSACTION_ID_EXTRA);
      }
      if (extras_.containsKey(TRANSACTION_METHOD_EXTRA)) {
        transactionMethod = extras_.getString(TRANSACTION_METHOD_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Injects again so the fields follow the new intent. Fields whose keys are absent from it keep
    // their earlier values.
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // The super call comes first so the framework saves its own state. The parent's fields are
    // then stored under camelCase keys that must match those read in restoreSavedInstanceState_
    // exactly.
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putInt("flowType", flowType);
    savedInstanceState.putSerializable("personId", personId);
    savedInstanceState.putSerializable("groupId", groupId);
    savedInstanceState.putSerializable("expenseId", expenseId);
    savedInstanceState.putString("transactionId", transactionId);
    savedInstanceState.putString("transactionMethod", transactionMethod);
    savedInstanceState.putBoolean("shouldShowDropDown", shouldShowDropDown);
    savedInstanceState.putBoolean("showMoreSplitOptions", showMoreSplitOptions);
    savedInstanceState.putSerializable("categoryId", categoryId);
    savedInstanceState.putBoolean("userPickedCategory", userPickedCategory);
    savedInstanceState.putSerializable("lastToken", lastToken);
    savedInstanceState.putSerializable("payerState", payerState);
    savedInstanceState.putParcelable("splitState", splitState);
    savedInstanceState.putSerializable("multiplePayersState", multiplePayersState);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // The bundle is null on first launch, so the values taken from the intent stay in place.
    if (savedInstanceState == null) {
      return ;
    }
    // getInt returns 0 when the key is absent.
    flowType = savedInstanceState.getInt("flowType");
    personId = ((Long) savedInstanceState.getSerializable("personId"));
    groupId = ((Long) savedInstanceState.getSerializable("groupId"));
    expenseId = ((Long) savedInstanceState.getSerializable("expenseId"));
    transactionId = savedInstanceState.getString("transactionId");
    transactionMethod = savedInstanceState.getString("transactionMethod");
    shouldShowDropDown = savedInstanceState.getBoolean("shouldShowDropDown");
    showMoreSplitOptions = savedInstanceState.getBoolean("showMoreSplitOptions");
    categoryId = ((Long) savedInstanceState.getSerializable("categoryId"));
    userPickedCategory = savedInstanceState.getBoolean("userPickedCategory");
    lastToken = savedInstanceState.getSerializable("lastToken");
    payerState = savedInstanceState.getSerializable("payerState");
    splitState = ((AddExpenseSplitFragment.SplitData) savedInstanceState.getParcelable("splitState"));
    multiplePayersState = ((AddExpenseMultiplePayersFragment.SplitData) savedInstanceState.getSerializable("multiplePayersState"));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 789 goes to zenrilorSettingsResult and 952 goes to refreshDrawer. Any other
    // code reaches only the super call above.
    switch (requestCode) {
      case  789:
        zenrilorSettingsResult();
        break;
      case  952:
        refreshDrawer();
        break;
    }
  }

  @Override
  protected void refreshDrawer() {
    // On the main thread the parent method runs synchronously. From any other thread it is posted
    // with a 0 delay, so the call returns before the drawer is refreshed. setupDrawer,
    // updateAccountHeaderImage and updateProfileForUser follow the same pattern.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshDrawer();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AddExpenseScreen_.super.refreshDrawer();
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
          AddExpenseScreen_.super.setupDrawer();
        }

      }
      , 0L);
    }
  }

  @Override
  protected void handleAvatarUpdateResult(final boolean changeSuccessful) {
    // Always posted, even from the main thread, so the parent's body runs after the current UI
    // message finishes instead of inside the caller.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AddExpenseScreen_.super.handleAvatarUpdateResult(changeSuccessful);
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
          AddExpenseScreen_.super.updateAccountHeaderImage(logo);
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
          AddExpenseScreen_.super.updateProfileForUser(person);
        }

      }
      , 0L);
    }
  }

  @Override
  public void addExpense() {
    // Always posted as well, so the caller cannot count on the expense having been added by the
    // time this returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AddExpenseScreen_.super.addExpense();
      }

    }
    , 0L);
  }

  @Override
  protected void saveAvatar(final Bitmap logo) {
    // The parent's saveAvatar runs on a background executor thread, and this method returns at
    // once. It must not touch views directly.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AddExpenseScreen_.super.saveAvatar(logo);
        } catch (Throwable e) {
          // Any Throwable goes to the default uncaught-exception handler, so a failure is reported
          // instead of disappearing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AddExpenseScreen_.IntentBuilder_> {

    /**
     * At most one of these fields is set, depending on the constructor used. startForResult checks
     * them to pick the component that launches the activity.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddExpenseScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment should be attached when
      // the builder is created.
      super(fragment.getActivity(), AddExpenseScreen_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddExpenseScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries, in order, the support fragment, then the framework fragment, then an Activity
      // context, so the result is delivered to whoever built the intent. The support-fragment path
      // passes no launch options.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive results, so the request code is
            // dropped and the activity is simply started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each typed setter stores its value under the same key constant that injectExtras_ reads, and
     * returns the builder for chaining.
     */
    public AddExpenseScreen_.IntentBuilder_ personId(Long personId) {
      return super.extra(PERSON_ID_EXTRA, personId);
    }

    public AddExpenseScreen_.IntentBuilder_ groupId(Long groupId) {
      return super.extra(GROUP_ID_EXTRA, groupId);
    }

    public AddExpenseScreen_.IntentBuilder_ expenseId(Long expenseId) {
      return super.extra(EXPENSE_ID_EXTRA, expenseId);
    }

    public AddExpenseScreen_.IntentBuilder_ transactionId(String transactionId) {
      return super.extra(TRANSACTION_ID_EXTRA, transactionId);
    }

    public AddExpenseScreen_.IntentBuilder_ transactionMethod(String transactionMethod) {
      return super.extra(TRANSACTION_METHOD_EXTRA, transactionMethod);
    }

  }

}
