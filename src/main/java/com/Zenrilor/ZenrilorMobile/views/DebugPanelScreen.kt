/*
 * Shows a developer screen with one on/off row per LogUtils.Kind value and a toolbar menu of debug
 * actions. onCreate injects dependencies and builds the row list. onCreateView inflates the
 * binding, and onViewCreated then sets up the toolbar and attaches the adapter, so the binding
 * must exist first. Each row reads and writes its flag directly through Prefs_, so a toggle is
 * saved without a separate save step. Menu actions edit preferences, broadcast a status change,
 * navigate, or hand off to DebugUtils.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.DebugPanelScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DebugPanelNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LogFileViewerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.DebugUtils
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import java.util.ArrayList
import javax.inject.Inject

/*
 * Developer debug panel screen
 */
@NavigationDestination(key = DebugPanelNavigationKey::class)
class DebugPanelScreen : BaseNavigationFragment(), MenuProvider {

    private lateinit var binding: DebugPanelScreenLayoutBinding
    /**
     * Typed handle for this destination, used both to close the screen and to push the log file
     * viewer.
     */
    private val navigation: TypedNavigationHandle<DebugPanelNavigationKey> by navigationHandle<DebugPanelNavigationKey>()

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var prefs: Prefs_

    /**
     * Only onCreate adds to this list, and the adapter reads it by position, so the item count and
     * order are set before any view exists.
     */
    private val debugItems: MutableList<DebugItem> = ArrayList()

    /**
     * One row's contract: a label plus a boolean state that the row's switch both displays and
     * writes back.
     */
    interface DebugItem {
        fun getHumanReadableDescription() : String
        fun isEnabled(): Boolean
        fun setEnabled(enable: Boolean)
    }
    /**
     * Ties one LogUtils.Kind to prefs; the label is built once from the kind's tag, so a tag "net"
     * would read "Enable net logging".
     */
    inner class LogDebugItem(private val prefs: Prefs_, private val endpoint: LogUtils.Kind)
        :DebugItem {
        private val humanReadableDescription: String = "Enable ${endpoint.tag} logging"
        override fun getHumanReadableDescription(): String = humanReadableDescription
        /**
         * Nothing is cached here; each call asks the kind against prefs, so a rebound row always
         * shows the stored value.
         */
        override fun isEnabled() = endpoint.isEnabled(prefs)
        override fun setEnabled(enable: Boolean) = endpoint.setEnabled(prefs, enable)
    }

    private inner class DebugItemViewHolder(parent: ViewGroup, layout: Int)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

        private val descriptionTextView : TextView = itemView.findViewById(R.id.debug_item_description)
        private val toggleSwitch : SwitchMaterial = itemView.findViewById(R.id.debug_item_toggle_switch)

        fun setDebugItem(debugItem: DebugItem) {
            descriptionTextView.text = debugItem.getHumanReadableDescription()
            // Holders are recycled, so the old listener is cleared before isChecked is set;
            // otherwise setting the checked state would fire the previous item's listener and
            // write this row's value into another item's preference.
            toggleSwitch.setOnCheckedChangeListener(null)
            toggleSwitch.isChecked = debugItem.isEnabled()
            toggleSwitch.setOnCheckedChangeListener { _,
                                                      isChecked ->
                debugItem.setEnabled(isChecked)
            }
        }
    }

    private inner class DebugItemsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // viewType is ignored because every row uses the same toggle layout.
            return DebugItemViewHolder(parent, R.layout.debug_item_toggle_row_layout)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            (holder as DebugItemViewHolder).setDebugItem(debugItems[position])
        }

        override fun getItemCount(): Int {
            return debugItems.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the loop below, which reads the lateinit prefs; reading it
        // earlier would throw.
        Injector.get().inject(this)

        // Adds one row per enum constant, in declaration order.
        for (logItemKind: LogUtils.Kind in LogUtils.Kind.values()) {
            debugItems.add(LogDebugItem(prefs, logItemKind))
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.debug_panel_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugPanelScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        // Returns true for handled items; the else branch returns false for any other item.
        return when (menuItem.itemId) {
            R.id.trigger_crash -> {
                // The exception thrown right after is not caught here, so this branch never
                // returns and the app crashes once the snackbar has been requested.
                UIUtilities.showSnackBar(
                    this@DebugPanelScreen,
                    "Relaunch to report test crash"
                )
                throw RuntimeException("Test crash")
            }
            R.id.disable_debug_panel_item -> {
                // Clears the flag that isDebugPanelEnabled reads, then broadcasts
                // INTENT_FILTER_DEBUG_PANEL_STATUS_CHANGED so local receivers can react, then
                // closes the screen.
                prefs.edit().wasDebugPanelEnabledViaSecretGesture().put(false).apply()

                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent(INTENT_FILTER_DEBUG_PANEL_STATUS_CHANGED))
                navigation.close()
                true
            }
            R.id.clear_campaign_ad_data -> {
                // Each key is removed in its own edit, and each apply writes asynchronously.
                prefs
                    .edit()
                    .campaignsAlreadyPresented()
                    .remove()
                    .apply()
                prefs
                    .edit()
                    .fullScreenAdData()
                    .remove()
                    .apply()
                true
            }
            R.id.view_log_file_item -> {
                navigation.push(LogFileViewerNavigationKey())
                true
            }
            R.id.delete_debug_item -> {
                DebugUtils.deleteDebugInfo(requireContext())
                true
            }
            R.id.email_debug_info_item -> {
                DebugUtils.emailDebugInfo(dataManager, requireActivity())
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment as the menu provider, so onCreateMenu and onMenuItemSelected drive
        // the toolbar; the lambda closes the screen.
        setupFragmentWithMenuProvider(
            getString(R.string.debug),
            { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        val layoutManager = LinearLayoutManager(requireContext())
        binding.debugRecyclerView.layoutManager = layoutManager

        // A new adapter is attached each time the view is created, while debugItems lives as long
        // as the fragment.
        binding.debugRecyclerView.adapter = DebugItemsAdapter()
    }

    companion object {
        const val INTENT_FILTER_DEBUG_PANEL_STATUS_CHANGED = "debug_panel_change"

        /**
         * A null prefs gives false; otherwise the stored secret-gesture flag decides.
         */
        fun isDebugPanelEnabled(prefs: Prefs_?): Boolean {
            if (prefs == null) {
                return false
            }
            return prefs.wasDebugPanelEnabledViaSecretGesture().get()
        }
    }
}
