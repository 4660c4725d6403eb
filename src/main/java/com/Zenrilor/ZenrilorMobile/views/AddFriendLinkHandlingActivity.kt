/*
 * Resolves an add-friend link token from the navigation key into a person and then either opens
 * that person on the dashboard or asks the user to confirm the friendship. onCreate fetches the
 * person's details when a token is present, and the success callback routes to showFriend or to
 * the confirmation dialog. Confirming calls addFriend, which saves the returned Friendship before
 * also ending in showFriend. Loading, dialog and error UI run through launchWhenResumed, so
 * results that arrive while the activity is not resumed are shown later. Every ending path closes
 * this screen.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ActivityAddFriendLinkHandlingBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddFriendHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(AddFriendHandlingNavigationKey::class)
class AddFriendLinkHandlingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddFriendLinkHandlingBinding

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    private var loadingView: LoadingView? = null

    private val navigation: TypedNavigationHandle<AddFriendHandlingNavigationKey> by navigationHandle()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so coreApi and the other lateinit fields are
        // assigned before the rest of this method uses them.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityAddFriendLinkHandlingBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // A null or empty token ends the activity without any request, and the `!!` on the token
        // in both API calls relies on this check.
        if (navigation.key.addFriendToken.isNullOrEmpty()) {
            finish()
        } else {
            showLoadingView()
            getFriendData()
        }
    }

    private fun getFriendData() {
        coreApi.getAddFriendInfo(
            navigation.key.addFriendToken!!,
            navigation.key.applinkParams,
            object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    hideLoadingView()
                    // If "user" is absent or is not a Person, the screen closes quietly with no
                    // error alert.
                    val friend = responseData["user"] as? Person
                    if (friend == null) {
                        navigation.close()
                        return
                    }

                    // "already_friends" must hold a Boolean here. When it is true the dialog is
                    // skipped and the dashboard opens straight away.
                    if (responseData["already_friends"] as Boolean) {
                        showFriend(friend.personId.toLong())
                    } else {
                        // The dialog is deferred until the activity is resumed, because this
                        // callback can arrive while it is paused.
                        launchWhenResumed {
                            showAddFriendConfirmationDialog(friend)
                        }
                    }

                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    hideLoadingView()
                    showErrorAlert(errorMessage)

                }

            }
        )
    }

    /**
     * Each dialog view is looked up as nullable, so a layout without one of these ids only skips
     * that part of the setup.
     */
    private fun showAddFriendConfirmationDialog(friend: Person) {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_add_friend)

        val dialogView = dialog.getCustomView()
        val btnAddNow = dialogView.findViewById<Button?>(R.id.addNow)
        val btnDismiss = dialogView.findViewById<TextView?>(R.id.dismiss)
        val friendName = dialogView.findViewById<TextView?>(R.id.friendName)
        val addFriendText = dialogView.findViewById<TextView?>(R.id.addFriendText)
        val imageView = dialogView.findViewById<SimpleDraweeView?>(R.id.friendAvatar)

        btnAddNow?.let {
            // The dialog is dismissed first, and then the friend request is sent using the same
            // token.
            it.setOnClickListenerWithThrottle {
                dialog.dismiss()
                addFriend(friend)
            }
        }

        btnDismiss?.let {
            // Dismissing ends the whole flow and closes this screen, not just the dialog.
            it.setOnClickListenerWithThrottle {
                logEvent("Person: add friend via code dismissed")
                dialog.dismiss()
                navigation.close()
            }
        }

        imageView?.setImageURI(friend.avatarMedium, null)
        friendName?.text = friend.fullName
        addFriendText?.text =
            String.format(getString(R.string.add_friend_text), friend.firstName)

        // The window's default background is replaced with a transparent one, so only the custom
        // view's own drawing is visible.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        dialog.show()
    }

    private fun addFriend(friend: Person) {
        logEvent("Person: add friend via code confirmed")
            coreApi.addFriend(
                navigation.key.addFriendToken!!,
                navigation.key.applinkParams,
                object : CoreApi.ApiCallback {
                    override fun onSuccess(responseData: Map<String, Any?>) {
                        hideLoadingView()
                        // A success response without "friend" is handled like an error, with a
                        // generic message whose OK button closes the screen.
                        if (responseData["friend"] == null) {
                            showErrorAlert(getString(R.string.general_unknown_error))
                            return
                        }

                        // The friendship is saved locally before the dashboard is opened for the
                        // same person's id.
                        val friendship = responseData["friend"] as Friendship
                        dataManager.saveFriend(friendship)
                        showFriend(friend.personId.toLong())
                    }

                    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                        hideLoadingView()
                        // A "bad_request" entry means no error alert is shown; the screen only closes when it is true
                        if (errorData?.get("bad_request") != null) {
                            if (errorData!!.get("bad_request") as Boolean) {
                                navigation.close()
                            }
                            return
                        }

                        // Any other failure shows the server's message, and dismissing that alert
                        // closes the screen.
                        showErrorAlert(errorMessage)
                    }

                }
            )
    }

    /**
     * When no text is passed, the default loading string is used. The created view is stored so
     * that hideLoadingView can remove it later.
     */
    private fun showLoadingView(text: String? = null) {
        val loadingText = text ?: getString(R.string.loading)
        launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                this@AddFriendLinkHandlingActivity,
                binding.mainLayout,
                loadingText
            )
        }
    }

    private fun hideLoadingView() {
        // Clearing the field after removal makes a repeated call do nothing.
        launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun showErrorAlert(errorMessage: String) {
        launchWhenResumed {
            // Closing on OK means every error alert ends the flow, whichever request failed.
            MaterialDialog(this@AddFriendLinkHandlingActivity).show {
                title(R.string.error)
                message(text = errorMessage)
                positiveButton(R.string.ok) {
                    logEvent("Person: add friend failure message dismissed")
                    navigation.close()
                }
            }
        }
    }

    /**
     * The id travels as a Long extra, for example personId 42 becomes 42L under
     * "applink_show_friend". This screen then closes, leaving the dashboard on top.
     */
    private fun showFriend(friendId: Long) {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.putExtra("applink_show_friend", friendId)
        startActivity(intent)
        navigation.close()
    }

    /**
     * The plain event name is wrapped in a TrackingEvent before being passed to the tracker.
     */
    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

}
