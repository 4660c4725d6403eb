/*
 * Shows a bottom sheet of actions for one person in a group, opened through the
 * GroupSettingsDialogNavigationKey destination. onCreate injects dataManager, onCreateView
 * inflates the binding, and onViewCreated reads the key's personId, isCurrentUser and
 * canLeaveGroup to set texts, visibility and click handlers. Each enabled action closes the sheet
 * with a GroupSettingsDialogResult holding one of the companion's action strings and the person
 * id, leaving the caller to act on it. Injection has to finish before onViewCreated reads
 * dataManager.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentGroupSettingsDialogLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsDialogNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsDialogResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.utils.color

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult

import javax.inject.Inject

@NavigationDestination(GroupSettingsDialogNavigationKey::class)
class GroupSettingsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Typed handle whose key supplies personId and both flags; it is also the handle the sheet
     * closes through when returning a result.
     */
    private val navigation: TypedNavigationHandle<GroupSettingsDialogNavigationKey> by navigationHandle()

    /**
     * Assigned only in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: FragmentGroupSettingsDialogLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills dataManager, which onViewCreated needs for the person lookup.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupSettingsDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup runs even for the current user; its firstName fills only the strings shown
        // for other people.
        val user = dataManager.getPersonForServerId(navigation.key.personId)

        // Only show the settings if the user is not you
        if (!navigation.key.isCurrentUser) {
            binding.settingsActionText.text = getString(
                R.string.view_friendship_settings_button_text,
                user.firstName
            )

            binding.settingsAction.setOnClickListener {
                navigation.closeWithResult(
                    GroupSettingsDialogResult(
                        ACTION_VIEW_SETTINGS,
                        navigation.key.personId
                    )
                )
            }
        } else {
            binding.settingsAction.visibility = View.GONE
        }

        // One button serves both cases: leaving the group for yourself, or removing the named
        // person otherwise.
        val actionText = if (navigation.key.isCurrentUser) {
            getString(R.string.group_settings_leave_group_button)
        } else {
            getString(
                R.string.remove_from_group_button_text,
                user.firstName
            )
        }
        binding.leaveGroupActionText.text = actionText

        // When leaving is blocked, the row stays visible but gets no click listener, so tapping it
        // does nothing; the detail text explains why.
        if (!navigation.key.canLeaveGroup) {
            val actionDetailText = if (navigation.key.isCurrentUser) {
                getString(
                    R.string.group_settings_unsettled_warning
                )
            } else {
                // The first name is passed twice because this string takes two name arguments.
                getString(
                    R.string.remove_from_group_error_alert_detail_description,
                    user.firstName,
                    user.firstName
                )
            }

            binding.leaveGroupActionDetail.apply {
                visibility = View.VISIBLE
                text = actionDetailText
            }

            // The safe call skips recolouring when the view has no icon; the text below is still
            // greyed to tertiary.
            binding.leaveGroupActionIcon.icon?.color = (
                IconicsColor.colorInt(
                    MaterialColors.getColor(
                        binding.leaveGroupActionIcon,
                        R.attr.textColorTertiary
                    )
                )
            )

            binding.leaveGroupActionText.setTextColor(
                MaterialColors.getColor(
                    binding.leaveGroupActionIcon,
                    R.attr.textColorTertiary
                )
            )
        } else {
            // No warning applies here, and the same ACTION_REMOVE_FROM_GROUP result is returned
            // whether the person is you or someone else.
            binding.leaveGroupActionDetail.visibility = View.GONE
            binding.leaveGroupAction.setOnClickListener {
                navigation.closeWithResult(
                    GroupSettingsDialogResult(
                        ACTION_REMOVE_FROM_GROUP,
                        navigation.key.personId
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The action strings callers compare against the result's action.
         */
        const val ACTION_VIEW_SETTINGS = "view_settings"
        const val ACTION_REMOVE_FROM_GROUP = "remove_from_group"
    }
}
