/*
 * Opens an email app with a prefilled support message when ContactSupportNavigationKey is
 * navigated to, without showing a screen of its own. process builds an ACTION_SENDTO intent from
 * the key's recipient, title and content plus appended diagnostics, then starts it from the
 * current activity, or shows an error alert if no app can take it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.synthetic.SyntheticDestination
import java.util.Locale

@NavigationDestination(ContactSupportNavigationKey::class)
class ContactSupportLaunchDestination: SyntheticDestination<ContactSupportNavigationKey>() {
    /**
     * Returns the key content (empty when null), then blank lines, the user's email if non-empty,
     * each key.data entry, and fixed support, device, OS and app-version lines.
     */
    private fun appendSupportEmailInfoToEmailBody(content: String?): String {
        val prefs = Injector.get().prefs()
        val dataManager = Injector.get().dataManager()
        val builder = StringBuilder(content ?: "")

        builder.append("\n\n\n")

        val currentUser = dataManager.currentUser
        val userEmail = currentUser?.email

        val buildInfoProvider = Injector.get().buildInfoProvider()
        val deviceInfo = buildInfoProvider.getDeviceInfoWithMaxSize(100)
        val osInfo = "Android API ${Build.VERSION.SDK_INT}"

        userEmail
            ?.takeIf { it.isNotEmpty() }
            ?.let { email ->
                builder.append("Email: ")
                    .append(email)
                    .append("\n")
            }

        // Inside the lambda, key is the map entry's key and shadows the destination's key
        // property.
        key.data?.takeIf { it.isNotEmpty() }?.forEach { (key, value) ->
            builder.append("$key: ")
                .append(value)
                .append("\n")
        }

        // deviceId needs at least 8 characters or substring throws; e.g. a1b2c3d4e5 gives
        // S-A1B2C3D4.
        builder.append("Support code: ")
            .append("S-${prefs.deviceId.substring(0, 8).uppercase(Locale.ROOT)}")
            .append("\n")
            .append("Device: ")
            .append(deviceInfo)
            .append("\n")
            .append("Operating System: ")
            .append(osInfo)
            .append("\n")
            .append("App Version: ")
            .append("26.4.3 924")
            .append("\n")

        return builder.toString()
    }

    override fun process() {
        val myActivity = navigationContext.activity
        val packageManager = myActivity.packageManager

        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // The mailto: scheme limits resolution to email apps.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(key.recipientEmailAddress))
            putExtra(Intent.EXTRA_SUBJECT, key.title)
            putExtra(Intent.EXTRA_TEXT, appendSupportEmailInfoToEmailBody(key.content))
        }

        // resolveActivity returns null when no installed app handles the intent; starting it
        // anyway would throw ActivityNotFoundException.
        if (packageManager != null && emailIntent.resolveActivity(packageManager) != null) {
            myActivity.startActivity(emailIntent)
        } else {
            UIUtilities.showErrorAlert(myActivity, myActivity.getString(R.string.unable_to_find_program_that_can_send_email))
        }
    }
}
