/*
 * Turns the group invite code in the navigation key into either a view of an existing group or an
 * invite acceptance screen. On every resume the activity checks the code, shows a loading view,
 * and asks CoreApi for the invite data. The success callback passes a GroupInviteData to
 * processGroupInviteData, which replaces the navigation root with a dashboard key carrying a
 * request extra. Failures show an error dialog that cannot be dismissed without its OK button,
 * which closes the screen. The loadingView field is shared state: showing replaces it and hiding
 * clears it.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData
import com.Zenrilor.ZenrilorMobile.databinding.ActivityInviteHandlingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableDataRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableGroup
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import dev.enro.core.withExtra
import javax.inject.Inject

@NavigationDestination(GroupInviteHandlingNavigationKey::class)
class GroupInviteHandlingActivity : AppCompatActivity() {
  private val navigation: TypedNavigationHandle<GroupInviteHandlingNavigationKey> by navigationHandle()

  @Inject lateinit var coreApi: CoreApi
  @Inject lateinit var jobManager: BackgroundJobManager
  @Inject lateinit var dataManager: DataManager

  private lateinit var binding: ActivityInviteHandlingLayoutBinding
  private var loadingView: LoadingView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the lateinit fields are set before any later
    // lifecycle method reads them.
    Injector.get().inject(this)
    super.onCreate(savedInstanceState)

    binding = ActivityInviteHandlingLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun onResume() {
    super.onResume()

    // This runs on every resume, not only the first, so coming back to this activity sends the
    // invite request again.
    handleInviteCode()
  }

  private fun getInviteData() {
    // The `!!` depends on handleInviteCode having already checked that the code is not blank; any
    // other caller with a null code would throw.
    coreApi.getGroupInviteData(
        navigation.key.groupInviteCode!!,
        navigation.key.attributionParam,
        object : CoreApi.ApiCallback {
          override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
            showErrorAlert(errorMessage)
          }

          override fun onSuccess(responseData: Map<String, Any?>) {
            // A missing or null "group_invite" entry leads to the generic unknown-error alert.
            // Otherwise the value is cast directly, so a value of any other type throws
            // ClassCastException.
            if (responseData["group_invite"] != null) {
              hideProgressDialog()

              val groupInviteData =
                  responseData["group_invite"] as GroupInviteData

              processGroupInviteData(groupInviteData)
            } else {
              showErrorAlert(getString(R.string.general_unknown_error))
            }
          }
        }
    )
  }

  private fun handleInviteCode() {
    // A null, empty or whitespace-only code closes the screen without sending any request.
    if (!navigation.key.groupInviteCode.isNullOrBlank()) {
      showProgressDialog()

      getInviteData()
    } else {
      navigation.close()
    }
  }

  private fun hideProgressDialog() {
    launchWhenResumed {
      loadingView?.removeFromScreen()
      loadingView = null
    }
  }

  private fun processGroupInviteData(groupInvite: GroupInviteData?) {
    launchWhenResumed {
      hideProgressDialog()

      if (groupInvite != null) {
        // Users who are already members go straight to the group. Everyone else gets the
        // acceptance screen, which also receives the original code and attribution parameter.
        if (groupInvite.isAlreadyInGroup()) {
          showGroup(groupInvite.groupId)
        } else {
          val request = NavigationKeyRequest(
              GroupInviteAcceptanceNavigationKey(
                  inviteData = groupInvite,
                  inviteCode = navigation.key.groupInviteCode,
                  attributionParam = navigation.key.attributionParam,
              )
          )
          // The request rides as an extra on a fresh dashboard key, under the same extra name that
          // showGroup uses. replaceRoot makes the dashboard the root instead of stacking it on
          // this activity.
          val data = DashboardNavigationKey().withExtra("extra_navigion_request", request)
          navigation.replaceRoot(data)
        }
      } else {
        // The message comes from the data manager's last recorded JSON error, and the `!!` throws
        // if none was recorded.
        val errorMessage = Injector.get().dataManager().lastJsonErrorMessage!!
        showErrorAlert(errorMessage)
      }
    }
  }

  private fun showErrorAlert(errorMessage: String) {
    hideProgressDialog()

    launchWhenResumed {
      MaterialDialog(this@GroupInviteHandlingActivity).show {
        // Back and outside touches cannot dismiss the dialog, so OK is the only way out, and it
        // closes this screen.
        cancelable(false)
        cancelOnTouchOutside(false)
        title(R.string.error)
        message(text = errorMessage)
        positiveButton(R.string.ok) {
          navigation.close()
        }
      }
    }
  }

  private fun showGroup(groupId: Long?) {
    hideProgressDialog()

    // A null group id closes the screen instead of navigating.
    if (groupId != null) {
      val request = LoadableDataRequest(LoadableGroup(groupId = groupId))
      val data = DashboardNavigationKey().withExtra("extra_navigion_request", request)
      navigation.replaceRoot(data)
    } else {
      navigation.close()
    }
  }

  private fun showProgressDialog() {
    launchWhenResumed {
      // Any existing loader is removed first, so repeated resumes do not stack loading views.
      loadingView?.removeFromScreen()
      loadingView = LoadingView.addLoadingViewToScreenWithDelay(
          this@GroupInviteHandlingActivity,
          binding.mainLayout,
          getString(R.string.loading),
      )
    }
  }
}
