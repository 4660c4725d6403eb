/*
 * Holds the display state of a group carousel button for redeeming a pro pass, filled in from a
 * server behavior map. The FeatureStatus properties visible, enabled, method and tracking are set
 * from outside. parseBehaviorData copies the title, pass id, web URL and an optional alert dialog
 * into properties that are read-only outside the class. Its return value says whether the button
 * should show.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

class GroupRedeemProPassCarouselButtonFeatureStatus : FeatureStatus {
    override var visible = false
    override var enabled = false
    override var method: String? = null
    var title: String? = null
        private set
    var proPassId: String? = null
        private set
    var adUrl: String? = null
        private set
    var alertDialogInfo: AlertDialogInfo? = null
        private set

    private var tracking = false
    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Returns true only when visible is true and either behavior is non-null or enabled is already
     * true. For example, a null behavior with enabled=false yields false. Title and pass id are
     * overwritten only by non-empty values, so earlier values persist across calls.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        var isVisible = enabled
        behavior?.let { behavior ->
            if (!TextUtils.isEmpty(behavior["title"] as String?)) title = behavior["title"] as String?
            if (!TextUtils.isEmpty(behavior["pro_pass_id"] as String?)) proPassId = behavior["pro_pass_id"] as String?
            if (behavior["webview"] != null) {
                // The "webview" value must be a map, and its "url" is copied only when it is
                // non-empty.
                if (!TextUtils.isEmpty((behavior["webview"] as HashMap<*, *>?)!!["url"] as String?)) {
                    adUrl = (behavior["webview"] as HashMap<*, *>?)!!["url"] as String?
                }
            }
            if (behavior["alert_dialog"] != null) {
                // Each call with an "alert_dialog" entry rebuilds the dialog. Its title and
                // content are optional, but a "buttons" list is required, and !! throws if it is
                // absent.
                val alertMap = (behavior["alert_dialog"] as HashMap<*, *>?)!!
                alertDialogInfo = AlertDialogInfo(
                    title = (alertMap["title"] as String?)?.let { TextModel.Text(it) },
                    errorMessage = (alertMap["content"] as String?)?.let { TextModel.Text(it) },
                    trackingEventName = "Group: pro pass not available dismissed",
                    buttons = mutableListOf<AlertDialogInfo.ButtonInfo>().apply {
                        (alertMap["buttons"] as List<Any?>?)!!.forEach { button ->
                            button as HashMap<*, *>
                            val content = (button["content"] as String?)?.let { TextModel.Text(it) }
                            var url: String? = null
                            var dismiss = false
                            // Every button needs a "behavior" map; its URL comes from a nested
                            // "webview" map, and dismiss stays false unless a "dismiss" flag is
                            // given.
                            val behaviorMap = (button["behavior"] as HashMap<*, *>?)!!

                            if (behaviorMap["webview"] != null) {
                                url = (behaviorMap["webview"] as HashMap<*, *>?)!!["url"] as String?
                            }
                            if (behaviorMap["dismiss"] != null) {
                                dismiss = (behaviorMap["dismiss"] as Boolean?)!!
                            }
                            add(
                                AlertDialogInfo.ButtonInfo(
                                    text = content,
                                    isDismiss = dismiss,
                                    url = url
                                )
                            )
                        }
                    }
                )
            }
            // Any non-null behavior map counts as visible, even one that contains none of the keys
            // above.
            isVisible = true
        }

        return isVisible && visible
    }
}
