/*
 * Adds the people passed in the navigation key through CoreApi, either as friends or as members of
 * a group, then closes with a SelectPeopleResult. onCreate picks the path by whether the key
 * carries a group id. Each path shows the progress bar and sends the people list along with this
 * device's messaging capabilities from getApiParams. On success it stores the returned users in
 * DataManager and hands their ids to showHandDeliveryDialog. That method either closes at once or,
 * when the server returns a message to deliver, asks the user to send it by text and opens an SMS
 * app. Failures show an error dialog whose OK button closes without a result.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ActivityMagicLoginLinkHandlingBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.FriendHandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.GroupHandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.HandDeliveryDialogConfigurator
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle

@NavigationDestination(SelectedPeopleHandlingNavigationKey::class)
class SelectedPeopleHandlingActivity: AppCompatActivity() {
    val navigation : TypedNavigationHandle<SelectedPeopleHandlingNavigationKey> by navigationHandle()
    private lateinit var dataManager: DataManager
    private lateinit var coreApi: CoreApi
    private lateinit var binding: ActivityMagicLoginLinkHandlingBinding
    /**
     * Built once in onCreate; getApiParams sends it, and its size feeds the hand-delivery dialog
     * text.
     */
    private lateinit var selectedPeople: ArrayList<NamedObject>
    private var groupId : Long? = null
    /**
     * Assigned only at the start of showHandDeliveryDialog, and every closeWithResult happens
     * after that assignment; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var result : SelectPeopleResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagicLoginLinkHandlingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dataManager = Injector.get().dataManager()
        coreApi = Injector.get().coreApi()
        selectedPeople = SelectPeopleWizardHelper.getPeopleListFromSerializableArray(dataManager,navigation.key.people)
        // The group id is stored before either request starts, because getApiParams and the group
        // path both read it later.
        groupId = navigation.key.groupId
        if (groupId != null) {
            addSelectedPeopleToGroup()
        } else {
            addSelectedPeopleAsFriends()
        }
    }

    private fun addSelectedPeopleAsFriends() {
        binding.progressBar.visibility = View.VISIBLE

        coreApi.createFriends(object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleAddSelectedPeopleFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                // The callback may arrive while the activity is paused, so the progress-bar change
                // waits until the lifecycle is resumed.
                lifecycleScope.launchWhenResumed {
                    binding.progressBar.visibility = View.GONE
                }

                // These are unchecked casts, so a missing "users" key yields null and control goes
                // to the errors branch.
                val friendsList = responseData["users"] as ArrayList<Friendship>?
                val clientMessages = responseData["client_delivered_messages"] as ArrayList<Any>?

                if (friendsList != null) {
                    dataManager.addFriends(friendsList)
                    val friendsIdsList = ArrayList<Long>()
                    for (newFriend in friendsList)
                        friendsIdsList.add(newFriend.id)

                    showHandDeliveryDialog(friendsIdsList, clientMessages, false)
                } else {
                    // If the response has neither users nor errors, no dialog is shown and the
                    // activity stays open.
                    val errors = responseData["errors"]
                    if (errors != null)
                        handleAddSelectedPeopleFailure(errors.toString())
                }

            }

        },getApiParams())
    }

    private fun addSelectedPeopleToGroup() {
        binding.progressBar.visibility = View.VISIBLE
        coreApi.addUsersToGroup(object: CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleAddSelectedPeopleFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                lifecycleScope.launchWhenResumed {
                    binding.progressBar.visibility = View.GONE
                }

                val usersList = responseData["users"] as ArrayList<Person>?
                val clientMessages = responseData["client_delivered_messages"] as ArrayList<Any>?

                if (usersList != null) {
                    // The `!!` holds because this path runs only when onCreate found a non-null
                    // groupId.
                    dataManager.addUsersToGroup(usersList, groupId!!)
                    val usersIdsList = ArrayList<Long>()
                    for (newUser in usersList)
                        usersIdsList.add(newUser.id)

                    showHandDeliveryDialog(usersIdsList, clientMessages, true)
                }
                else responseData["errors"]?.let { handleAddSelectedPeopleFailure(it.toString()) }
            }

        },getApiParams())
    }

    /**
     * Deferred until resumed, so the dialog is not shown on a paused activity; OK closes the
     * screen without a result.
     */
    private fun handleAddSelectedPeopleFailure(errorMessage: String) {
        lifecycleScope.launchWhenResumed {
            // Show the error message.
            MaterialDialog(this@SelectedPeopleHandlingActivity).show {
                title(R.string.error)
                message(text = errorMessage)
                positiveButton(R.string.ok) {
                    navigation.close()
                }
            }
        }
    }

    private fun handleAddSelectedPeopleSuccess() {
        navigation.closeWithResult(result)
    }

    private fun showHandDeliveryDialog(usersList: ArrayList<Long>, clientMessages: ArrayList<Any>?, isForGroups: Boolean) {
        // The result is built from the returned ids and their count, not from selectedPeople, so
        // it reflects what the server actually added.
        result = SelectPeopleResult(usersList,usersList.size)

        // With no client-delivered messages there is nothing to hand off, and the screen closes
        // with the result straight away.
        if (clientMessages == null || clientMessages.isEmpty()) {
            handleAddSelectedPeopleSuccess()
            return
        }
        // Only the first message entry is read; it must hold a "to" list of numbers and a
        // "message" string.
        val deliverData = clientMessages[0] as HashMap<String, Any>
        val numbersToDeliverMessage : ArrayList<String>? =  deliverData["to"]  as? ArrayList<String>

        val messageToDeliver = deliverData["message"] as String

        // Any missing recipient list, empty list or blank message skips the dialog and closes with
        // the result.
        if (numbersToDeliverMessage != null && numbersToDeliverMessage.isNotEmpty() && !messageToDeliver.isBlank()) {

            // The dialog text depends on how many people were selected versus how many need a
            // hand-delivered message; the group variant replaces it when isForGroups is true.
            var dialogConfigurator : HandDeliveryDialogConfigurator = FriendHandDeliveryDialogConfigurator(this, selectedPeople.size, numbersToDeliverMessage.size)

            if (isForGroups) {
                dialogConfigurator = GroupHandDeliveryDialogConfigurator(this, selectedPeople.size, numbersToDeliverMessage.size)
            }

            lifecycleScope.launchWhenResumed {
                // Show the dialog.
                MaterialDialog(this@SelectedPeopleHandlingActivity).show {
                    title(text = dialogConfigurator.alertTitle)
                    message(text = dialogConfigurator.alertMessage)
                    // Both guards make the positive button the only way out, and that path always
                    // ends in closeWithResult.
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    positiveButton(text = dialogConfigurator.buttonText) {
                        val tracking = Injector.get().eventTracking()
                        if (isForGroups)
                            tracking.logEvent(TrackingEvent("Group: send text tapped").setGroupId(groupId))
                        else
                            tracking.logEvent(TrackingEvent("Person: send text tapped"))

                        launchMessagingApp(numbersToDeliverMessage, messageToDeliver)
                    }
                }
            }
        } else
            handleAddSelectedPeopleSuccess()
    }

    private fun launchMessagingApp(numbersToDeliverMessage: ArrayList<String>, message: String) {
        // joinToString uses its default ", " separator, so ["+1", "+2"] becomes the URI "smsto:+1,
        // +2".
        val toAddresses = numbersToDeliverMessage.joinToString(prefix = "", postfix = "")

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$toAddresses")
        intent.putExtra("sms_body", message)

        // When no app can handle the intent, the launch is skipped but the screen still closes
        // with the result.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        handleAddSelectedPeopleSuccess()
    }

    /**
     * Returns true only when the device has telephony, the SIM state is READY, the operator name
     * differs from the literal "Android", and an SMS intent resolves.
     */
    private fun deviceCanSendTextMessage(): Boolean {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simState = telephonyManager.simState
            return (simState == TelephonyManager.SIM_STATE_READY &&
                    telephonyManager.networkOperatorName != "Android"
                    && deviceHasSMSApp())
        }
        return false
    }

    /**
     * Asks whether any activity resolves a mailto SENDTO intent; the extras are placeholders used
     * only for this query.
     */
    private fun deviceHasEmailApp() : Boolean {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("user@example.com"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject")

        return emailIntent.resolveActivity(packageManager) != null
    }

    private fun deviceHasSMSApp() : Boolean {
        // Sample numbers, used only to ask whether any app can handle an SMS intent.
        val numbersToQuery = arrayListOf<String>("+15555550100", "+15555550101")

        val toAddresses = numbersToQuery.joinToString(prefix = "", postfix = "")
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$toAddresses")
        intent.putExtra("sms_body", "message")

        // MATCH_DEFAULT_ONLY limits the query to activities that accept implicit intents, which is
        // how an SMS app would be started.
        var actResolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        if (actResolveInfo.size > 0) {
            return true
        }
        return false
    }

    private fun deviceHasWhatsApp() : Boolean {
        // getPackageInfo throws NameNotFoundException when the package is not installed, so the
        // exception itself signals false.
        return try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Builds the request body shared by both calls. For example, on a device with telephony and a
     * group id of 7, the body holds "users", "messaging_capabilities" with sms, whatsapp, email,
     * network_operator_name, sim_operator_name and sim_state, and "group_id" set to 7.
     */
    private fun getApiParams(): Map<String, Any> {
        val params = HashMap<String, Any>()
        params.put("users", selectedPeople)
        val messagingCapabilities = HashMap<String, Any>()
        messagingCapabilities.put("sms", deviceCanSendTextMessage())
        messagingCapabilities.put("whatsapp", deviceHasWhatsApp())
        messagingCapabilities.put("email", deviceHasEmailApp())
        // Operator and SIM fields are added only when the telephony feature exists, so without it
        // the map holds just the three boolean flags.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            messagingCapabilities.put("network_operator_name", telephonyManager.networkOperatorName)
            messagingCapabilities.put("sim_operator_name", telephonyManager.simOperatorName)
            messagingCapabilities.put("sim_state", telephonyManager.simState)
        }
        params.put("messaging_capabilities", messagingCapabilities)
        // The group id is sent only for the group path, so the friends request carries no
        // "group_id" key.
        if (groupId != null)
            params.put("group_id", groupId as Any)

        return params
    }
}
