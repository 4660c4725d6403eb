/*
 * Shows an editor for a note and an optional memo and hands the typed values back to whoever
 * opened this navigation destination. onCreateView inflates the binding, which onViewCreated and
 * onMenuItemSelected then use, so neither works before the view exists. onViewCreated sets up the
 * toolbar with this fragment as its menu provider, prefills the fields from the navigation key's
 * currentValue and hides the memo field when the key asks for it. The save item closes with an
 * AddDetailAddNoteResult, while the toolbar navigation action closes without any result.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAddDetailNoteEntryBinding
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle

@NavigationDestination(AddDetailAddNoteKey::class)
class AddDetailNoteEntryFragment : BaseNavigationFragment(), MenuProvider {

    /**
     * Assigned in onCreateView; reading it earlier throws, and it must be reassigned each time the
     * view is recreated.
     */
    private lateinit var binding: FragmentAddDetailNoteEntryBinding

    val navigation: TypedNavigationHandle<AddDetailAddNoteKey> by navigationHandle<AddDetailAddNoteKey>()

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The inflated menu supplies the save item that onMenuItemSelected handles.
        menuInflater.inflate(R.menu.add_notes_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddDetailNoteEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for any other id leaves that item to other handlers.
        return when (menuItem.itemId) {
            R.id.save -> {
                // An empty field becomes null, so "" is reported as no note; whitespace-only text
                // passes through because only isEmpty is checked.
                val notes = binding.notesView.text.toString().takeUnless { it.isEmpty() }
                val memo = binding.memoView.text.toString().takeUnless { it.isEmpty() }
                // The caller gets both values; the navigation action only calls close, so leaving
                // that way returns nothing.
                navigation.closeWithResult(AddDetailAddNoteResult(notes, memo))
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.add_notes),
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            navigationAction = { navigation.close() },
            menuProvider = this
        )

        val initialValue = navigation.key.currentValue.note
        binding.notesView.setText(initialValue)
        binding.notesView.focusAndShowKeyboard()
        // Places the cursor after the prefilled note; there is nothing to position when the note
        // is null.
        initialValue?.let { binding.notesView.setSelection(it.length) }
        // A hidden memo field stays empty, so saving then reports memo as null.
        if (navigation.key.showMemo) {
            binding.memoView.setText(navigation.key.currentValue.memo)
        } else {
            binding.apply {
                memoLabel.visibility = View.GONE
                memoView.visibility = View.GONE
            }
        }
    }
}
