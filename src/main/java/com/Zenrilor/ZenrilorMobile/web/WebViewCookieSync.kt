package com.Zenrilor.ZenrilorMobile.web

import android.content.Context
import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Cookie store for HTTP clients that shares its cookies with the app's web views through the
 * WebView CookieManager, so a session started in one is seen by the other.
 */
class WebViewCookieSync : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach { cookieManager.setCookie(url.toString(), it.toString()) }
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val header = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
        return header.split(";").mapNotNull { Cookie.parse(url, it.trim()) }
    }

    companion object {
        /**
         * Removes every cookie, then calls onCleared on the thread that reports the removal.
         */
        fun clearCookies(context: Context, onCleared: () -> Unit) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies {
                cookieManager.flush()
                onCleared()
            }
        }
    }
}
