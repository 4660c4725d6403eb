/*
 * Fills each home-screen widget with the first friendship's person: full name, a colour-coded
 * balance text and a profile photo. onUpdate builds one RemoteViews per widget id, sets the text
 * and pushes it at once. It also hands the same RemoteViews object to a BitmapTask, which
 * downloads the photo off the main thread and, on success, sets the image and pushes the views
 * again.
 */
package com.Zenrilor.ZenrilorMobile.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ZenrilorWidgetProvider extends AppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for (int i = 0; i < appWidgetIds.length; i++) {
      int appWidgetId = appWidgetIds[i];
      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
      // A widget id is skipped when there are no friendships, so that widget gets no update from
      // this pass.
      if (Injector.get().dataManager().getFriendships().isEmpty()) {
        continue;
      }
      Friendship friendship = Injector.get().dataManager().getFriendships().get(0);
      Person person = friendship.getPerson();

      // The task keeps this RemoteViews reference, so its later update re-sends whatever text has
      // been set on the same object by then.
      new BitmapTask(person.getLargeImagePath(), R.id.settingsProfileImage, remoteViews, appWidgetManager, appWidgetId).execute();

      remoteViews.setTextViewText(R.id.settingsTextView, person.getFullName());

      String outstanding;
      FriendshipBalance balance = friendship.getPrimaryBalance();
      // The sign of the primary balance picks both colour and phrase; a null or zero balance falls
      // through to "settled up" in dark text.
      if (balance != null && balance.getAmount() < 0) {
        remoteViews.setTextColor(R.id.amountTextView, context.getResources().getColor(R.color.main_red));
        outstanding = "you owe";
      } else if (balance != null && balance.getAmount() > 0) {
        remoteViews.setTextColor(R.id.amountTextView, context.getResources().getColor(R.color.main_green));
        outstanding = "owes you";
      } else {
        remoteViews.setTextColor(R.id.amountTextView, context.getResources().getColor(R.color.dark_text));
        outstanding = "settled up";
      }

      // The amount is appended only when non-zero, so settled friendships show just the phrase.
      if (balance != null && balance.getAmount() != 0.0) {
        outstanding = outstanding + " " + UIUtilities.currencyDisplayString(balance);
      }

      // With several currencies the primary-balance text is discarded and rebuilt from every
      // balance. A zero balance gets no phrase, only its amount. The loop runs at least twice, so
      // the string always ends in " + " and the trim below cannot go negative.
      if (friendship.getBalance().size() > 1) {
        outstanding = "";
        for (FriendshipBalance currencyBalance : friendship.getBalance()) {
          if (currencyBalance.getAmount() > 0) {
            outstanding += "owes you ";
          } else if (currencyBalance.getAmount() < 0) {
            outstanding += "you owe ";
          }
          outstanding += UIUtilities.currencyDisplayString(currencyBalance) + " + ";
        }
        // drop the trailing " + " separator
        outstanding = outstanding.substring(0, outstanding.length() - 3);
      }

      remoteViews.setTextViewText(R.id.amountTextView, outstanding);
      appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
  }

  private class BitmapTask extends AsyncTask<String, String, Bitmap> {

    String url;
    RemoteViews views;
    AppWidgetManager manager;
    int widgetId;
    int viewId;

    public BitmapTask(String url, int viewId, RemoteViews views, AppWidgetManager manager, int widgetId) {
      this.url = url;
      this.viewId = viewId;
      this.views = views;
      this.manager = manager;
      this.widgetId = widgetId;
    }

    /**
     * Returns null for a null url or on IOException; BitmapFactory.decodeStream also returns null
     * for undecodable data.
     */
    private Bitmap getImageBitmap(String url) {
      Bitmap bm = null;
      try {
        if (url == null) {
          return null;
        }
        URL aURL = new URL(url);
        URLConnection conn = aURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        bm = BitmapFactory.decodeStream(bis);
        bis.close();
        is.close();
      } catch (IOException e) {
      }
      return bm;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
      // execute() is called with no arguments, so the URL comes from the constructor field, not
      // params.
      return getImageBitmap(url);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
      // When no bitmap arrives, the widget keeps the text-only update from onUpdate.
      if (result != null) {
        views.setImageViewBitmap(viewId, result);
        manager.updateAppWidget(widgetId, views);
      }
    }
  }
}
