/*
 * Models the rows of an account screen as a parcelable sealed hierarchy with three row types: a
 * button, a text input and a spinner. Each row carries an action enum that tells the listener
 * which setting it affects, plus the text it shows. Because the class is sealed, `when` over items
 * can be exhaustive.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AccountItem : Parcelable {
    /**
     * AccountItemsSection passes these values back unchanged through onButtonTapped.
     */
    enum class ButtonAction {
        ContactSupport,
        RateZenrilor,
        SecuritySettings,
        GetPro,
        LaunchHiringPage,
        ScanCode,
        ZenrilorPayWallet,
        PayByBankAccounts,
        WalletAccounts,
        EmailSettings,
        DevicePushSettings,
        OpenDebugPanel
    }

    @Parcelize
    data class Button(val action: ButtonAction, val icon: ImageViewModel, val title: TextModel) : AccountItem()

    enum class TextAction {
        AdminLogin,
        LoadUrl,
        ChangeCoreHost,
        CreateActivityItem,
    }

    @Parcelize
    data class TextInput(
        val action: TextAction,
        val value: String?,
        val hint: TextModel,
        val inputType: Int
    ) : AccountItem()

    enum class SpinnerAction {
        SortMain,
        SortRecents,
        OverrideReviewTimeout
    }

    /**
     * value is nullable, so a spinner can have no selection.
     */
    @Parcelize
    data class Spinner(
        val action: SpinnerAction,
        val value: Int?,
        val title: TextModel,
        val options: ArrayList<String>
    ) : AccountItem()
}
