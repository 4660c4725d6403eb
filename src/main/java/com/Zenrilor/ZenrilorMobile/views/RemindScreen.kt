/*
 * Shows an editable reminder for a person or group and sends it through the core API when the send
 * menu action is tapped. The navigation key supplies the starting text, recipients and tracking
 * ids. onCreate injects the dependencies and onCreateView inflates the binding before
 * onViewCreated fills the text field. On send, an event is logged and a loading view is shown. The
 * API callback removes the loading view, then either closes the screen with a true result or shows
 * an error alert.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.RemindScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(SendReminderNavigationKey::class)
class RemindScreen : BaseNavigationFragment(), MenuProvider {
  @Inject
  lateinit var coreApi: CoreApi

  @Inject
  lateinit var dataManager: DataManager

  @Inject
  lateinit var eventTracking: EventTracking

  private lateinit var binding: RemindScreenLayoutBinding

  /**
   * The key read here supplies the reminder text, the recipient, person and group ids, and the
   * tracking screen used below.
   */
  val navigation: TypedNavigationHandle<SendReminderNavigationKey> by navigationHandle<SendReminderNavigationKey>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs before onCreateView and onViewCreated, so the lateinit dependencies are set
    // before the view or the callbacks use them.
    Injector.get().inject(this)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupFragmentWithMenuProvider(
      getString(R.string.send_reminder),
      {
        UIUtilities.hideKeyboard(requireActivity())
        navigation.close()
      },
      toolbarId = R.id.toolbar,
      textViewTitleId = R.id.titleLabel,
      menuProvider = this
    )

    // Place the cursor right after the standard text, or at the end when it is absent
    var cursorPosition = navigation.key.reminderString.length
    val expectedString = getString(R.string.no_balance_text_via_sw)
    val reminder = navigation.key.reminderString
    // For example, if the standard text starts at index 4 and is 10 characters long, the cursor
    // lands at 14; otherwise it stays at the full length. Both checks are case-sensitive.
    if (reminder.contains(expectedString)) {
      cursorPosition =
        navigation.key.reminderString.indexOf(expectedString, 0, false) + expectedString.length
    }

    binding.reminderView.setText(navigation.key.reminderString)
    binding.reminderView.setSelection(cursorPosition)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = RemindScreenLayoutBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreateMenu(
    menu: Menu,
    menuInflater: MenuInflater
  ) {
    menuInflater.inflate(R.menu.send_menu, menu)
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    // Returning false for any other item leaves it to other handlers.
    if (menuItem.itemId == R.id.doneAction) {
      doneAction()
      return true
    }
    return false
  }

  private fun doneAction() {
    eventTracking.logEvent(
      TrackingEvent("Nav: reminder sent")
        .setFriendId(navigation.key.personId)
        .setGroupId(navigation.key.groupId)
        .setFromScreen(navigation.key.trackingScreen)
    )
    UIUtilities.hideKeyboard(requireActivity())
    // Nothing is sent when the field's text is null.
    binding.reminderView.text?.let { sendReminder(it.toString()) }
  }

  private fun sendReminder(reminderString: String) {
    val loadingView = LoadingView.addLoadingViewToScreen(
      requireActivity(), binding.root, getString(R.string._in_progress, getString(R.string.sending))
    )

    val parameters = HashMap<String, Any>()
    val about = HashMap<String, Any>()
    // A group id marks the reminder as about that group; without one the type is user and no id is
    // added.
    if (navigation.key.groupId != null) {
      about["type"] = "group"
      about["id"] = navigation.key.groupId!!
    } else {
      about["type"] = "user"
    }
    val recipientIds = navigation.key.recipientIds
    // An explicit recipient list takes precedence; otherwise the single person id is wrapped in a
    // one-element list.
    parameters["to"] = recipientIds ?: arrayListOf(navigation.key.personId)
    parameters["about"] = about
    parameters["message"] = reminderString

    coreApi.sendReminder(parameters, object : CoreApi.ApiCallback {
      override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        // The reply can arrive after the view is destroyed, so this returns early and skips all UI
        // work.
        if (view == null) {
          return
        }
        // Removal of the loading view waits until the fragment is resumed, while the alert below
        // is shown at once.
        launchWhenResumed {
          loadingView.removeFromScreen()
        }
        UIUtilities.showErrorAlert(requireActivity(), errorMessage)
      }

      override fun onSuccess(responseData: Map<String, Any?>) {
        if (view == null) {
          return
        }
        launchWhenResumed {
          loadingView.removeFromScreen()
        }
        // The reminder counts as sent only when the response contains a success key, and the
        // caller then receives true as the navigation result.
        if (responseData.containsKey("success")) {
          navigation.closeWithResult(true)
        } else {
          UIUtilities.showErrorAlert(requireActivity())
        }
      }
    })
  }
}
