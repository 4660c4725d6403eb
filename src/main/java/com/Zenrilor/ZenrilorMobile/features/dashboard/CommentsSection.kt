/*
 * Turns an expense's notes and sorted comments into typed rows and shows them as one section of a
 * sectioned RecyclerView adapter. The comments list is built by convertComments. Item count, view
 * types and binding all read from it, and onCreateViewHolder inflates one layout per view type.
 * updateCommentsFromExpense rebuilds the rows from a newer expense and replaces the list. When ids
 * are new, it then scrolls to the end or offers a snackbar that does so.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.google.android.material.snackbar.Snackbar
import java.util.Date

class CommentsSection(
    title: CharSequence,
    expense: Expense,
    currentUser: Person?
) : SectionedRecyclerViewAdapter.Section(title) {
    /**
     * Only the id is kept, and it is used to tell the current user's comments from everyone
     * else's.
     */
    private val localCurrentUserId: Long? = currentUser?.id

    /**
     * A null expense gives an empty list. Otherwise a non-empty notes field becomes a leading NOTE
     * row with a null id, followed by one row per sorted comment in that order.
     */
    private fun convertComments(expense: Expense?): List<Comment> {
        val result = mutableListOf<Comment>()
        if (expense == null) {
            return result
        }
        if (!expense.notes.isNullOrEmpty()) {
            result.add(Comment(null, expense.notes, CommentType.NOTE))
        }
        result += expense.sortedComments
            .map {
                // The System check comes first, so a system comment is never labelled as the
                // current user's even when its personId matches.
                val type = when {
                    it.commentType == "System" -> CommentType.SYSTEM
                    it.personId == localCurrentUserId -> CommentType.CURRENT_USER
                    else -> CommentType.OTHER_USER
                }
                // Only other users' rows carry a name, because setComment supplies fixed titles
                // for the other types.
                val title: String? = if (type == CommentType.OTHER_USER)
                    it.person.firstNameAndLastInitial else null

                Comment(
                    it.commentId,
                    it.content,
                    type,
                    it.createdAt,
                    title
                )
            }
        return result
    }

    // Updates go through the section listener so the adapter is notified; without a listener nothing changes.
    private var comments: List<Comment> = convertComments(expense)
        set(value) {
                sectionListener?.notifyForChanges(this) {
                    field = value
                }
        }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CommentViewHolder) {
            viewHolder.setComment(comments[position])
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun getItemViewType(position: Int): Short {
        // These must be the VIEW_TYPE constants, or onCreateViewHolder returns null for the type.
        return when(comments[position].commentType) {
            CommentType.SYSTEM -> VIEW_TYPE_SYSTEM_COMMENT
            CommentType.NOTE -> VIEW_TYPE_NOTES_COMMENT
            CommentType.CURRENT_USER -> VIEW_TYPE_CURRENT_USER_COMMENT
            CommentType.OTHER_USER -> VIEW_TYPE_OTHER_USER_COMMENT
        }
    }

    /**
     * Any view type outside the companion constants yields null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        fun getView(layoutResourceId: Int) =
            LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return when(viewType) {
            VIEW_TYPE_NOTES_COMMENT ->
                CommentViewHolder(getView(R.layout.expense_details_cell_notes_comment))
            VIEW_TYPE_SYSTEM_COMMENT ->
                CommentViewHolder(getView(R.layout.expense_details_cell_system_comment))
            VIEW_TYPE_CURRENT_USER_COMMENT ->
                CommentViewHolder(getView(R.layout.expense_details_cell_current_user_comment))
            VIEW_TYPE_OTHER_USER_COMMENT ->
                CommentViewHolder(getView(R.layout.expense_details_cell_other_user_comment))
            else -> null
        }
    }

    /**
     * For example, with old ids [null, 5, 6] and new ids [null, 5, 6, 7], newCommentsCount is 1,
     * so the list is replaced and then it either scrolls or shows the single-comment snackbar.
     */
    fun updateCommentsFromExpense(
        expense: Expense?,
        commentsRecyclerView: RecyclerView,
        commentsVisible: Boolean
    ) {
        val newComments = convertComments(expense)

        val commentIds = comments.map { it.id }
        // Counts the rows whose id was absent before. The null-id notes row counts as new only if
        // the old list had no null id.
        val newCommentsCount = newComments.sumOf { if (it.id !in commentIds) 1.toInt() else 0 }

        // Removals alone also replace the list. A same-length list with no new ids, such as one
        // with only edited content, is kept as it is.
        if (newCommentsCount > 0 || comments.count() != newComments.count()) {
            comments = newComments
        }

        if (newCommentsCount > 0) {
            // Targets the adapter's last position, read when the posted action runs rather than
            // now.
            val scrollToBottom = {
                commentsRecyclerView.post {
                    commentsRecyclerView.adapter?.let {
                        commentsRecyclerView.smoothScrollToPosition(it.itemCount - 1)
                    }
                }
            }
            if (commentsVisible) {
                scrollToBottom()
            } else {
                // The singular and plural strings are picked by hand, and the plural one gets the
                // count as a string argument.
                val message = if (newCommentsCount == 1) {
                    commentsRecyclerView.context.getString(R.string.expense_details_new_comment)
                } else {
                    commentsRecyclerView.context.getString(
                        R.string.expense_details_new_comments,
                        newCommentsCount.toString()
                    )
                }
                val snackbar = Snackbar.make(commentsRecyclerView, message, Snackbar.LENGTH_LONG)
                // The snackbar action runs the same posted scroll as the visible case.
                snackbar.setAction(R.string.view_button) { scrollToBottom() }
                snackbar.show()
            }
        }
    }

    enum class CommentType {
        NOTE,
        SYSTEM,
        CURRENT_USER,
        OTHER_USER
    }

    /**
     * The id is null for the notes row. Because time defaults to null, such a row shows its title
     * without a timestamp.
     */
    data class Comment(
        val id: Long?,
        val content: String,
        val commentType: CommentType,
        val time: Date? = null,
        val customTitle: String? = null
    )

    private inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.commentTitle)
        val content: TextView = view.findViewById(R.id.commentContent)
        fun setComment(comment: Comment) {
            var titleText = when(comment.commentType) {
                CommentType.SYSTEM -> {
                    itemView.context.getString(R.string.app_name)
                }
                CommentType.NOTE -> {
                    itemView.context.getString(R.string.notes)
                }
                CommentType.CURRENT_USER -> {
                    itemView.context.getString(R.string.you)
                }
                CommentType.OTHER_USER -> {
                    comment.customTitle ?: itemView.context.getString(R.string.unknown)
                }
            }
            comment.time?.let {
                // Anything under 60,000 ms old, or dated in the future, shows the just-now string.
                // For example, 30 seconds old gives just-now, while 5 minutes old gives an
                // abbreviated relative span.
                val timeString = if (it.time > Date().time - 1000 * 60) {
                    itemView.context.getString(R.string.just_now_relative_timestamp)
                } else {
                    DateUtils.getRelativeTimeSpanString(
                        it.time,
                        Date().time,
                        0L,
                        DateUtils.FORMAT_ABBREV_TIME
                    )
                }
                // In a resolved right-to-left layout the time is placed before the title. An
                // unresolved direction falls back to title first.
                titleText = if (title.isLayoutDirectionResolved &&
                    title.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    "$timeString · $titleText"
                } else {
                    "$titleText · $timeString"
                }
            }
            title.text = titleText
            content.text = comment.content
        }
    }

    companion object {
        /**
         * These values must stay distinct, since getItemViewType and onCreateViewHolder match on
         * them.
         */
        const val VIEW_TYPE_NOTES_COMMENT: Short = 1
        const val VIEW_TYPE_SYSTEM_COMMENT: Short = 0
        const val VIEW_TYPE_CURRENT_USER_COMMENT: Short = 2
        const val VIEW_TYPE_OTHER_USER_COMMENT: Short = 3
    }
}
