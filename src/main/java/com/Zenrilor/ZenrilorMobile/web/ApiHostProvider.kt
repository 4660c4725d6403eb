/*
 * Builds absolute HTTPS API URLs from relative paths, using a stored override host when there is
 * one and the built-in default otherwise. currentHost is worked out on every read, and the
 * implementation reads the override from encrypted SharedPreferences each time instead of caching
 * it, so a host saved through setHost is used by the next URL built.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

interface ApiHostProvider {
    val overrideHost: String?

    val currentHost: String
        get() = overrideHost ?: DEFAULT_HOST

    fun setHost(hostname: String?)

    enum class ApiVersion {
        V3,
        V4
    }

    fun fullyQualifiedURL(urlFragment: String, apiVersion: ApiVersion): String {
        if (urlFragment.startsWith("https://")) {
            return urlFragment
        }
        return "${apiUrl(apiVersion)}/${urlFragment.removePrefix("/")}"
    }

    private fun apiUrl(apiVersion: ApiVersion): String {
        val vendorApiVersionPath = when (apiVersion) {
            ApiVersion.V3 -> "/api/v3.0"
            ApiVersion.V4 -> "/api/v4.0"
        }
        return "https://$currentHost$vendorApiVersionPath"
    }

    @Singleton
    @StabilityInferred(parameters = 0)
    class ApiHostProviderImpl @Inject constructor(
        @Named("encrypted") private val encryptedPrefs: SharedPreferences,
    ) : ApiHostProvider {
        companion object {
            private const val PREF_KEY_API_HOST = "api_host_override"
        }

        override val overrideHost: String?
            get() = encryptedPrefs.getString(PREF_KEY_API_HOST, null)

        override fun setHost(hostname: String?) {
            val url = hostname
                ?.replace(Regex("https?://"), "")
                ?.split("/")
                ?.firstOrNull()
            val commitUrl = if (TextUtils.isEmpty(url)) { null } else { url }

            encryptedPrefs.edit().run {
                if (commitUrl != null) {
                    putString(PREF_KEY_API_HOST, commitUrl)
                } else {
                    remove(PREF_KEY_API_HOST)
                }
                apply()
            }
        }
    }

    companion object {
        private const val DEFAULT_HOST = "secure.zenrilor.com"
    }


}
