/*
 * Shows a group's note in a Material dialog over the activity that opened
 * GroupNotesOverLayNavigationKey, and reports which control the user pressed as a navigation
 * result. process builds the view from key.noteData, fills in the message and an optional
 * edited-by line, wires the edit and two close controls, then shows the dialog. Each control sends
 * a GroupNoteContext carrying its GroupNoteAction and then dismisses the dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutGroupNotesOverlayBinding
import com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesOverLayNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination
import java.text.SimpleDateFormat
import java.util.Locale

@NavigationDestination(GroupNotesOverLayNavigationKey::class)
class GroupNotesOverlay : SyntheticDestination<GroupNotesOverLayNavigationKey>() {

    private fun setupViewForOverlay() {
        val context = navigationContext.activity
        val binding = LayoutGroupNotesOverlayBinding.inflate(LayoutInflater.from(context))
        val groupData = key.noteData
        // Stays null until show() returns at the end; the click handlers capture this variable, so
        // they dismiss the dialog created after them.
        var dialog: AlertDialog? = null

        binding.content.text = groupData.message

        // The edited line appears only when both updatedAt and a non-blank editedBy exist;
        // otherwise it is hidden and the rest is skipped.
        groupData.editedBy.let { editedBy ->
            if (groupData.updatedAt == null || editedBy.isNullOrBlank()) {
                binding.edited.visibility = View.GONE
                return@let
            }

            // Two-digit month/day/year plus 12-hour time with AM/PM marker and time zone, both in
            // the device locale, joined by the date_at_time string.
            val formattedDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(groupData.updatedAt)
            val formattedTime = SimpleDateFormat("hh:mma z", Locale.getDefault()).format(groupData.updatedAt)
            val datetime = context.getString(R.string.date_at_time, formattedDate, formattedTime)
            binding.edited.text = context.getString(R.string.edited_by_at, groupData.editedBy, datetime)
            binding.edited.visibility = View.VISIBLE
        }

        binding.editAction.setOnClickListenerWithThrottle {
            sendResult(GroupNoteContext("Group: edit notes tapped", GroupNoteAction.ACTION_EDIT))
            dialog?.dismiss()
        }

        binding.closeIcon.setOnClickListenerWithThrottle {
            sendResult(GroupNoteContext("Group: close notes tapped", GroupNoteAction.ACTION_CLOSE_ICON))
            dialog?.dismiss()
        }

        binding.closeAction.setOnClickListenerWithThrottle {
            sendResult(GroupNoteContext("Group: close notes tapped", GroupNoteAction.ACTION_CLOSE))
            dialog?.dismiss()
        }

        // Not cancelable, so back presses and outside taps do not close it; the three controls
        // dismiss it after sending their result.
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.alertLayout)
            .setCancelable(false)
            .setBackground(AppCompatResources.getDrawable(context, R.drawable.translucent_black_overlay_background))
            .show()
    }

    /**
     * The navigation library calls this when the key is opened; the destination draws nothing
     * itself and only shows the dialog.
     */
    override fun process() {
        setupViewForOverlay()
    }
}
