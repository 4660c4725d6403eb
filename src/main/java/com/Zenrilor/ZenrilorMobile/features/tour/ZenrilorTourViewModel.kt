package com.Zenrilor.ZenrilorMobile.features.tour

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourActionOverride
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourButton
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourData
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider
import com.Zenrilor.ZenrilorMobile.features.tour.data.CarouselAppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.DeprecatedAppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.StaticTextAppTourScreen
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationInstruction
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.viewmodel.navigationHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class ZenrilorTourViewModel
@AssistedInject
constructor(
    @Assisted handle: SavedStateHandle,
    private val dataManager: DataManager,
    private val eventTracking: EventTracking,
    private val modernCoreApi: ModernCoreApi,
    private val appTourDataProvider: AppTourDataProvider,
) : ViewModel() {

  // Kept in the SavedStateHandle, so a recreated view model reuses the stored value instead of the
  // provider's.
  private var appTourData: AppTourData? by handle.propertyOrNull(appTourDataProvider.getTourData())

  // Evaluated once at construction. It does not change when appTourData is reassigned after the
  // extra screens load.
  val isTourDataMissing = appTourData == null

  // Stays hidden when there is no tour data.
  val defaultSkipButtonVisibility: Int by
  handle.propertyNumber(appTourData?.getDefaultSkipButtonVisibility() ?: View.GONE)

  val defaultSkipButtonText: String? by
  handle.propertyStringOrNull(appTourData?.getDefaultSkipButtonText())

  // Resolved on first use, not at construction.
  val context: Context by lazy { dataManager.getContext() }

  // If the extra-screens request has not finished within 3000 ms, this logs a timeout, hides
  // loading and closes the tour. The 1000 ms ticks do nothing.
  @Suppress("MagicNumber") private val timer: CountDownTimer =
      object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
          logEvent("Onboarding: app tour load timeout")
          updateLoadingFlag(false)
          closeTour()
        }
      }

  private val navigation: TypedNavigationHandle<TourNavigationKey> by
      navigationHandle<TourNavigationKey>()

  private val dashboardKey = DashboardNavigationKey()

  /**
   * The position we're currently at in the tour screen list.
   *
   * This number can exceed the tourScreenList size numerically.
   */
  val currentItemPosition: LiveData<Int> by handle.liveDataNumber(0)

  /**
   * An applink that was requested by the user through interacting with the onboarding flow.
   */
  val requestedAppLink: LiveData<String?> by handle.liveDataString(null)

  val showLoading: LiveData<Boolean> by handle.liveDataBoolean(false)

  var isInitialLaunch: Boolean by handle.propertyBoolean(true)

  var carouselTabSize: Int by handle.propertyNumber(0)

  val notifyListUpdated: LiveData<Pair<Int, Int>> = MutableLiveData<Pair<Int, Int>>()

  // Declared after appTourData and carouselTabSize and before carouselBackgroundColor, because
  // properties initialize in order. populateScreens reads appTourData and writes carouselTabSize,
  // and the starting background color reads this list.
  val tourScreens: ArrayList<ZenrilorTourScreenData> by
      handle.propertySerializable(populateScreens())

  /** Background color resource of the carousel, paired with whether it is the starting color. */
  val carouselBackgroundColor: LiveData<Pair<Int, Boolean>> =
      MutableLiveData(Pair(getStartingBackgroundColorRes(), true))

  private fun blockingSubmitTour() {
    val id = appTourData?.id
    when (id) {
      null -> {
        // If we don't have valid tour data, just close
        closeTour()
      }
      else ->
          viewModelScope.launch(Dispatchers.IO) {
            updateLoadingFlag(true)
            timer.start()

            // Runs on the IO dispatcher, which is why every LiveData update here uses postValue
            // rather than setValue.
            val response = modernCoreApi.getAdditionalAppTourScreens(id)
            updateLoadingFlag(false)

            when (response) {
              is ModernCoreApi.ApiResponse.Failure -> {
                timer.cancel()
                // Cancel first, then call onFinish directly, so a failed request takes the same
                // log, hide-loading and close path as a timeout without waiting for the timer.
                timer.onFinish()
              }
              is ModernCoreApi.ApiResponse.Precondition -> {
                timer.cancel()
                timer.onFinish()
              }
              is ModernCoreApi.ApiResponse.Success -> {
                timer.cancel()
                // The cast yields null when "app_tour" is missing or is not a HashMap, and that
                // null is handed to the provider.
                appTourDataProvider.updateRawAppTourData(
                    response.responseData["app_tour"] as? HashMap<String, Any>
                )
                appTourData = appTourDataProvider.getTourData()

                // Regenerate the screen list from the new data, and add any new screens that may
                // be present
                val retrievedScreens = populateScreens()

                // An empty result, including data that failed to parse into screens, ends the tour
                // instead of appending nothing.
                if (retrievedScreens.isNotEmpty()) {
                  // Index just past the current last screen. For example, with 4 screens the
                  // appended ones start at index 4, and observers get (count, 4).
                  withContext(Dispatchers.Main) {
                    val firstUpdatedPosition = tourScreens.lastIndex + 1
                    tourScreens.addAll(populateScreens())
                    notifyListUpdatedByCount(retrievedScreens.size, firstUpdatedPosition)
                  }
                } else {
                  // We have no new screens to add, or if data was null, no screens period
                  closeTour()
                }
              }
            }
          }
    }
  }

  private fun closeTour() {
    navigation.replaceRoot(dashboardKey)
  }

  /**
   * Resolves the from_screen value that is logged for the given screen.
   */
  private fun getFromScreenValueForScreen(screen: ZenrilorTourScreenData): String {
    // A static text screen must carry fromScreen, or this throws.
    return when (val screenConfig = screen.screenConfig) {
      is StaticTextAppTourScreen -> screenConfig.fromScreen!!
      is DeprecatedAppTourScreen -> {
        // Deprecated screens are hard-coded with their screen name
        screen.screenName
      }
      is CarouselAppTourScreen -> {
        screen.screenName
      }
      else -> screen.screenConfig.screenVersion
    }
  }

  fun getScreenBackgroundRes(screen: ZenrilorTourScreenData, isDarkMode: Boolean): Int {
    // If we have a bg color, take that, if not, determine by theme and then either set to theme
    // default, or specific screen override
    return screen.screenBackgroundColorRes
        ?: run {
          val defaultBgColor = if (isDarkMode) R.color.palette_gray_10 else R.color.palette_white
          when (val config = screen.screenConfig) {
            is StaticTextAppTourScreen ->
                when (config.theme) {
                  "green" -> R.color.palette_teal_95
                  "pro" -> R.color.palette_purple_95
                  else -> defaultBgColor
                }
            is DeprecatedAppTourScreen -> config.getBackgroundColorRes(isDarkMode)
            else -> defaultBgColor
          }
        }
  }

  private fun getStartingBackgroundColorRes(): Int {
    // With no screens there is nothing to read at index 0, so white is used.
    return when (tourScreens.isEmpty()) {
      true -> R.color.palette_white
      false -> getScreenBackgroundRes(getScreenData(0), false)
    }
  }

  // With no applink, the dashboard is pushed and then the tour is closed.
  fun handleAppLinkAction(appLink: Uri? = null, context: Context) {
    // Without an applink, open the dashboard and close the tour
    if (appLink == null) {
      navigation.push(dashboardKey)
      navigation.close()
      return
    }

    // The requested navigation is passed along with the dashboard as an extra
    val appLinkDestination = AppLinkUtils.getNavigationRequestForAppLinkPath(appLink, context)

    when (appLinkDestination) {
      // An applink that resolves to no destination is logged and still lands on the dashboard.
      null -> {
        // The provided applink was garbage, bail out
        logEvent("Nav: tour applink navigation failed")
        navigation.replaceRoot(dashboardKey)
      }
      else -> {
        // ReplaceRoot makes the dashboard the only root. The resolved request rides along under
        // this extras key, which the receiver must read by the same string.
        navigation.executeInstruction(
            NavigationInstruction.ReplaceRoot(dashboardKey).apply {
              extras.put("extra_navigion_request", appLinkDestination)
            }
        )
      }
    }
  }

  /**
   * If the provided [override] has an action explicitly overriden by the server, apply that. If not
   * (or action is null?), close the tour, as it is the default close action.
   */
  private fun handleOverrideActionOrClose(override: AppTourActionOverride?) {
    // A null override or a null or unknown action falls through to closing the tour.
    when (override?.action) {
      "continue" -> {
        // If the next screen is a carousel screen, browse until we find the next screen that
        // is not a carousel. If the list itself is a carousel, or we did not find a
        // non-carousel
        // screen after the current position, assume we are on the last screen
        val currentPosition = currentItemPosition.value!!
        val nextValidPosition = nextScreenIndexForContinueFrom(currentPosition)

        if (nextValidPosition != null) {
          updateCurrentItemPosition(nextValidPosition)
        } else {
          performFinalScreenCheck()
        }
      }
      "applink" -> {
        // Emit the applink request from the override
        updateTourActionRequested(override.applink)
      }
      else -> {
        // Close the tour as normal!
        closeTour()
      }
    }
  }

  /**
   * Given the current position, calculate the next position that is valid when performing a
   * "continue" action, assuming one exists
   */
  private fun nextScreenIndexForContinueFrom(currentPosition: Int): Int? {
    // Throws if currentPosition is outside the list. On the last index the sublist is empty, so
    // the result is null.
    return when (getScreenData(currentPosition).isCarouselScreen) {
      true -> {
        // If the next screen is a carousel screen, browse until we find the next screen that
        // is not a carousel. If the list itself is a carousel, or we did not find a
        // non-carousel
        // screen after the current position, assume we are on the last screen
        val firstCarouselScreenFromCurrentPosition = currentPosition + 1
        val firstValidScreenIndex =
            tourScreens
                .subList(firstCarouselScreenFromCurrentPosition, tourScreens.size)
                .indexOfFirst { !it.isCarouselScreen }

        // Converts the sublist index back to a list position. For example, from position 1 the
        // sublist starts at 2, and a match at sublist index 1 gives position 3.
        if (firstValidScreenIndex != -1)
            (firstCarouselScreenFromCurrentPosition + firstValidScreenIndex)
        else null
      }
      // Returns null past the end. For example, at position 4 of 5 screens, 5 is not less than 5.
      false -> {
        // If the next position is past the end of the list, we have reached the end
        (currentPosition + 1).takeIf { it < tourScreens.size }
      }
    }
  }

  private fun nonBlockingSubmitTour() {
    val id = appTourData?.id

    when (id) {
      null -> {
        // If we don't have valid tour data, we have no action to perform
      }
      else ->
          viewModelScope.launch(Dispatchers.IO) { modernCoreApi.getAdditionalAppTourScreens(id) }
    }
  }

  private fun notifyListUpdatedByCount(newScreens: Int, firstInsertedScreenIndex: Int) {
    (notifyListUpdated as MutableLiveData).postValue(Pair(newScreens, firstInsertedScreenIndex))
  }

  /** Perform any [AppTourData] dependent checks that may end up modifying the final screen */
  private fun performFinalScreenCheck() {
    // With backgroundSubmit true, the request is fired without waiting and the tour closes at
    // once. False or null waits for the request and any new screens.
    when (appTourData?.backgroundSubmit) {
      true -> {
        nonBlockingSubmitTour()
        closeTour()
      }
      else -> {
        blockingSubmitTour()
      }
    }
  }

  // Builds a fresh list from appTourData each call. Screens with an unrecognised type are skipped.
  // A type string whose object is not the matching class throws ClassCastException at the cast.
  private fun populateScreens(): ArrayList<ZenrilorTourScreenData> {
    val tourScreens = arrayListOf<ZenrilorTourScreenData>()

    appTourData?.screens?.forEach { appTourScreen ->
      when (appTourScreen.type) {
        "android_deprecated_group_creation" -> {
          appTourScreen as DeprecatedAppTourScreen
          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "onboarding_group_creation",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))
        }
        "static_text" -> {
          appTourScreen as StaticTextAppTourScreen
          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "static_text",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))
        }
        "android_deprecated_tour_carousel" -> {
          // The static length of the deprecated view is 4
          carouselTabSize = 4
          appTourScreen as DeprecatedAppTourScreen

          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "onboarding_welcome",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))

          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "onboarding_add_expenses",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))

          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "onboarding_settle_up",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))

          tourScreens.add(
              ZenrilorTourScreenData(
                  screenName = "onboarding_get_started",
                  screenConfig = appTourScreen,
                  isCarouselScreen = false))
        }
        "tour_carousel_2025_02" -> {
          appTourScreen as CarouselAppTourScreen

          // Counts every step, including keys not handled below, which add no screen. The last
          // carousel in the list sets the final value.
          carouselTabSize = appTourScreen.steps.size

          appTourScreen.steps.forEach { (entry, screenContent) ->
            when (entry) {
              "welcome" -> {
                tourScreens.add(
                    ZenrilorTourScreenData(
                        screenContent.title,
                        screenContent.body,
                        R.color.palette_orange_95,
                        "onboarding_welcome",
                        screenConfig = appTourScreen))
              }
              "add_expenses" -> {
                tourScreens.add(
                    ZenrilorTourScreenData(
                        screenContent.title,
                        screenContent.body,
                        R.color.palette_teal_95,
                        "onboarding_add_expenses",
                        screenConfig = appTourScreen))
              }
              "settle_up" -> {
                tourScreens.add(
                    ZenrilorTourScreenData(
                        screenContent.title,
                        screenContent.body,
                        R.color.palette_gray_90,
                        "onboarding_settle_up",
                        screenConfig = appTourScreen))
              }
            }
          }
        }
      }
    }

    return tourScreens
  }

  private fun updateCurrentItemPosition(newPosition: Int) {
    (currentItemPosition as MutableLiveData).postValue(newPosition)
  }

  private fun updateLoadingFlag(showLoading: Boolean) {
    (this.showLoading as MutableLiveData).postValue(showLoading)
  }

  // Recomputed on each read, so it reflects appTourData after the extra screens replace it.
  val finalScreenSkipButtonText: String
    get() {
      return when (appTourData?.backgroundSubmit) {
        true -> context.getString(R.string.done)
        else -> context.getString(R.string.next)
      }
    }

  fun getScreenData(position: Int): ZenrilorTourScreenData {
    // Throws IndexOutOfBoundsException for positions outside the list.
    return tourScreens[position]
  }

  fun getScreenName(position: Int): String {
    return getScreenData(position).screenName
  }

  /**
   * Takes the button action type and decides what to do with it. Run some analytics events at this
   * tap if necessary.
   */
  fun handleButtonAction(button: AppTourButton) {
    // The button's title and action are attached to the event.
    logEvent("Onboarding: post-tour button tapped") {
      method = button.title
      fieldType = button.action
    }

    when (button.action) {
      "continue" -> navigateForward()
      "applink" -> updateTourActionRequested(button.applink)
      else -> {
        // If none of our options are available (not set, or un-recognized type), just navigate
        // forward
        navigateForward()
      }
    }
  }

  /**
   * Log an event for the screen at the current position. [attributes] may fill in further
   * event data.
   */
  fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
    // No event is logged while the position is null or at or past the end of the list, which the
    // position is allowed to reach.
    val screenData = (currentItemPosition.value ?: return).let { position ->
      when (position < tourScreens.size) {
        true -> getScreenData(position)
        // We don't want to log to an invalid position
        false -> return
      }
    }

    val trackingEvent =
        TrackingEvent(eventName).apply {
          fromScreen = getFromScreenValueForScreen(screenData)
          status = screenData.screenConfig.screenVersion
          attributes?.invoke(this)
        }

    eventTracking.logEvent(trackingEvent)
  }

  fun navigateBackward() {
    val currentPosition = currentItemPosition.value!!
    val currentScreenData = getScreenData(currentPosition)

    val backOverrideAction = currentScreenData.screenConfig.backActionOverride

    when (currentScreenData.isCarouselScreen) {
      true -> {
        // At position 0 there is no earlier screen, so the back override applies.
        when (currentPosition) {
          0 -> {
            handleOverrideActionOrClose(backOverrideAction)
          }
          else -> {
            // Verify that going back once puts us on a carousel screen
            val screenBackOne = getScreenData(currentPosition - 1)

            // Back stays inside the carousel only while the previous screen is also a carousel
            // screen. Otherwise the override decides.
            when (screenBackOne.isCarouselScreen) {
              true -> {
                // We are fine, just decrement the position and bail
                val futurePosition = (currentPosition - 1).coerceAtLeast(0)
                updateCurrentItemPosition(futurePosition)
              }
              false -> {
                handleOverrideActionOrClose(backOverrideAction)
              }
            }
          }
        }
      }
      false -> {
        // If not a carousel screen, apply the back override or close the tour
        handleOverrideActionOrClose(backOverrideAction)
      }
    }
  }

  fun navigateForward() {

    val currentPosition = currentItemPosition.value!!

    when (currentPosition) {
      // Only the exact last index submits. With an empty list, size - 1 is -1, so position 0 just
      // advances.
      tourScreens.size - 1 -> performFinalScreenCheck()
      else -> updateCurrentItemPosition(currentPosition + 1)
    }
  }

  // No bounds check. Later reads of the screen at this position throw if it is out of range.
  fun navigateToPosition(position: Int) {
    updateCurrentItemPosition(position)
  }

  // A missing skipAction closes the tour.
  fun performSkipAction() {
    handleOverrideActionOrClose(appTourData?.getSkipAction())
  }

  /**
   * Meant to be observed by outside observers, based on the backnav requested, go back or bail out.
   */
  fun updateBackNavRequested(backNav: Boolean) {
    when (backNav) {
      true -> navigateBackward()
      false -> {
        // Do nothing
      }
    }
  }

  // False marks the color as no longer the starting one.
  fun updateCarouselTourBackgroundColor(newColor: Int) {
    (carouselBackgroundColor as MutableLiveData).postValue(Pair(newColor, false))
  }

  // Null is posted too, which clears a previous request.
  fun updateTourActionRequested(action: String?) {
    (requestedAppLink as MutableLiveData).postValue(action)
  }

  override fun onCleared() {
    timer.cancel()
    super.onCleared()
  }

  @AssistedFactory
  interface Factory {
    /**
     * Supplies the SavedStateHandle at creation, while the other dependencies are injected.
     */
    fun create(handle: SavedStateHandle): ZenrilorTourViewModel
  }
}
