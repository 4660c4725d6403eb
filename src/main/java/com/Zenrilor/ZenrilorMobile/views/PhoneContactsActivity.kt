/*
 * Provides a base activity that keeps a list of phone contacts in a NamedEntitiesAdapter and tells
 * subclasses when it changes. onCreate registers a contacts permission request, the
 * "phone_contacts_updated" local broadcast receiver and the adapter. Subclasses call
 * requestToProcessPhoneContacts, which has DataManager process contacts. When that broadcast
 * arrives, refreshContacts rebuilds the list and calls onContactsChanged. The receiver is
 * unregistered in onDestroy.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.customviews.NamedEntitiesAdapter
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import javax.inject.Inject

abstract class PhoneContactsActivity : BaseActivity() {

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    @Inject
    lateinit var prefs: Prefs_

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var implicitContactsPermissionRequest: PermissionRequest
    /**
     * The adapter gets this same list instance, and refreshContacts only changes it in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private lateinit var contacts: ArrayList<NamedObject>
    lateinit var adapter: NamedEntitiesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)

        // If the user grants the permission from the prompt, processing starts at once, as it
        // would had the permission already been granted.
        implicitContactsPermissionRequest =
            permissionRequestRegister.registerContactsPermissionRequest(this, "paytm_contact", { _, result ->
                if (result.isGranted) {
                    dataManager.processPhoneContacts(false)
                }
            })

        contacts = ArrayList()
        setupContactsUpdatedReceiver()
        this.adapter = NamedEntitiesAdapter(this, contacts, false)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(mPhoneContactsUpdatedReceiver)
        super.onDestroy()
    }

    /**
     * There are three outcomes. With the permission granted, contacts are processed. If the user
     * has never been prompted, the prompt is shown. If the user was prompted before and refused,
     * the adapter is just redrawn with the current list and no new prompt appears.
     */
    protected fun requestToProcessPhoneContacts() {
        if (implicitContactsPermissionRequest.isGranted) {
            dataManager.processPhoneContacts(false)
        } else if (implicitContactsPermissionRequest.userHasNeverBeenPrompted) {
            implicitContactsPermissionRequest.requestPermission()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    protected fun setupContactsUpdatedReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            mPhoneContactsUpdatedReceiver,
            IntentFilter("phone_contacts_updated")
        )
    }

    /**
     * Subclasses return true to keep only contacts that have at least one phone number.
     */
    protected open fun shouldFilterContactsWithNoPhoneNumbers(): Boolean {
        return false
    }

    private fun refreshContacts() {
        val freshContacts: List<ABPerson> = dataManager.contacts

        contacts.clear()
        // For example, with person A having two numbers and person B having none or a null list,
        // filtering keeps only A. Without filtering, both are kept.
        if (shouldFilterContactsWithNoPhoneNumbers()) {
            for (contact in freshContacts) {
                if (contact.phoneNumbers != null && contact.phoneNumbers.size > 0) {
                    contacts.add(contact)
                }
            }
        } else {
            contacts.addAll(freshContacts)
        }

        adapter.notifyDataSetChanged()

        // onContactsChanged is called after the adapter is notified, so subclasses see the list as
        // it is displayed.
        onContactsChanged()
    }

    private val mPhoneContactsUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshContacts()
        }
    }

    abstract fun onContactsChanged()
}
