/*
 * Handles incoming cloud messages. For each regular message with extras it requests an expedited
 * sync. It then either logs the extras' keys when the "message" field is missing, or posts a
 * notification when notifications are enabled and a user is logged in. sendNotification records
 * every posted alert in the static set currentlyActiveNotificationsInfos and always posts under
 * the same ID, so each new alert replaces the one shown; once more than one is recorded, the
 * notification becomes an inbox summary of the latest three titles. Tapping opens the splash
 * screen with type and tag extras, and with a single alert a primary action button chosen from the
 * alert type is added.
 */
package com.Zenrilor.ZenrilorMobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.Zenrilor.ZenrilorMobile.data.NotificationInfo;
import com.Zenrilor.ZenrilorMobile.data.NotificationType;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.jobs.ZenrilorSyncAdapter;
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.LinkedHashSet;
import java.util.LinkedList;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra keys written by launchIntentForParams onto the splash-screen intent; the action-type
     * strings below are the values stored under the action_code key and also serve as the action
     * button labels.
     */
    public static final String NOTIF_LAUNCH_INTENT_EXTRA_TYPE = "type";
    public static final String NOTIF_LAUNCH_INTENT_EXTRA_TAG = "tag";
    public static final String NOTIF_LAUNCH_INTENT_EXTRA_ACTION_CODE = "action_code";
    /**
     * Distinct request codes keep the content PendingIntent and the action-button PendingIntent
     * apart even when their intents compare equal, so FLAG_UPDATE_CURRENT on one does not
     * overwrite the other.
     */
    private static final int PENDINGINTENT_REQUEST_CODE_CONTENT = 0;
    private static final int PENDINGINTENT_REQUEST_CODE_PRIMARY_ACTION = 1;

    public static final String NOTIF_LAUNCH_ACTION_TYPE_ADD_BILL = "Add Bill";
    public static final String NOTIF_LAUNCH_ACTION_TYPE_COMMENT = "Comment";
    public static final String NOTIF_LAUNCH_ACTION_TYPE_REPLY = "Reply";
    public static final String NOTIF_LAUNCH_ACTION_TYPE_UNDELETE = "Undelete";


    /**
     * Shared by every receiver instance in the process and created lazily on first use; insertion
     * order gives the oldest-to-newest order the inbox style reads from. Nothing in this class
     * removes entries.
     */
    public static LinkedHashSet<NotificationInfo> currentlyActiveNotificationsInfos;

    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.

        String messageType = gcm.getMessageType(intent);
        Bundle extras = intent.getExtras();
        // Only regular GCM messages are handled; other message types are ignored.
        if (extras != null && !extras.isEmpty() // has effect of unparcelling Bundle
                && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

            // Extract the payload from the message
            String message = extras.getString("message");
            // A missing type falls back to "-1" so that Integer.parseInt in sendNotification still
            // receives a number.
            String type = extras.getString("t"); // type of message
            if (type == null) {
                type = "-1";
            }
            // Later keys overwrite earlier ones, so when several id keys are present the last one
            // checked wins; e.g. extras with both eid and gid give gid, and bank_account_id beats
            // all the others.
            String tag = null;
            if (extras.containsKey("eid")) {
                tag = extras.getString("eid");
            }
            if (extras.containsKey("gid")) {
                tag = extras.getString("gid");
            }
            if (extras.containsKey("id")) {
                tag = extras.getString("id");
            }
            if (extras.containsKey("biller_account_id")) {
                tag = extras.getString("biller_account_id");
            }
            if (extras.containsKey("bank_account_id")) {
                tag = extras.getString("bank_account_id");
            }

            //  Kickoff a sync
            Bundle settingsBundle = new Bundle();
            // The sync is requested for every regular message with extras, whether or not a
            // notification is later shown or notifications are disabled.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putInt("kSWSyncType", 0);
            ContentResolver.requestSync(ZenrilorSyncAdapter.ACCOUNT, "com.Zenrilor.ZenrilorMobile.content", settingsBundle);

            // Get SharedPreferences
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // A message without a text payload shows nothing; the extras are logged instead, and
            // any failure while building that log is reported rather than thrown out of the
            // receiver.
            if (message == null) {
                try {
                    String logdiag = extras.toString();
                    // From Lollipop on, only the key names are logged through api21Diagnostics,
                    // not the whole Bundle's string form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        logdiag = api21Diagnostics(extras);
                    }
                    Crashlytics.log(Log.DEBUG, GcmBroadcastReceiver.class.toString(), logdiag);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else if (sharedPrefs.getBoolean("notification_disabled", false) == false && Injector.get().currentUserMetadata().isUserLoggedIn()) {
                sendNotification(context, message, type, tag);
            }
        }

        // Reached on every path, including ignored message types, so the broadcast always reports
        // success.
        setResultCode(Activity.RESULT_OK);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String api21Diagnostics(Bundle bundle) {
        return TextUtils.join(", ", bundle.keySet());
    }

    private void sendNotification(Context context, String msg, String type, String tag) {
        // A single fixed ID means each notify call replaces the notification already shown, which
        // is why earlier alerts are kept in the set and summarized.
        final int notifyID = 1;
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder;
        NotificationCompat.Action action = null;
        String title;
        String text;

        if (currentlyActiveNotificationsInfos == null) {
            currentlyActiveNotificationsInfos = new LinkedHashSet<NotificationInfo>();
        }

        mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The first line of the message is the title, the rest is the body text.
        // If multiple alerts are active, they are summarized in an inbox style notification.

        // Handle Messages conditionally
        NotificationCompat.InboxStyle inboxStyle = null;
        // e.g. "Bill added\nDinner\n$20" gives title "Bill added" and text "Dinner\n$20". A
        // single-line message stays whole as the title with null text, and so does one ending in a
        // lone newline, since split drops trailing empty strings.
        String[] messageLines = msg.split("\n");
        title = msg;
        text = null;
        if (messageLines.length >= 2) {
            title = messageLines[0];
            text = msg.substring(msg.indexOf("\n")+1);
        }

        // type must be an integer string here; the constructor turns the int into the
        // NotificationType later read through currentNotificationInfo.type.
        NotificationInfo currentNotificationInfo = new NotificationInfo(title, text, tag, Integer.parseInt(type));
        currentlyActiveNotificationsInfos.add(currentNotificationInfo);

        if (currentlyActiveNotificationsInfos.size() > 1 ) { // set style to inbox
            title = String.format(context.getString(R.string.x_new_alerts), String.valueOf(currentlyActiveNotificationsInfos.size()));
            text = context.getString(R.string.touch_to_view_all_new_activity);

            LinkedList<NotificationInfo> notifInfosList = new LinkedList<NotificationInfo>(currentlyActiveNotificationsInfos);

            inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(title);
            // Worked example: 5 recorded alerts give threshold 2, so indices 4, 3 and 2 are added
            // newest first and the summary uses and_x_others with 2. With 4 alerts the threshold
            // is 1 and and_1_other is used; with 2 or 3 every title is shown and no summary is
            // set.
            int threshold = 0;
            if (notifInfosList.size() > 3) {
                // take last 3 events
                threshold = notifInfosList.size() - 3;
            }
            for (int index = notifInfosList.size() - 1; index >= threshold; index--) {
                NotificationInfo notificationInfo = notifInfosList.get(index);
                inboxStyle.addLine(notificationInfo.title);
            }

            if (threshold > 0) {
                // inform the user that there are more then 3 alerts
                if (threshold == 1) {
                    inboxStyle.setSummaryText(context.getString(R.string.and_1_other));
                } else {
                    inboxStyle.setSummaryText(String.format(context.getString(R.string.and_x_others), threshold));
                }
            }
        } else { // there is only one, change the text if possible
            // With one alert and no body, the message moves into the text and "Zenrilor" becomes
            // the title.
            if (currentNotificationInfo.text == null) {
                text = currentNotificationInfo.title;
                title = "Zenrilor";
            }
        }

        mBuilder =
                new NotificationCompat.Builder(context)
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
                                | Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setTicker(msg)
                        .setColor(ContextCompat.getColor(context, R.color.notif_green));

        if (inboxStyle != null) {
            mBuilder.setStyle(inboxStyle);
        }

        boolean deviceOverrideDisableVibrate = false;
        boolean deviceOverrideDisableSound = false;

        // if device is in silent mode, the OS overrides the default sound and vibrate. We need to respect that
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // RINGER_MODE_SILENT falls through into the vibrate case, so silent mode disables both
        // vibration and sound, vibrate mode disables only sound, and normal mode leaves both
        // allowed.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                deviceOverrideDisableVibrate = true;
                deviceOverrideDisableSound = true;
            case AudioManager.RINGER_MODE_VIBRATE:
                deviceOverrideDisableSound = true;
            default:
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int defaults = 0;
        if (sharedPrefs.getBoolean("notification_vibrate", true) && !deviceOverrideDisableVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Lights follow only the user preference, on by default; the ringer mode does not affect
        // them.
        if (sharedPrefs.getBoolean("notification_lights", true)) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        // Replaces the defaults set on the builder above; sound is left out of this mask and
        // handled through setSound so the user's chosen tone can be used.
        mBuilder.setDefaults(defaults);

        if (!deviceOverrideDisableSound) {
            // If the user never picked a sound, the fallback is the system default
            // notification URI.
            String sound = sharedPrefs.getString("notification_sound", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
            mBuilder.setSound(Uri.parse(sound));
        }

        // Add a primary action when only a single notification is active
        String intentType = Integer.toString(NotificationType.INVALID.value);
        if (currentlyActiveNotificationsInfos.size() == 1) {
            intentType = type;
            // The icon helper covers the same cases as the action-code helper, so whenever
            // actionCode is non-null a real icon resource is found rather than the 0 fallback.
            String actionCode = getActionCodeForNotificationType(currentNotificationInfo.type);

            if (actionCode != null) {
                Intent actionIntent = launchIntentForParams(context, currentNotificationInfo.tag, Integer.toString(currentNotificationInfo.type.value), actionCode);

                PendingIntent pendingActionIntent = PendingIntent.getActivity(context,
                        PENDINGINTENT_REQUEST_CODE_PRIMARY_ACTION,
                        actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                int icon = getIconForNotificationType(currentNotificationInfo.type);

                action = new NotificationCompat.Action(icon,
                        actionCode, pendingActionIntent);
            }
        }

        // The content intent carries no action code, so the splash screen receives only type and
        // tag.
        Intent launchIntent = launchIntentForParams(context, tag, intentType, null);

        PendingIntent contentIntent = PendingIntent.getActivity(context, PENDINGINTENT_REQUEST_CODE_CONTENT,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);

        if (action != null) {
            mBuilder.addAction(action);
        }

        mNotificationManager.notify(notifyID, mBuilder.build());
    }

    /**
     * Maps an alert type to the label used both as the button title and as the action_code extra;
     * types without a case give null, which means no action button.
     */
    private String getActionCodeForNotificationType(NotificationType notificationType) {
        String actionCode;
        switch (notificationType) {
            case COMMENT_ADDED:
                actionCode = NOTIF_LAUNCH_ACTION_TYPE_REPLY;
                break;
            case EXPENSE_ADDED:
            case EXPENSE_UPDATED:
            case EXPENSE_UNDELETED:
                actionCode = NOTIF_LAUNCH_ACTION_TYPE_COMMENT;
                break;
            case EXPENSE_DELETED:
            case GROUP_DELETED:
                actionCode = NOTIF_LAUNCH_ACTION_TYPE_UNDELETE;
                break;
            case ADDED_TO_GROUP:
                actionCode = NOTIF_LAUNCH_ACTION_TYPE_ADD_BILL;
                break;
            default:
                actionCode = null;
        }
        return actionCode;
    }

    private int getIconForNotificationType(NotificationType notificationType) {
        int iconRes;
        switch (notificationType) {
            case COMMENT_ADDED:
                iconRes = R.drawable.ic_reply_white;
                break;
            case EXPENSE_ADDED:
            case EXPENSE_UPDATED:
            case EXPENSE_UNDELETED:
                iconRes = R.drawable.ic_comment_white;
                break;
            case EXPENSE_DELETED:
            case GROUP_DELETED:
                iconRes = R.drawable.ic_restore_white;
                break;
            case ADDED_TO_GROUP:
                iconRes = R.drawable.ic_add_white;
                break;
            default:
                iconRes = 0;
        }
        return iconRes;
    }

    /**
     * Builds the intent that opens ZenrilorSplashScreen, adding each extra only when its value is
     * non-null; with a null tag the intent action is also left null.
     */
    private Intent launchIntentForParams(Context context, String tag, String type, String actionCode) {
        Intent launchIntent = new Intent(context, ZenrilorSplashScreen.class);

        String action = tag;
        if (type != null) {
            launchIntent.putExtra(GcmBroadcastReceiver.NOTIF_LAUNCH_INTENT_EXTRA_TYPE, type);
        }
        if (tag != null) {
            launchIntent.putExtra(GcmBroadcastReceiver.NOTIF_LAUNCH_INTENT_EXTRA_TAG, tag);
            action += "," + tag;
        }
        if (actionCode != null) {
            launchIntent.putExtra(GcmBroadcastReceiver.NOTIF_LAUNCH_INTENT_EXTRA_ACTION_CODE, actionCode);
        }

        // The action makes intents for different tags distinct so their PendingIntents are not shared.
        launchIntent.setAction(action);

        return launchIntent;
    }
}
