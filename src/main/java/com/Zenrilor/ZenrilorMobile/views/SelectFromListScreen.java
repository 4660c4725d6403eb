/*
 * Shows a single-choice list whose contents depend on the screenType extra, and returns the picked
 * entry to the caller under the "result" extra with RESULT_OK. With SCREEN_TYPE_CURRENCY the list
 * holds the data manager's currencies and the result is the chosen currency's code. With
 * SCREEN_TYPE_CHOOSE_PAYER it holds the users of the group found for groupId, or the friends list
 * when no group is found, and the result is the chosen person's id. dataManager is injected in
 * onCreate, and the two @AfterViews methods then set the title and fill the list.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;

@EActivity(R.layout.select_from_list_screen_layout)
public class SelectFromListScreen
    extends BaseActivity
{
    /**
     * Callers pass one of these as the screenType extra. Any other value, including the default 0,
     * gives no title and leaves the list without an adapter.
     */
    public static final int SCREEN_TYPE_CURRENCY = 9;
    public static final int SCREEN_TYPE_CHOOSE_PAYER = 11;

    @Inject
    DataManager dataManager;
    @Extra
    @InstanceState
    protected int screenType = 0;
    @Extra
    @InstanceState
    protected Long groupId;

    /**
     * Kept as fields so the click listeners can map a tapped position back to the same list the
     * adapter shows.
     */
    List<Person> personList = null;
    List<Currency> currencyList = null;

    @OptionsItem(android.R.id.home)
    protected void home()
    {
        // Hides the soft keyboard first, then leaves the screen the way the system back key would.
        UIUtils.hideKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, and setupListView reads dataManager, so that method
        // needs this done first.
        Injector.get().inject(this);
    }

    @AfterViews
    protected void setTitleBar()
    {
        String title;
        switch (screenType) {
            case SCREEN_TYPE_CURRENCY:
                title = getString(R.string.currency);
                break;
            case SCREEN_TYPE_CHOOSE_PAYER:
                title = getString(R.string.choose_payer);
                break;
            default:
                // Unknown screen types pass a null title on to setActionBarTitle.
                title = null;
        }
        setActionBarTitle(title);
    }

    @AfterViews
    protected void setupListView()
    {
        showActionBarBackButton();

        ListView listView;
        ArrayAdapter arrayAdapter;

        switch (screenType) {
            case SCREEN_TYPE_CURRENCY:
                currencyList = dataManager.getCurrencies();
                arrayAdapter = new ArrayAdapter<>(this, R.layout.simple_select_list_cell, currencyList);
                listView = findViewById(R.id.itemsList);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                    {
                        Currency currency = currencyList.get(position);

                        Intent data = new Intent();
                        // setResult followed straight by finish() returns the code to the caller,
                        // so the screen closes on the first tap.
                        data.putExtra("result", currency.getCode());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

                listView.setAdapter(arrayAdapter);
                break;

            case SCREEN_TYPE_CHOOSE_PAYER:

                Group group = dataManager.getGroupForLocalId(groupId);
                // When no group matches groupId, the list falls back to the friends returned by
                // the data manager.
                if (group == null) {
                    personList = dataManager.getFriends();
                }
                else {
                    personList = group.getUsers();
                }

                arrayAdapter = new ArrayAdapter<>(this, R.layout.simple_select_list_cell, personList);
                listView = findViewById(R.id.itemsList);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                    {
                        Person person = personList.get(position);

                        Intent data = new Intent();
                        data.putExtra("result", person.getId());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

                listView.setAdapter(arrayAdapter);
                break;
        }
    }
}
