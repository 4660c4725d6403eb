/*
 * Keeps the signed-in user's OAuth token and secret and hands out OkHttp OAuth consumers that sign
 * requests with them. At construction both values are read from encrypted preferences, and any
 * value still in the plain prefs is moved across first. Every consumer created is remembered, and
 * updateOAuthToken is the one write path: it persists the pair, updates the fields, then re-tokens
 * every remembered consumer. storeAdminData parks the current pair and user id under separate
 * admin keys, and restoreAdminSession moves them back; both do nothing while the admin shadow
 * login flag is set.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import oauth.signpost.OAuthConsumer
import oauth.signpost.http.HttpRequest
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer

@Singleton
class CurrentUserMetadata @Inject constructor(
    private val context: Context,
    private val cache: Prefs_,
    private val keyCredentials: KeyCredentials,
    private val networkStatus: NetworkStatusProvider,
    @Named("encrypted") private val encryptedSharedPreferences: SharedPreferences,
    private val coreOAuthConsumerFactory: CoreOAuthConsumer.Factory
) {
    /**
     * The list only grows; updateOAuthToken walks all of it, so consumers created before a login
     * still get the new token.
     */
    private val oauthConsumers = ArrayList<OAuthConsumer>()
    /**
     * These run once in the constructor, so any migration out of the plain prefs happens the first
     * time this singleton is built.
     */
    private var oauthPrivateSecret: String? = loadOauthSecret()
    private var oauthPrivateToken: String? = loadOauthToken()

    var lastJsonErrorMessage: String? = null
        set(message) {
            // A null message never equals the localized offline string, so setting null only
            // clears the field.
            if (context.getString(R.string.internet_connection_offline_error) == message) {
                networkStatus.reportInternetOffline()
            }
            field = message
        }

    // Moves a secret still kept in the plain prefs into encrypted storage
    private fun loadOauthSecret(): String? {
        var encryptedSecret = encryptedSharedPreferences.getString(KEY_OAUTH_SECRET, null)
        if (encryptedSecret == null) {
            // Used only when the encrypted key is absent; commit writes synchronously, so the
            // value is in encrypted storage before the plain copy is removed.
            encryptedSecret = cache.oauthPrivateSecret().get()
            if (encryptedSecret != null) {
                encryptedSharedPreferences.edit().putString(KEY_OAUTH_SECRET, encryptedSecret).commit()
                cache.oauthPrivateSecret().remove()
            }
        }

        return encryptedSecret
    }

    // Moves a token still kept in the plain prefs into encrypted storage
    private fun loadOauthToken(): String? {
        var encryptedToken = encryptedSharedPreferences.getString(KEY_OAUTH_TOKEN, null)
        if (encryptedToken == null) {
            encryptedToken = cache.oauthPrivateToken().get()
            if (encryptedToken != null) {
                encryptedSharedPreferences.edit().putString(KEY_OAUTH_TOKEN, encryptedToken).commit()
                cache.oauthPrivateToken().remove()
            }
        }

        return encryptedToken
    }

    fun clear() {
        // Passing nulls makes isUserLoggedIn false and strips the token from every remembered
        // consumer.
        updateOAuthToken(null, null)
        lastJsonErrorMessage = null
    }

    fun createAutoUpdatingOAuthConsumer(): OkHttpOAuthConsumer {
        val keyConsumerId = keyCredentials.oauthConsumerKey()
        val keyConsumerSecret = keyCredentials.oauthPrivateKey()

        val coreOAuthConsumer = coreOAuthConsumerFactory.create(keyConsumerId, keyConsumerSecret)
        oauthConsumers.add(coreOAuthConsumer)
        // A consumer created while logged out has no token until the next updateOAuthToken call.
        if (isUserLoggedIn) {
            coreOAuthConsumer.setTokenWithSecret(oauthPrivateToken, oauthPrivateSecret)
        }
        return coreOAuthConsumer
    }

    val isUserLoggedIn: Boolean
        get() = !TextUtils.isEmpty(oauthPrivateSecret) && !TextUtils.isEmpty(oauthPrivateToken)

    fun restoreAdminSession() {
        if (cache.isAdminShadowLogin().getOr(false)) return

        val adminOauthToken = encryptedSharedPreferences.getString(KEY_ADMIN_OAUTH_TOKEN, null)
        val adminOauthSecret = encryptedSharedPreferences.getString(KEY_ADMIN_OAUTH_SECRET, null)
        val adminUserId = encryptedSharedPreferences.getLong(KEY_ADMIN_USER_ID, 0)

        // If no admin data was stored, token and secret become null and the user id becomes 0.
        updateOAuthToken(adminOauthToken, adminOauthSecret)
        cache.edit().currentUserId().put(adminUserId).apply()

        // The admin slots are emptied after the copy, so a stored admin session is restored once.
        encryptedSharedPreferences.edit()
            .putString(KEY_ADMIN_OAUTH_TOKEN, null)
            .putString(KEY_ADMIN_OAUTH_SECRET, null)
            .putLong(KEY_ADMIN_USER_ID, -1)
            .apply()
    }

    fun storeAdminData() {
        if (cache.isAdminShadowLogin().getOr(false)) return

        encryptedSharedPreferences.edit()
            .putString(KEY_ADMIN_OAUTH_TOKEN, oauthPrivateToken)
            .putString(KEY_ADMIN_OAUTH_SECRET, oauthPrivateSecret)
            .putLong(KEY_ADMIN_USER_ID, cache.currentUserId().get() as Long)
            .apply()
    }

    fun updateOAuthToken(token: String?, secret: String?) {
        // apply writes asynchronously, but the fields below change at once, so isUserLoggedIn and
        // the consumers see the new pair immediately.
        encryptedSharedPreferences.edit()
            .putString(KEY_OAUTH_SECRET, secret)
            .putString(KEY_OAUTH_TOKEN, token)
            .apply()
        oauthPrivateSecret = secret
        oauthPrivateToken = token
        for (consumer in oauthConsumers) {
            consumer.setTokenWithSecret(oauthPrivateToken, oauthPrivateSecret)
        }
    }

    /**
     * OAuth consumer that only signs requests going to the current API host or the core hosts.
     */
    class CoreOAuthConsumer @AssistedInject constructor(
        @Assisted("key") key: String,
        @Assisted("secret") secret: String,
        val timeProvider: OAuthTimeProvider,
        private val apiHostProvider: ApiHostProvider
    ) : OkHttpOAuthConsumer(key, secret) {

        private val coreHosts = listOf("zenrilor.com", "www.zenrilor.com", "secure.zenrilor.com")

        override fun generateTimestamp(): String {
            // Converts to whole seconds, so 5999 ms gives "5".
            return (timeProvider.getCurrentTimeMillis() / 1000L).toString()
        }

        override fun sign(request: HttpRequest?): HttpRequest {
            // The list is rebuilt on each call, so a change to currentHost applies from the next
            // request.
            val hostsToSign = ArrayList<String>()
            hostsToSign.add(apiHostProvider.currentHost)
            hostsToSign.addAll(coreHosts)

            // Requests to other hosts are returned unsigned; a null request is passed to
            // super.sign.
            if (request != null && !AppLinkUtils.isHttpUrlForHosts(request.requestUrl, hostsToSign)) {
                return request
            }

            return super.sign(request)!!
        }

        @AssistedFactory
        interface Factory {
            fun create(@Assisted("key") key: String, @Assisted("secret") secret: String): CoreOAuthConsumer
        }
    }

    interface OAuthTimeProvider {
        fun getCurrentTimeMillis(): Long
    }

    companion object {
        private const val KEY_OAUTH_SECRET = "oauthPrivateSecret"
        private const val KEY_OAUTH_TOKEN = "oauthPrivateToken"
        private const val KEY_ADMIN_USER_ID = "adminUserId"
        private const val KEY_ADMIN_OAUTH_TOKEN = "adminOauthPrivateToken"
        private const val KEY_ADMIN_OAUTH_SECRET = "adminOauthPrivateSecret"
    }
}
