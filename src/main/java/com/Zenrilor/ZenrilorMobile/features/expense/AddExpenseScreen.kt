/*
 * Hosts the add and edit expense flow as an activity. On a fresh launch it builds a fragment
 * navigation key, either from an image shared into the app or from the fields of its own
 * navigation key, and pushes it into a container that closes this screen once it empties. When the
 * pushed flow returns, the screen either finishes with an Intent result for an external caller or
 * closes with a result sent back through the navigation handle. onCreate must inject dependencies
 * and inflate the binding before onPostCreate pushes the fragment, because the image path uses
 * binding.root and logging uses the injected tracker.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityAddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.ExpenseAddedActivity
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import javax.inject.Inject

@NavigationDestination(AddExpenseNavigationKey::class)
class AddExpenseScreen : AppCompatActivity() {
    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var prefs: Prefs_

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var binding: ActivityAddExpenseScreenBinding

    /**
     * If the screen was opened without a key, a default key is used, and a close request finishes
     * through supportFinishAfterTransition so the shared-element return transition can run.
     */
    private val navigation by navigationHandle<AddExpenseNavigationKey> {
        defaultKey(AddExpenseNavigationKey())
        onCloseRequested {
            supportFinishAfterTransition()
        }
    }

    /**
     * With CloseParent, closing the last fragment in the wrapper also closes this activity.
     */
    private val rootContainer by navigationContainer(
        R.id.addExpenseWrapper,
        emptyBehavior = EmptyBehavior.CloseParent
    )

    private val expenseResult by registerForNavigationResult<AddExpenseResult> { result ->
        if(navigation.key.shouldReturnExternalResult) {
            UIUtilities.showSnackBarWithDelay(binding.root, getString(R.string.checkmark_expense_saved), delay = 500L)
            // The external caller receives a true status flag and the transaction id copied from
            // this screen's key.
            val resultIntent = Intent().apply {
                putExtra(EXTRA_EXPENSE_ADDED_STATUS, true)
                putExtra(EXTRA_EXPENSE_TRANSACTION_ID, navigation.key.transactionId)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        else {
            // showPostAddBillAd is the left operand of the OR, so it runs and advances its counter
            // on every in-app result, and a shown ad also suppresses the toast.
            navigation.closeWithResult(AddExpenseResult(result.localExpenseId, result.success, showPostAddBillAd() || result.disableToast, result.needsRefresh))
        }
    }

    private fun getFragmentKey(): AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey {
        val key = navigation.key
        // A shared image wins: only the guid is kept, and every other field of the incoming key is
        // dropped.
        getImageFromIntentIfPresent()?.let { imageUri ->
            return AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey(key.guid, imageUri = imageUri)
        }
        return AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey(key.guid, localExpenseId = key.localExpenseId, localGroupId = key.localGroupId, localPersonId = key.localPersonId, openType = key.openType, currencyCode = key.currencyCode, amount = key.amount, description = key.description, categoryId = key.categoryId, shouldReturnExternalResult = key.shouldReturnExternalResult, transactionId = key.transactionId, transactionMethod = key.transactionMethod, date = key.date, importedTransactionId = key.importedTransactionId, importedTransactionStatus = key.importedTransactionStatus, scannedReceiptData = key.scannedReceiptData)
    }

    private fun getImageFromIntentIfPresent(): Uri? {
        // Get intent, action and MIME type
        val intent = intent
        val action = intent.action
        val type = intent.type
        // Only ACTION_SEND intents with an image MIME type are handled; any other intent falls
        // through to null.
        if (Intent.ACTION_SEND == action && type != null) {
            if (type.startsWith("image/")) {
                logEvent("Open: app became active"){
                    this.openType = "send_image"
                }

                // On SDK levels above 33 the typed getParcelableExtra is used; older levels cast
                // the extra, which gives null if it is not a Uri.
                val imageUri = if(Build.VERSION.SDK_INT > 33) {
                    intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                }
                imageUri?.let {
                    UIUtilities.showSnackBarWithDelay(binding.root, getString(R.string.image_attached_confirmation_toast), delay = 500L)
                    return it
                }?: run {
                        UIUtilities.showErrorAlert(
                            this,
                            getString(R.string.image_attach_failure_alert_message)
                        )
                }
            }
        }
        return null
    }

    /**
     * Marks the event as add_expense with the guid when there is no local expense id, and
     * otherwise as edit_expense with the stored expense. The caller's block runs last, so it can
     * override these fields.
     */
    private fun logEvent(name: String, apply: (TrackingEvent.() -> Unit)) {
        eventTracking.logEvent(TrackingEvent(name)) {
            if (navigation.key.localExpenseId == null) {
                this.fromScreen = "add_expense"
                this.expenseGuid = navigation.key.guid
            } else {
                this.fromScreen = "edit_expense"
                this.expenseIdFromExpense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)
            }
            this.groupId = navigation.key.localGroupId
            apply.invoke(this)
        }
    }

    private fun setupContentTransition() {
        //Setup Shared Element Transition
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        val transform = MaterialContainerTransform()
        transform.addTarget(binding.addExpenseWrapper)
        transform.setAllContainerColors(
            MaterialColors.getColor(
                binding.addExpenseWrapper,
                R.attr.colorPrimaryDark
            )
        )
        transform.fitMode = MaterialContainerTransform.FIT_MODE_WIDTH
        transform.duration = 300L
        transform.pathMotion = MaterialArcMotion()
        // A transparent scrim leaves the screen behind visible while the container morphs.
        transform.scrimColor = resources.getColor(android.R.color.transparent, theme)
        transform.setFadeMode(MaterialContainerTransform.FADE_MODE_THROUGH)
        window.sharedElementEnterTransition = transform
    }

    private fun showPostAddBillAd(): Boolean {
        // The counter is stored before the network check, so it also advances while offline. With
        // a frequency of 3 it goes 1, 2, 3, and the ad opens on the third result.
        val postAddsCounter = prefs.postAddBillAdFrequency().getOr(0) + 1
        prefs.edit().postAddBillAdFrequency().put(postAddsCounter).apply()
        val didShowAd = if(networkStatus.isConnected(this)) {
            val adFeature = featureAvailability.getAdFeature("post_add_bill_ad")
            // Checking that the frequency is above zero avoids a modulo by zero.
            if(adFeature.visible && adFeature.frequency > 0 && postAddsCounter % adFeature.frequency == 0L) {
                startActivity(Intent(this, ExpenseAddedActivity::class.java))
                true
            } else
                false
        } else false
        return didShowAd
    }

    companion object {
        const val EXTRA_EXPENSE_ADDED_STATUS: String = "expense_added_status"
        const val EXTRA_EXPENSE_TRANSACTION_ID: String ="transaction_id"
        const val EXTRA_EXPENSE_TRANSACTION_METHOD: String = "transaction_method"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        binding = ActivityAddExpenseScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupContentTransition()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Pushing only when there is no saved state avoids a second fragment after recreation,
        // when the container restores its own back stack.
        if(savedInstanceState == null) {
            expenseResult.push(getFragmentKey())
        }
    }
}
