/*
 * Shows a comment input bar with a send button for the expense whose server id is carried in the
 * navigation key. A text watcher keeps the button's enabled state, icon tint and opacity in step
 * with whether the input holds non-blank text. Either a throttled button tap or the keyboard's
 * done action submits. Submitting clears the field, sends the comment through the parent
 * fragment's loading screen, and on success saves it locally and posts it to addedComment. The
 * binding exists only after onCreateView, so requestInputFocus, isInputFocused and
 * updateAddCommentView must be called once the view is created.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCommentBarBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.runWithLoadingScreen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(CommentBarNavigationKey::class)
class CommentBarFragment : Fragment() {

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: FragmentCommentBarBinding

    /**
     * Exposed read-only to observers, but cast back to MutableLiveData inside addCommentIfPossible
     * so the fragment can post newly saved comments.
     */
    val addedComment: LiveData<ExpenseComment> = MutableLiveData()

    private val navigation by navigationHandle<CommentBarNavigationKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the view exists, so coreApi and dataManager are set before any
        // click or editor handler can fire.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCommentBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.commentButton.setOnClickListenerWithThrottle { addCommentIfPossible() }
        binding.commentTextInput.setOnEditorActionListener(ViewUtils.OnDoneListener {
            addCommentIfPossible()
        })

        binding.commentTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Whitespace-only text such as "   " counts as empty, so the button stays disabled
                // and dimmed.
                val hasText = text?.isNotBlank() == true

                binding.commentButton.isEnabled = hasText

                val tint = when {
                    hasText -> MaterialColors.getColor(view, R.attr.colorControlPrimary)
                    else -> MaterialColors.getColor(view, R.attr.colorOnBackgroundSecondary)
                }

                binding.commentButton.icon = IconicsDrawable(view.context).apply {
                    icon = OutlinedGoogleMaterial.Icon.gmo_send
                    colorInt = tint
                    sizeDp = 21
                }

                binding.commentButton.alpha = when {
                    hasText -> 1f
                    else -> 0.4f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun requestInputFocus() {
        binding.commentTextInput.requestFocus()
    }

    fun isInputFocused(): Boolean {
        return binding.commentTextInput.isFocused
    }

    private fun addCommentIfPossible() {
        val text = binding.commentTextInput.text?.toString() ?: return
        // No request is made for null or blank text, or when the key has no expense id, which also
        // makes the later expenseId!! non-null at that point.
        if (text.isBlank() || navigation.key.expenseId == null) return

        viewLifecycleOwner.launchWhenResumed {

            // The text is copied before the field is cleared, so the request sends what was typed
            // while the input empties at once; the text is not put back if the request fails.
            val comment = text
            binding.commentTextInput.text!!.clear()

            // requireParentFragment throws if this fragment is not hosted as a child fragment,
            // since the loading screen belongs to the parent.
            when (val response = requireParentFragment().runWithLoadingScreen(R.string.saving) {
                coreApi.addComment(comment, navigation.key.expenseId!!)
            }) {
                is CoreApi.ApiResponse.Success -> {
                    // A missing "comment" entry or one of another type fails the safe cast and
                    // leads to the unknown-error alert.
                    val newComment = response.responseData["comment"] as? ExpenseComment
                    if (newComment != null) {
                        newComment.person = dataManager.currentUser

                        // If no local expense matches the server id, the comment is neither saved
                        // nor posted, and no alert is shown.
                        dataManager.getExpenseForServerId(navigation.key.expenseId)?.let {
                            dataManager.saveNewComment(newComment, it)
                            (addedComment as MutableLiveData<ExpenseComment>).postValue(newComment)
                        }
                    } else {
                        UIUtilities.showErrorAlert(requireActivity(), this@CommentBarFragment.getString(R.string.general_unknown_error))
                    }
                }

                is CoreApi.ApiResponse.Failure -> {
                    UIUtilities.showErrorAlert(requireActivity(), response.errorMessage)
                }

            }
        }
    }

    /**
     * Lets the host switch the bar between normal use and a disabled state with a restore hint,
     * for example when the expense is deleted.
     */
    fun updateAddCommentView(view: View, isNotDeleted : Boolean) {
        val editTextHint =  if (isNotDeleted) getString(R.string.add_a_comment) else getString(R.string.restore_to_add_a_comment)
        // Unlike the text watcher, any non-empty text counts here, including spaces only, and a
        // deleted expense always counts as having no text.
        val hasText = isNotDeleted && (binding.commentTextInput.text?.length ?: 0) > 0

        val tint = when {
            hasText -> MaterialColors.getColor(view, R.attr.colorControlPrimary)
            else -> MaterialColors.getColor(view, R.attr.colorOnBackgroundSecondary)
        }

        val alpha: Float = when {
            hasText -> 1f
            else -> 0.4f
        }

        // Enabled whenever the expense is not deleted, even with an empty field;
        // addCommentIfPossible still rejects blank input.
        binding.commentButton.isEnabled = isNotDeleted

        binding.commentButton.icon = IconicsDrawable(view.context).apply {
            icon = OutlinedGoogleMaterial.Icon.gmo_send
            colorInt = tint
            sizeDp = 21
        }

        binding.commentButton.alpha = alpha

        binding.commentTextInput.isEnabled = isNotDeleted

        binding.commentTextInput.hint = editTextHint
    }
}
