/*
 * Shows recent activity notifications in a sectioned RecyclerView made of a header section, an
 * optional ad section rendered in a web view, and a notification section fed by the activity view
 * model. updateSections decides whether the ad appears from the "recent_activity_ad" feature and
 * the campaigns already stored in prefs. It runs once when the view is created and again whenever
 * the data manager's last-update timestamp changes. The toolbar and menu show either a search
 * entry or an upgrade entry, and both go through the feature ad view model. Injection in onCreate
 * must come before onViewCreated builds the notification helper, which the sections then use.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityAdLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityHeaderSection
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationSection
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the Navigator callbacks so navigationRequestHandler can route loadables, tab switches
 * and key navigation back through this screen.
 */
@NavigationDestination(RecentActivityNavigationKey::class)
class RecentActivityScreen :
	BaseNavigationFragment(),
	NavigationRequestHandler.Navigator,
	MenuProvider,
	HalfSheetContext {
	/**
	 * Assigned in onCreateView, and mainView and all view access read it, so touching it earlier
	 * throws an uninitialized lateinit error.
	 */
	private lateinit var binding: RecentActivityScreenLayoutBinding

	/**
	 * Created in onViewCreated before the first updateSections call, which checks adapter.sections
	 * to decide whether this is the initial build.
	 */
	private lateinit var adapter: SectionedRecyclerViewAdapter

	private lateinit var headerSection: RecentActivityHeaderSection
	/**
	 * Non-null exactly when the current section list holds an ad section; updateSections compares
	 * this with the freshly computed ad flag to detect a change.
	 */
	private var recentActivityAdSection: RecentActivityAdSection? = null

	@Inject
	lateinit var recentActivityNotificationHelperFactory: RecentActivityNotificationHelper.Factory

	@Inject
	lateinit var activityViewModelFactory: ActivityViewModel.Factory

	/**
	 * Replaced on every refreshSections; the notification collector reads the property at each
	 * emission, so updates reach whichever instance is current.
	 */
	internal lateinit var recentActivityNotificationItemsSection: RecentActivityNotificationSection

	/**
	 * Filled from the injector in onCreate rather than by field injection; updateSections and the
	 * wallet view model factory both read it.
	 */
	internal lateinit var prefs: Prefs_

	@Inject
	lateinit var onboardingTrackingContext: OnboardingTrackingContext

	@Inject
	lateinit var fundingSourceRepository: FundingSourceRepository

	@Inject
	lateinit var featureAvailability: FeatureAvailability

	@Inject
	lateinit var dataManager: DataManager

	@Inject
	lateinit var apiHostProvider: ApiHostProvider

	@Inject
	lateinit var eventTracking: EventTracking

	/**
	 * Set as the from-screen on every logged event and handed to the notification helper.
	 */
	override val trackingScreen: String = "recent_activity"

	/**
	 * Built in onViewCreated, so showLegacyNotification and refreshSections fail if they run
	 * before the view exists.
	 */
	private lateinit var recentActivityNotificationHelper: RecentActivityNotificationHelper

	/*
	 * Members
	 */

	@Inject
	lateinit var navigationRequestHandler: NavigationRequestHandler

	val navigation by navigationHandle<RecentActivityNavigationKey>()

	override val mainView: ViewGroup
		get() {
			return binding.root
		}

	/**
	 * The optional configure block runs before the from-screen is set, so a configure block cannot
	 * replace the from-screen value.
	 */
	private fun logEvent(
		trackingEvent: TrackingEvent,
		configure: (TrackingEvent.() -> Unit)? = null,
	) {
		eventTracking.logEvent(trackingEvent) {
			configure?.invoke(it)
			it.setFromScreen(trackingScreen)
		}
	}

	suspend fun showLegacyNotification(
		notificationType: Int,
		notificationSource: NotificationModel.Source?,
		actionCode: NotificationActionType?,
	) {
		recentActivityNotificationHelper.showLegacyNotification(notificationType, notificationSource, actionCode)
	}

	override suspend fun showLoadable(data: LoadableData) {
		navigationRequestHandler.showLoadable(this, data)
	}

	/**
	 * A request for the activity tab position returns with no action; other tabs are forwarded to
	 * the host only when it is a DashboardActivity.
	 */
	override suspend fun showTab(tabKey: RootTabKey) {
		if (tabKey.tab == DashboardActivity.POSITION_TAB_ACTIVITY) {
			return
		}
		(requireActivity() as? DashboardActivity)?.showTab(tabKey)
	}

	/**
	 * Pay-by-bank keys go to the dashboard activity with their child keys dropped; any other key
	 * is combined with its children, key first, into instructions from the parent container. With
	 * no parent container nothing is navigated.
	 */
	override suspend fun navigateTo(
		key: NavigationKey,
		childKeys: Array<out NavigationKey>,
	) {
		if (key is PayByBankConnectedAccountNavigationKey) {
			(requireActivity() as? DashboardActivity)?.navigateTo(key, emptyArray())
		} else {
			navigationContext.parentContainer()?.let { container ->
				container.compatibleInstructionsForKeys(listOf(key) + childKeys).forEach { instruction ->
					navigation.executeInstruction(instruction)
				}
			}
		}
	}

	/**
	 * Subviews
	 */

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Must run before anything reads the @Inject fields, including the view model factories
		// used just below and in onViewCreated.
		Injector.get().inject(this)

		prefs = Injector.get().sharedPreferences()
		// A recreated screen may get the view model its destroyed predecessor made; its resume
		// refresh moves to this one.
		if (savedInstanceState != null) activityTabViewModel.refreshWhileResumed(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = RecentActivityScreenLayoutBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)
		// Created before the first updateSections, because refreshSections passes this helper into
		// the notification section.
		recentActivityNotificationHelper = recentActivityNotificationHelperFactory.create(requireActivity(), binding.root, trackingScreen, this, this)

		setupFragmentWithMenuProvider(
			getString(R.string.all_activity),
			navigationAction = {
				navigation.close()
			},
			toolbarId = R.id.toolbar,
			menuProvider = this,
		)
		// A null wallet configuration shows the upgrade toolbar entry when the pro ad feature is
		// visible; any non-null configuration hides it, and the wallet balance layout is hidden in
		// both cases.
		walletButtonViewModel.walletButtonConfiguration.observe(
			viewLifecycleOwner,
		) { walletButtonConfiguration ->
			if (walletButtonConfiguration == null) {
				binding.toolbar.walletBalanceLayout.visibility = View.GONE
				val adFeature = featureAvailability.getAdFeature("pro_root_screen_ad")
				binding.toolbar.upgradeToProLayout.isVisible = adFeature.visible
				binding.toolbar.upgradeText.text = adFeature.proRootScreenAdLabel

				binding.toolbar.upgradeToProLayout.setOnClickListenerWithThrottle {
					logEvent(TrackingEvent("Pro: upgrade tapped"))
					upgradeToPro()
				}
			} else {
				binding.toolbar.upgradeToProLayout.visibility = View.GONE
				binding.toolbar.walletBalanceLayout.visibility = View.GONE
			}
		}

		// Prefetch, a cache of 20 off-screen item views, and fixed size let the list reuse bound
		// rows without re-measuring itself on item changes.
		binding.recentActivityList.layoutManager = LinearLayoutManager(context).apply { isItemPrefetchEnabled = true }
		binding.recentActivityList.setItemViewCacheSize(20)
		binding.recentActivityList.setHasFixedSize(true)

		adapter = SectionedRecyclerViewAdapter()
		binding.recentActivityList.adapter = adapter

		binding.recentActivityList.addOnScrollListener(
			object : RecyclerView.OnScrollListener() {
				override fun onScrolled(
					recyclerView: RecyclerView,
					dx: Int,
					dy: Int,
				) {
					// Pull-to-refresh stays enabled only while the list is not moving down; for
					// example dy = 12 disables it and dy = -5 or 0 enables it.
					val isRefreshEnabled = dy <= 0
					binding.swipeView.isEnabled = isRefreshEnabled
					super.onScrolled(recyclerView, dx, dy)
				}
			},
		)

		// Holds the last launched update so each new timestamp cancels a pending one and only the
		// newest runs; the work switches to Main because updateSections touches the adapter.
		var loadRecentActivityAdJob: Job? = null
		dataManager.lastUpdateLocalTimestamp.observe(viewLifecycleOwner) {
			loadRecentActivityAdJob?.cancel()
			loadRecentActivityAdJob =
				viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
					withContext(Dispatchers.Main) {
						updateSections()
					}
				}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			// Collection runs only while resumed; pausing cancels it and each resume starts a
			// fresh getNotifications collection.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				activityTabViewModel.getNotifications().collect { notifications ->
					recentActivityNotificationItemsSection.updateRecentActivityNotificationItems(notifications)
				}
			}
		}

		// Results without access are ignored; with access, only the "search" feature pushes the
		// search screen, and other feature names such as the pro ad do not navigate here.
		featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
			if (result.hasAccess) {
				featureAdViewModel.processFeatureResult(result) { feature ->
					when (feature) {
						"search" -> navigation.push(RootSearchNavigationKey())
					}
				}
			}
		}

		updateSections()
	}

	override fun onCreateMenu(
		menu: Menu,
		menuInflater: MenuInflater,
	) {
		menuInflater.inflate(R.menu.activity_tab_menu, menu)
		// Replaces the inflated search icon with an Iconics search glyph sized 24dp with 3dp
		// padding and tinted with colorOnSurface.
		menu.findItem(R.id.searchAction)?.icon =
			IconicsDrawable(
				requireContext(),
				GoogleMaterial.Icon.gmd_search,
			).apply {
				paddingDp = 3
				sizeDp = 24
				colorInt =
					MaterialColors.getColor(
						requireContext(),
						R.attr.colorOnSurface,
						"",
					)
			}
		// Applies the search/upgrade visibility rule immediately so the freshly inflated menu is
		// correct before the host prepares it.
		onPrepareMenu(menu)
	}

	override fun onPrepareMenu(menu: Menu) {
		super.onPrepareMenu(menu)

		// show either search or pro icon
		val proIsEnabled =
			featureAvailability.getAdFeature("pro_root_screen_ad").visible &&
				walletButtonViewModel.walletButtonConfiguration.value != null
		// Upgrade shows only when the pro ad is visible and a wallet configuration exists; for
		// example a visible ad with a null configuration shows search instead.
		menu.findItem(R.id.searchAction).isVisible = !proIsEnabled
		menu.findItem(R.id.upgradeAction).isVisible = proIsEnabled
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		// Returns true for the two handled items so the menu host stops dispatching them; other
		// ids return false.
		return when (menuItem.itemId) {
			R.id.upgradeAction -> {
				upgradeToProAction()
				true
			}
			R.id.searchAction -> {
				searchAction()
				true
			}
			else -> {
				false
			}
		}
	}

	override fun onResume() {
		// The host activity receives list scroll changes only while this screen is resumed, and
		// only if it implements OnScrollChangeListener; onPause removes the listener.
		super.onResume()
		(requireActivity() as? View.OnScrollChangeListener)?.let { listener ->
			binding.recentActivityList.setOnScrollChangeListener(listener)
		}
	}

	override fun onPause() {
		super.onPause()
		binding.recentActivityList.setOnScrollChangeListener(null)
	}

	/*
	 * Ad
	 */

	internal fun onRecentActivityAdTapped(
		navigationRequest: NavigationRequest,
		applinkUri: Uri,
	) {
		// Records the app link path as the event method before handing the request to the
		// navigation handler.
		logEvent(TrackingEvent("Nav: fullscreen ad link tapped")) {
			method = applinkUri.path
		}
		navigationRequestHandler.handleNavigationRequest(this, navigationRequest)
	}

	private inner class RecentActivityAdViewHolder(
		val viewBinding: RecentActivityAdLayoutBinding,
	) : RecyclerView.ViewHolder(viewBinding.root) {
		/**
		 * Kept so the configure callback can start loading on the same wrapper; stays null when
		 * the feature has neither a URL nor inline HTML.
		 */
		private var adWebViewUtils: WebViewWrapper? = null

		// links tapped inside the ad are handed to the screen's navigation
		private val adWebViewClient: AuthenticationOnlyWebViewClient
			get() = RecentActivityAdWebViewClient(this@RecentActivityScreen)

		/**
		 * A positive feature height is converted from dp to pixels for the wrapper, and zero or
		 * less keeps the layout's height. A non-blank URL takes precedence over inline HTML, and
		 * the layout animation is reapplied on every bind.
		 */
		fun setupViews() {
			val adFeature = featureAvailability.getAdFeature("recent_activity_ad")
			if (adFeature.height > 0) {
				val parms = viewBinding.recentActivityAdViewWrapper.layoutParams
				parms.height = adFeature.height.toFloat().getDPValue(requireContext())
				viewBinding.recentActivityAdViewWrapper.layoutParams =
					parms
			}

			if (!adFeature.inlineUrl.isNullOrBlank()) {
				adWebViewUtils =
					WebViewWrapper(
						context = dataManager.context,
						webView = viewBinding.recentActivityAdView,
						source = WebViewSource.Url(adFeature.inlineUrl!!),
						userAgent = null,
						client = adWebViewClient,
						apiHostProvider = apiHostProvider,
						callback =
							WebViewWrapper.ConfigureCallback {
								adWebViewUtils?.loadInitialAuthenticatedUrl()
							},
					)
			} else if (!adFeature.inlineHtml.isNullOrBlank()) {
				adWebViewUtils =
					WebViewWrapper(
						context = dataManager.context,
						webView = viewBinding.recentActivityAdView,
						source = WebViewSource.Html(adFeature.inlineHtml!!),
						userAgent = null,
						client = adWebViewClient,
						apiHostProvider = apiHostProvider,
						callback =
							WebViewWrapper.ConfigureCallback {
								adWebViewUtils?.loadInitialAuthenticatedUrl()
							},
					)
			}

			val animation =
				AnimationUtils.loadLayoutAnimation(
					context,
					R.anim.layout_fall_down_animation,
				)
			viewBinding.recentActivityAdViewWrapper.layoutAnimation = animation
		}
	}

	/**
	 * Always supplies exactly one item of the ad view type, and binding only configures holders of
	 * the ad type.
	 */
	private inner class RecentActivityAdSection : Section() {
		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Short,
		): RecyclerView.ViewHolder {
			val viewBinding =
				RecentActivityAdLayoutBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false,
				)
			return RecentActivityAdViewHolder(viewBinding)
		}

		override fun getItemCount(): Int {
			return 1
		}

		override fun getItemViewType(position: Int): Short {
			return VIEW_TYPE_RECENT_ACTIVITY_AD
		}

		override fun bindViewHolder(
			viewHolder: RecyclerView.ViewHolder,
			position: Int,
		) {
			if (viewHolder is RecentActivityAdViewHolder) {
				viewHolder.setupViews()
			}
		}
	}

	/**
	 * The ad is shown when the feature is visible, has a non-empty campaign id, and that id is not
	 * in prefs' presented campaigns; a missing set counts as empty. For example a visible ad whose
	 * campaign id is already in the set gives false.
	 */
	internal fun updateSections() {
		// check campaign before initial setup.
		val featureAd = featureAvailability.getAdFeature("recent_activity_ad")
		var hasRecentActivityAd: Boolean = false
		if (featureAd.visible) {
			val shownFeatureAdCampaigns: Set<String> =
				prefs.campaignsAlreadyPresented().getOr(HashSet())
			hasRecentActivityAd =
				!TextUtils.isEmpty(featureAd.campaignId) &&
				!shownFeatureAdCampaigns.contains(featureAd.campaignId)
		}

		// The first call builds every section; later calls rebuild only when ad presence flips,
		// and otherwise just tell the ad section to rebind.
		if (adapter.sections.isEmpty()) {
			refreshSections(hasRecentActivityAd)
		} else {
			if (hasRecentActivityAd && recentActivityAdSection == null ||
				(!hasRecentActivityAd && recentActivityAdSection != null)
			) {
				// if there was a change in the status, we need to recreate all the sections because
				// we won't know which items need to be added.
				refreshSections(hasRecentActivityAd)
			} else {
				recentActivityAdSection?.sectionListener?.notifyDatasetChanged()
			}
		}
	}

	/**
	 * Scoped to the activity, so it is shared with the dashboard host; its factory reads injected
	 * fields and prefs, so first access must come after onCreate.
	 */
	private val walletButtonViewModel: DashboardActivity.DashboardWalletButtonViewModel by activityViewModels {
		createWithFactory { handle ->
			DashboardActivity.DashboardWalletButtonViewModel(
				handle,
				featureAvailability,
				fundingSourceRepository,
				prefs,
			)
		}
	}

	private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
		createWithFactory { handle ->
			FeatureAdViewModel(handle, featureAvailability)
		}
	}

	/**
	 * Sections are ordered header, optional ad, then notifications, and the ad field is cleared
	 * first so it stays null when the ad is dropped. The notification section starts from
	 * getInitialNotifications until the resumed collector emits.
	 */
	private fun refreshSections(hasRecentActivityAd: Boolean) {
		this.recentActivityAdSection = null
		headerSection = RecentActivityHeaderSection(null)

		val sections = arrayListOf<Section>(headerSection)

		if (hasRecentActivityAd) {
			(RecentActivityAdSection()).let {
				this.recentActivityAdSection = it
				sections.add(it)
			}
		}

		recentActivityNotificationItemsSection =
			RecentActivityNotificationSection(
				recentActivityNotifications = activityTabViewModel.getInitialNotifications(),
				onViewAllTapped = {},
				recentActivityItemHelper = recentActivityNotificationHelper,
			)
		sections.add(recentActivityNotificationItemsSection)

		adapter.setSections(sections)
	}

	/**
	 * Logs the tap, then asks for access; the result arrives through the featureAdResult observer,
	 * which pushes the search screen.
	 */
	private fun searchAction() {
		logEvent(TrackingEvent("Pro: search tapped"))
		featureAdViewModel.accessFeature("search")
	}

	private fun upgradeToPro() {
		featureAdViewModel.accessFeature("pro_root_screen_ad")
	}

	/**
	 * Menu path for upgrading; the toolbar layout logs a different event before calling the same
	 * upgradeToPro.
	 */
	private fun upgradeToProAction() {
		logEvent(TrackingEvent("Pro: diamond tapped"))
		upgradeToPro()
	}

	/**
	 * Built by the injected factory with this screen; onCreate reads it when the screen is
	 * restored, which is why injection runs first there.
	 */
	internal val activityTabViewModel: ActivityViewModel by enroViewModels {
		createWithFactory { viewModelFactory ->
			activityViewModelFactory.create(this)
		}
	}

	companion object {
		/**
		 * View type returned for the single ad item so the adapter can tell it apart from other
		 * sections' rows.
		 */
		private const val VIEW_TYPE_RECENT_ACTIVITY_AD: Short = 26
	}
}
