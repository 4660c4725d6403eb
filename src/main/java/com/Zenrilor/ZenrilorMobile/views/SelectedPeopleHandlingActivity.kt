/*
 * Sends a set of chosen people to the server, either adding them to a group when the navigation
 * key carries a group id or creating friendships when it does not, and then closes this screen.
 * onCreate reads the key and starts one of two API calls. Each request carries the people, the
 * optional group id and a probe of the device's messaging apps and telephony state. On success the
 * returned users are stored through the data manager, and showHandDeliveryDialog either closes at
 * once with a result or first asks the user to send a prepared text. On failure an error dialog is
 * shown, and its button closes the screen without a result.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.FriendHandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.GroupHandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.HandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult

@NavigationDestination(SelectedPeopleHandlingNavigationKey::class)
class SelectedPeopleHandlingActivity : PinCompatActivity() {
    /**
     * Typed handle whose key supplies the people and group id, and through which the screen
     * closes, with or without a result.
     */
    val navigation: TypedNavigationHandle<SelectedPeopleHandlingNavigationKey> by navigationHandle()

    /**
     * A null value selects the friend path. A non-null value selects the group path and is also
     * sent as "group_id" and attached to the group tracking event.
     */
    private var groupId: Long? = null
    private lateinit var selectedPeople: ArrayList<NamedObject>

    /**
     * Assigned only in showHandDeliveryDialog, which runs before any call to
     * handleAddSelectedPeopleSuccess, so the result is set by the time it is read.
     */
    private lateinit var result: SelectPeopleResult

    private lateinit var coreApi: CoreApi
    private lateinit var dataManager: DataManager

    /**
     * Called only from onCreate when groupId is non-null, which is what makes the groupId!! in the
     * success callback hold.
     */
    private fun addSelectedPeopleToGroup() {
        findViewById<LinearLayout>(R.id.progressBar).visibility = View.VISIBLE

        coreApi.addUsersToGroup(object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, *>?) {
                handleAddSelectedPeopleFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, *>) {
                // View changes in the callbacks go through runOnUiThread, so they reach the main
                // thread whichever thread delivers the response.
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.progressBar).visibility = View.GONE
                }
                // The returned users become the stored group members, and their ids become the
                // screen's result.
                val users = responseData["users"] as ArrayList<Person>?
                val clientMessages = responseData["client_delivered_messages"] as ArrayList<*>?

                if (users != null) {
                    dataManager.addUsersToGroup(users, groupId!!)

                    showHandDeliveryDialog(ArrayList(users.map { it.id }), clientMessages, true)
                } else {
                    // When there is no users list, the failure dialog appears only if the response
                    // holds an "errors" entry; that entry's string form becomes the message.
                    val errors = responseData["errors"]

                    if (errors != null) {
                        handleAddSelectedPeopleFailure(errors.toString())
                    }
                }
            }
        }, getRequestParams())
    }

    /**
     * Follows the same path as the group call, but stores Friendship objects through addFriends
     * and passes isForGroups as false.
     */
    private fun addSelectedPeopleAsFriends() {
        findViewById<LinearLayout>(R.id.progressBar).visibility = View.VISIBLE

        coreApi.createFriends(object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, *>?) {
                handleAddSelectedPeopleFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, *>) {
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.progressBar).visibility = View.GONE
                }
                val users = responseData["users"] as ArrayList<Friendship>?
                val clientMessages = responseData["client_delivered_messages"] as ArrayList<*>?

                if (users != null) {
                    dataManager.addFriends(users)

                    showHandDeliveryDialog(ArrayList(users.map { it.id }), clientMessages, false)
                } else {
                    val errors = responseData["errors"]

                    if (errors != null) {
                        handleAddSelectedPeopleFailure(errors.toString())
                    }
                }
            }
        }, getRequestParams())
    }

    /**
     * True only when all of these hold: the device has the telephony feature, the SIM is ready,
     * the network operator name is not "Android", and some app handles SMS. Otherwise it stays
     * false.
     */
    private fun deviceCanSendTextMessage(): Boolean {
        var canSendText = false

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            if (tm.simState == TelephonyManager.SIM_STATE_READY && tm.networkOperatorName != "Android") {
                canSendText = deviceHasSMSApp()
            }
        }

        return canSendText
    }

    /**
     * True when any activity resolves an ACTION_SENDTO intent with a mailto: URI.
     */
    private fun deviceHasEmailApp(): Boolean {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, Array(1) { "someone@mail.example" })    // This is not used.
            putExtra(Intent.EXTRA_SUBJECT, "subject")                              // This is not used.
        }

        return emailIntent.resolveActivity(packageManager) != null
    }

    private fun deviceHasSMSApp(): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        // Dummy recipients, only used to probe for an app that handles SMS.
        val to = arrayListOf("+15550100001", "+15550100002")
        // joinToString uses ", " as its default separator, so two numbers give "smsto:a, b". The
        // empty prefix and postfix match the defaults.
        intent.data = Uri.parse("smsto:" + to.joinToString(prefix = "", postfix = ""))

        intent.putExtra("sms_body", "message")

        // Only activities that match the default category count, and one match is enough.
        if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
            return true
        }

        return false
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has this name, so the catch
     * turns "not installed" into false.
     */
    private fun deviceHasWhatsApp(): Boolean {
        return try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The result has the shape {"users": selectedPeople, "messaging_capabilities": {...},
     * "group_id": id}. "group_id" is present only on the group path.
     */
    private fun getRequestParams(): Map<String, Any> {
        val params = HashMap<String, Any>()

        params["users"] = selectedPeople

        val messagingCapabilities = HashMap<String, Any>()
        messagingCapabilities["sms"] = deviceCanSendTextMessage()
        messagingCapabilities["whatsapp"] = deviceHasWhatsApp()
        messagingCapabilities["email"] = deviceHasEmailApp()
        // The operator names and SIM state are added only on devices with telephony. Without it,
        // the capabilities map holds just the three booleans.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            messagingCapabilities["network_operator_name"] = tm.networkOperatorName
            messagingCapabilities["sim_operator_name"] = tm.simOperatorName
            // This is the integer SIM_STATE constant, for example SIM_STATE_READY, not a readable
            // label.
            messagingCapabilities["sim_state"] = tm.simState
        }

        params["messaging_capabilities"] = messagingCapabilities

        if (groupId != null) {
            params["group_id"] = groupId!!
        }

        return params
    }

    /**
     * Can be called from callbacks on any thread, so the dialog is built inside runOnUiThread.
     * Pressing OK closes the screen without a SelectPeopleResult.
     */
    private fun handleAddSelectedPeopleFailure(errorMessage: String) {
        runOnUiThread {
             MaterialDialogShim(this@SelectedPeopleHandlingActivity)
                .show {
                    title(R.string.error)
                    message(null, errorMessage)
                    positiveButton(R.string.ok, null, object : MaterialDialogShim.CallbackCompat {
                        override fun onClick(it: MaterialDialog) {
                            navigation.close()
                        }
                    })
                }
        }
    }

    private fun handleAddSelectedPeopleSuccess() {
        navigation.closeWithResult(result)
    }

    /**
     * Recipients are joined the same way as in the SMS probe, and the text goes in "sms_body". The
     * screen closes with its result whether or not an app was found to start.
     */
    private fun launchMessagingApp(addresses: ArrayList<String>, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:" + addresses.joinToString(prefix = "", postfix = ""))

        intent.putExtra("sms_body", message)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }

        this.handleAddSelectedPeopleSuccess()
    }

    private fun showHandDeliveryDialog(usersList: ArrayList<Long>, clientMessages: ArrayList<*>?, isForGroups: Boolean) {
        // The result is built before any branch, so every exit path closes with it. For example,
        // ids [4, 7, 9] give SelectPeopleResult([4, 7, 9], 3).
        this.result = SelectPeopleResult(usersList, usersList.size)

        // A missing or empty message list means nothing needs to be sent by hand, so the screen
        // closes right away.
        if (clientMessages != null) {
            if (clientMessages.isEmpty()) {
                this.handleAddSelectedPeopleSuccess()
            } else {
                // Only the first entry is used. It is read as a map holding a "to" list of
                // addresses and a "message" string.
                val firstMessage = clientMessages[0] as HashMap<String, *>

                val to = firstMessage["to"] as ArrayList<String>
                val message = firstMessage["message"] as String

                // The dialog appears only when there is at least one recipient and some non-blank
                // text. The configurator gets both counts, for example 5 people selected and 2 to
                // text.
                if (to.isNotEmpty() && message.isNotBlank()) {
                    var dialogConfigurator: HandDeliveryDialogConfigurator = FriendHandDeliveryDialogConfigurator(this@SelectedPeopleHandlingActivity, selectedPeople.size, to.size)
                    if (isForGroups) {
                        dialogConfigurator = GroupHandDeliveryDialogConfigurator(this@SelectedPeopleHandlingActivity, selectedPeople.size, to.size)
                    }

                    runOnUiThread {
                         MaterialDialogShim(this@SelectedPeopleHandlingActivity)
                            .show {
                                title(null, dialogConfigurator.alertTitle)
                                message(null, dialogConfigurator.alertMessage)
                                // The dialog cannot be dismissed, so the positive button is the
                                // only way out, and it always leads to launchMessagingApp and the
                                // close with a result.
                                cancelable(false)
                                cancelOnTouchOutside(false)

                                positiveButton(null, dialogConfigurator.buttonText, object : MaterialDialogShim.CallbackCompat {
                                    override fun onClick(dialog: MaterialDialog) {
                                        // The group event carries groupId, and the person event
                                        // carries nothing extra.
                                        val tracking = Injector.get().eventTracking()

                                        if (isForGroups) {
                                            tracking.logEvent(TrackingEvent("Group: send text tapped").setGroupId(groupId))
                                        }
                                        else {
                                            tracking.logEvent(TrackingEvent("Person: send text tapped"))
                                        }

                                        launchMessagingApp(to, message)
                                    }
                                })
                            }
                    }
                } else {
                    this.handleAddSelectedPeopleSuccess()
                }
            }
        } else {
            this.handleAddSelectedPeopleSuccess()
        }
    }

    /**
     * The order matters. The dependencies must be injected, and selectedPeople and groupId set,
     * before either API call, because getRequestParams reads both fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic_login_link_handling)

        dataManager = Injector.get().dataManager()
        coreApi = Injector.get().coreApi()

        // Turns the key's serializable people into NamedObject entries with the data manager's
        // help. These are sent as "users", and their count feeds the dialog configurator.
        selectedPeople = SelectPeopleWizardHelper.getPeopleListFromSerializableArray(dataManager, navigation.key.people)
        groupId = navigation.key.groupId

        if (groupId != null) {
            addSelectedPeopleToGroup()
        } else {
            addSelectedPeopleAsFriends()
        }
    }
}
