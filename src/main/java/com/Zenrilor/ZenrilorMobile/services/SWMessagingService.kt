/*
 * Receives Firebase data messages, turns each into a single system notification, and reports
 * receipts and device push tokens to the server. onMessageReceived reads the payload fields and
 * resolves an optional navigation request from an app link or a behavior JSON. It then records the
 * message through createNotificationInfo and calls sendNotification, which summarizes every active
 * alert and finally reports receipts through notifyReceiptOfNotification. The companion object's
 * active-alert set is shared across service instances and only emptied by
 * clearActiveNotifications. onNewToken caches the token and submits it, together with any replaced
 * token, on an IO coroutine.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.FileUriExposedException
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.PushNotifications
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Date
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SWMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata
    @Inject
    lateinit var messagingServiceHelper: SWMessagingServiceHelper

    /**
     * Injection runs at construction, so every lateinit field is set before Firebase invokes any
     * callback on this service.
     */
    init {
        Injector.get().inject(this)
    }

    /**
     * Splits the body at its first newline into title and content and records the result in the
     * shared active set, which keeps insertion order. For example, "Paid you\nfor lunch\nthanks"
     * gives title "Paid you" and content "for lunch\nthanks". A body without a newline becomes the
     * title with null content. notificationType must be numeric, or toInt throws.
     */
    private fun createNotificationInfo(body: String, notificationType: String, tag: String?, notificationId: String?): NotificationInfo {
        val delimiterIndex = body.indexOf("\n")
        var title = body
        var content: String? = null
        // Kotlin's split keeps trailing empty parts, so "Paid you\n" also passes this check and
        // yields content "".
        if (body.split(Regex("\n")).toTypedArray().size >= 2) {
            title = body.split(Regex("\n")).toTypedArray()[0]
            content = body.substring(delimiterIndex + 1)
        }
        val notification = NotificationInfo(title, content, tag, notificationType.toInt())
        notification.notificationId = notificationId
        currentlyActiveNotificationsInfos.add(notification)
        return notification
    }

    /**
     * Chooses the single action button offered for a lone alert; null means the notification gets
     * no button.
     */
    private fun getActionCodeForNotificationType(notificationType: NotificationType): NotificationActionType? {
        when (notificationType) {
            NotificationType.ADDED_TO_GROUP -> return NotificationActionType.ADD_EXPENSE
            NotificationType.COMMENT_ADDED -> return NotificationActionType.REPLY
            NotificationType.EXPENSE_ADDED, NotificationType.EXPENSE_UNDELETED, NotificationType.EXPENSE_UPDATED -> return NotificationActionType.COMMENT
            NotificationType.EXPENSE_DELETED -> return NotificationActionType.UNDELETE_EXPENSE
            NotificationType.GROUP_DELETED -> return NotificationActionType.UNDELETE_GROUP
            NotificationType.P2P_FUNDING_SOURCE_ERROR -> return NotificationActionType.FIX_CONNECTION_ISSUE
            NotificationType.P2P_KYC_APPROVED -> return NotificationActionType.CONNECT_A_FUNDING_SOURCE
            NotificationType.P2P_PAYMENT_RECEIVED_REMINDER, NotificationType.P2P_PAYMENT_RECEIVED -> return NotificationActionType.ACCEPT_PAYMENT
            else -> return null
        }
    }

    /**
     * Builds a white 36dp bitmap icon for the action button. The P2P types have an action but no
     * icon here, so their button is built with a null icon.
     */
    private fun getIconForNotificationType(notificationType: NotificationType): Icon? {
        var icon: GoogleMaterial.Icon? = null
        when (notificationType) {
            NotificationType.ADDED_TO_GROUP -> icon = GoogleMaterial.Icon.gmd_add
            NotificationType.COMMENT_ADDED -> icon = GoogleMaterial.Icon.gmd_reply
            NotificationType.EXPENSE_ADDED, NotificationType.EXPENSE_UNDELETED, NotificationType.EXPENSE_UPDATED -> icon = GoogleMaterial.Icon.gmd_insert_comment
            NotificationType.GROUP_DELETED, NotificationType.EXPENSE_DELETED -> icon = GoogleMaterial.Icon.gmd_restore
            else -> icon = null
        }
        if (icon != null) {
            val drawable = IconicsDrawable(context, icon)
            drawable.colorInt = ContextCompat.getColor(context, R.color.white)
            drawable.sizeDp = 36
            return Icon.createWithBitmap(drawable.toBitmap())
        }
        return null
    }

    /**
     * Collects the non-empty ids of all active alerts, so the opened screen receives every pending
     * id rather than only the newest one.
     */
    private fun getNotificationIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        for (info in currentlyActiveNotificationsInfos) {
            if (!TextUtils.isEmpty(info.notificationId)) {
                ids.add(info.notificationId)
            }
        }
        return ids
    }

    /**
     * Used as an expression, this when must cover every NotificationActionType, so a new constant
     * will not compile until it gets a title here.
     */
    private fun getTitleForAction(notificationAction: NotificationActionType): String {
        return when (notificationAction) {
            NotificationActionType.ADD_EXPENSE -> getString(R.string.add_expense)
            NotificationActionType.ACCEPT_PAYMENT -> getString(R.string.accept_payment)
            NotificationActionType.CONNECT_A_FUNDING_SOURCE -> getString(R.string.connect_a_funding_source)
            NotificationActionType.FIX_CONNECTION_ISSUE -> getString(R.string.fix_connection_issue)
            NotificationActionType.COMMENT -> getString(R.string.add_a_comment)
            NotificationActionType.REPLY -> getString(R.string.reply)
            NotificationActionType.UNDELETE_EXPENSE -> getString(R.string.undelete_expense)
            NotificationActionType.UNDELETE_GROUP -> getString(R.string.undelete_group)
        }
    }

    /**
     * Every intent targets the splash screen and carries its data as extras. Extras do not count
     * when Android compares PendingIntents, so the intent action is set to a distinct value.
     * Without it, FLAG_UPDATE_CURRENT would merge alerts for different targets into one
     * PendingIntent.
     */
    private fun launchIntentForParams(tag: String?, type: String?, notificationActionCode: NotificationActionType?, navigationRequest: NavigationRequest?): Intent {
        val intent = Intent(context, ZenrilorSplashScreen::class.java)

        if (type != null) {
            intent.putExtra(NOTIF_LAUNCH_INTENT_EXTRA_TYPE, type)
        }

        var actionString = tag
        if (tag != null) {
            intent.putExtra(NOTIF_LAUNCH_INTENT_EXTRA_TAG, tag)
            actionString += "," + tag
        }

        if (notificationActionCode != null) {
            // The explicit cast selects the Parcelable overload of putExtra for the enum value.
            intent.putExtra(NOTIF_LAUNCH_INTENT_EXTRA_ACTION_CODE, notificationActionCode as Parcelable)
        }

        val notificationIds = getNotificationIds()
        if (!notificationIds.isEmpty()) {
            intent.putStringArrayListExtra(NOTIF_LAUNCH_INTENT_EXTRA_IDS, notificationIds)
        }

        // A navigation request replaces the tag-based action with its hash code. When there is no
        // tag and no request, the action stays null.
        if (navigationRequest != null) {
            intent.putExtra("extra_navigion_request", navigationRequest)
            actionString = navigationRequest.hashCode().toString()
        }
        intent.action = actionString
        return intent
    }

    /**
     * Submits every receipt held by PushNotifications. Only a response containing "success" marks
     * those ids as submitted; on failure the error is logged and the receipts stay pending for the
     * next call.
     */
    private fun notifyReceiptOfNotification() {
        val pushNotifications = PushNotifications
        if (!pushNotifications.getReceivedNotifications().isEmpty()) {
            val params = HashMap<String, Any>()
            // The key set of this snapshot is what gets marked, so receipts added while the
            // request is in flight are not marked by it.
            val receivedNotifications = pushNotifications.getReceivedNotifications()
            params["push_notifications"] = receivedNotifications
            coreApi.putPushNotificationStatus(params, object : CoreApi.ApiCallback {
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    FirebaseCrashlytics.getInstance().log(errorMessage)
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    if (responseData.containsKey("success")) {
                        val notificationIds = receivedNotifications.keys
                        PushNotifications.setReceivedNotificationsSubmitted(notificationIds)
                    }
                }
            })
        }
    }

    /**
     * Always posts under notification id 1, so each call replaces the previous alert with one that
     * reflects the whole active set.
     */
    private fun sendNotification(currentNotificationInfo: NotificationInfo, tickerText: String, navigationRequest: NavigationRequest?) {
        var title: String? = currentNotificationInfo.title
        var text: String? = currentNotificationInfo.text
        val style: Notification.Style?
        if (currentlyActiveNotificationsInfos.size > 1) {
            // With several active alerts, the title becomes a count and the inbox lists at most
            // the three newest titles.
            title = String.format(context.getString(R.string.x_new_alerts), currentlyActiveNotificationsInfos.size.toString())
            text = context.getString(R.string.touch_to_view_all_new_activity)
            val infos = LinkedList<NotificationInfo>(currentlyActiveNotificationsInfos)
            val inboxStyle = Notification.InboxStyle()
            style = inboxStyle
            inboxStyle.setBigContentTitle(title)

            var startingIndex = 0
            // With 5 alerts, startingIndex is 2, so indexes 4, 3 and 2 are listed and the summary
            // reads "and 2 others". With 4 alerts, startingIndex is 1 and the summary reads "and 1
            // other".
            if (infos.size > 3) {
                startingIndex = infos.size - 3
            }

            // Newest alerts first
            for (i in infos.size - 1 downTo startingIndex) {
                inboxStyle.addLine(infos[i].title)
            }

            if (startingIndex > 0) {
                if (startingIndex == 1) {
                    inboxStyle.setSummaryText(context.getString(R.string.and_1_other))
                } else {
                    inboxStyle.setSummaryText(String.format(context.getString(R.string.and_x_others), startingIndex.toString()))
                }
            }
        } else {
            style = null
            // A lone alert without content shows its body as the text under a fixed app title.
            if (currentNotificationInfo.text == null) {
                text = currentNotificationInfo.title
                title = "Tabshare"
            }
        }
        // BigTextStyle applies only in the single-alert case; the inbox style takes precedence
        // otherwise.
        val bigTextStyle = style ?: Notification.BigTextStyle().bigText(text)

        // Build the notification using the helper that specifies the channelId.
        val channelId = messagingServiceHelper.getNotificationChannelIdForType(currentNotificationInfo.type)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = messagingServiceHelper
                .getNotificationBuilderForChannel(channelId, title, text)
                .setStyle(bigTextStyle)
                .setTicker(tickerText)
                .setNumber(currentlyActiveNotificationsInfos.size)
                .setColor(ContextCompat.getColor(context, R.color.main_green))

        var action: Notification.Action? = null
        var notificationType = NotificationType.INVALID.value.toString()
        // The real type and the action button are given only when exactly one alert is active. A
        // grouped notification passes the INVALID type, so opening it is not tied to one alert's
        // type.
        if (currentlyActiveNotificationsInfos.size == 1) {
            notificationType = currentNotificationInfo.type.value.toString()
            val actionCode = getActionCodeForNotificationType(currentNotificationInfo.type)
            if (actionCode != null) {
                val actionIntent = launchIntentForParams(currentNotificationInfo.tag, currentNotificationInfo.type.value.toString(),
                        actionCode, null)
                // The action and the content PendingIntents use different request codes, so
                // neither overwrites the other's extras.
                val contentIntent = PendingIntent.getActivity(context, PENDINGINTENT_REQUEST_CODE_PRIMARY_ACTION,
                        actionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val actionBuilder = Notification.Action.Builder(
                        getIconForNotificationType(currentNotificationInfo.type),
                        getTitleForAction(actionCode),
                        contentIntent)
                action = actionBuilder.build()
            }
        }

        val launchIntent = launchIntentForParams(currentNotificationInfo.tag, notificationType, null, navigationRequest)
        val pendingIntent = PendingIntent.getActivity(
                context, PENDINGINTENT_REQUEST_CODE_CONTENT,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(pendingIntent)

        if (action != null) {
            notificationBuilder.addAction(action)
        }

        // When building or posting raises FileUriExposedException, the notification is posted
        // again without a sound. Any other exception is rethrown.
        try {
            notificationManager.notify(1, notificationBuilder.build())
        } catch (e: Exception) {
            if (e !is FileUriExposedException) {
                throw e
            }
            notificationBuilder.setSound(null)
            notificationManager.notify(1, notificationBuilder.build())
        }

        // Receipts are reported only after the notification has been posted; an exception rethrown
        // above skips this report.
        notifyReceiptOfNotification()
    }

    /**
     * Only data messages are handled; a message with an empty data map is ignored.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val receivedTime = Date()
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data

            val message = data["message"]
            var notificationType = data["t"]
            var tag: String? = null
            if (notificationType == null) {
                notificationType = "-1"
            }
            // The later checks overwrite the earlier ones, so "id" wins over "gid", and "gid" wins
            // over "eid".
            if (data.containsKey("eid")) {
                tag = data["eid"]
            }
            if (data.containsKey("gid")) {
                tag = data["gid"]
            }
            if (data.containsKey("id")) {
                tag = data["id"]
            }

            val notificationBehavior = if (data["behavior"] != null) data["behavior"] else ""
            // When "nid" is missing, the id stays empty, so no receipt is recorded for it later.
            var notificationId: String? = ""
            if (data.containsKey("nid")) {
                notificationId = data["nid"]
            }

            val appLink = data["a"]
            var navigationRequest: NavigationRequest? = null

            // The app-link path is placed on a fixed web base URL so the shared app-link parser
            // can resolve it into a navigation request.
            if (appLink != null) {
                val uri = Uri.parse("https://www.tabshare.example/$appLink")
                navigationRequest = AppLinkUtils.getNavigationRequestForAppLinkPath(uri, context, false)
            }

            // The behavior JSON is parsed only when no app link produced a request. It must hold a
            // "fullscreen_ad" object to become a web-view navigation. A parse IOException is
            // recorded, and the alert is still shown without navigation.
            if (navigationRequest == null && notificationBehavior != null && !TextUtils.isEmpty(notificationBehavior)) {
                val responseParser = CoreApi.CoreApiResponseParser(NOTIF_LAUNCH_INTENT_EXTRA_AD, object : TypeReference<HashMap<String, Any>>() {})
                try {
                    val response = responseParser.parseResponse(ByteArrayInputStream(notificationBehavior.toByteArray()))
                    if (response[NOTIF_LAUNCH_INTENT_EXTRA_AD] != null) {
                        val ad = response[NOTIF_LAUNCH_INTENT_EXTRA_AD] as? HashMap<String, Any>
                        if (ad != null) {
                            val key: WebViewNavigationKey = ProFeatureUtils.WebViewScreenIntentBuilder(context)
                                    .forFullScreenAd(ad)
                                    .buildKey()
                            navigationRequest = NavigationKeyRequest(key)
                        }
                    }
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            val settings = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing message logs the payload keys and shows nothing. A disabled preference or
            // a logged-out user drops the alert before it enters the active set, so it never
            // counts toward grouping.
            when {
                message == null -> {
                    FirebaseCrashlytics.getInstance().log(SWMessagingService::class.java.toString() + ": " + TextUtils.join(", ", data.keys))
                    return
                }
                settings.getBoolean("notification_disabled", false) || !currentUserMetadata.isUserLoggedIn -> return
                else -> {
                    // The alert is recorded as active and received before posting, so
                    // sendNotification and its receipt report both include it.
                    val currentNotificationInfo = createNotificationInfo(message, notificationType, tag, notificationId)
                    if (!TextUtils.isEmpty(notificationId)) {
                        PushNotifications.addPushNotification(notificationId!!, receivedTime)
                    }
                    sendNotification(currentNotificationInfo, message, navigationRequest)
                }
            }
        }
    }

    /**
     * The token is cached for refreshToken and submitted off the main thread on a new IO coroutine
     * scope.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        REFRESH_TOKEN = newToken
        CoroutineScope(Dispatchers.IO).launch {
            sendDevicePushTokenToServer(modernCoreApi, newToken, messagingServiceHelper)
        }
    }

    companion object {
        const val NOTIF_LAUNCH_INTENT_EXTRA_TYPE = "type"
        private const val PENDINGINTENT_REQUEST_CODE_CONTENT = 0
        private const val PENDINGINTENT_REQUEST_CODE_PRIMARY_ACTION = 1
        const val NOTIF_LAUNCH_INTENT_EXTRA_TAG = "tag"
        private const val NOTIF_LAUNCH_INTENT_EXTRA_AD = "fullscreen_ad"
        const val NOTIF_LAUNCH_INTENT_EXTRA_ACTION_CODE = "action_code"
        const val NOTIF_LAUNCH_INTENT_EXTRA_IDS = "notification_ids"
        /**
         * This is the only call in this class that empties the active set; until it runs, alerts
         * keep accumulating into the grouped notification.
         */
        @JvmStatic fun clearActiveNotifications() = currentlyActiveNotificationsInfos.clear()
        /**
         * Lives for the process and is shared across service instances, so grouping spans separate
         * message deliveries.
         */
        private val currentlyActiveNotificationsInfos = LinkedHashSet<NotificationInfo>()
        private var REFRESH_TOKEN: String? = null
        /**
         * Returns the cached token. When the cache is empty, this getter starts an asynchronous
         * fetch and returns the current value, possibly null; a later read sees the fetched token.
         */
        @JvmStatic
        val refreshToken: String?
            get() {
                if (TextUtils.isEmpty(REFRESH_TOKEN)) {
                    retrieveToken()
                }
                return REFRESH_TOKEN
            }
        /**
         * The fetch result is written in the completion listener. A failed task is recorded and
         * leaves the cache unchanged.
         */
        private fun retrieveToken() {
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> if (!task.isSuccessful) {
                    task.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    return@addOnCompleteListener
                }
                    REFRESH_TOKEN = task.result
                }
            } catch (ex: IOException) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Submits the current token with its active flag and channel permissions. If the last
         * stored token has a different id, that token is also sent, marked inactive. For example,
         * stored "A" and new "B" send [B active, A inactive], while a matching id sends only the
         * current token. Unreadable stored JSON is recorded and treated as no previous token.
         */
        suspend fun sendDevicePushTokenToServer(modernCoreApi: ModernCoreApi, fcmToken: String, serviceHelper: SWMessagingServiceHelper) {
            val prefs: Prefs_ = Injector.get().prefs()
            val currentToken = Token(id = fcmToken,
                    active = serviceHelper.isPushTokenActive(),
                    permissions = serviceHelper.getUserNotificationChannelSettings())
            val tokens = arrayListOf(currentToken)
            val tokenJson = prefs.userNotificationPermissions().getOr(null)

            var oldToken: Token? = null
            if (!tokenJson.isNullOrBlank()) {
                try {
                    oldToken = Utils.sharedMapper.readValue(tokenJson, Token::class.java)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // A previously submitted token that was replaced is reported as inactive
            if (oldToken != null && oldToken.id != fcmToken) {
                tokens.add(oldToken.copy(active = false))
            }

            // Only a successful submission stores the current token and its submission time.
            // Failure and precondition results just log, so the stored old token remains and is
            // sent again as inactive on the next call.
            when (val result = modernCoreApi.submitPushTokensBulk(tokens)) {
                is ModernCoreApi.ApiResponse.Success -> {
                    prefs
                            .edit()
                            .userNotificationPermissions()
                            .put(Utils.sharedMapper.writeValueAsString(currentToken))
                            .apply()
                    prefs
                            .edit()
                            .pushTokenSubmissionTime()
                            .put(System.currentTimeMillis())
                            .apply()
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.log("Push token submission failed with: ${result.error.detail}")
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.log("Push token submission failed")
                }
            }
        }
    }
}
