/*
 * Gets a PayPal OAuth access token with client-credentials Basic auth, then uses it to create a
 * personal payment token and gives the caller a redirect URI and the token id. initiatePayment is
 * the main entry point. When no token is cached, it calls the private initialize with a callback
 * that calls initiatePayment again, so the token request comes before the payment request. The
 * cached authToken is shared state that OkHttp callback threads write, and it is cleared on a 401,
 * which sends the next payment back through the token step. Results reach callers only through
 * InitializationCallback and PaymentCallback.
 */
package com.Zenrilor.ZenrilorMobile.payments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalClient {

    public static final String ACTION_PAYPAL_RESULT = "recordPaymentScreenActionPayPalResult";
    public static final String EXTRA_PAYPAL_STATUS = "extra_paypal_status";

    private static final String VALUE_PAYPAL_SUCCESS = "success";

    /**
     * initialize reads the access_token field from the JSON reply to the client-credentials POST
     * sent here.
     */
    private static final String tokenUrl = "https://api.paypal.com/v1/oauth2/token";
    /**
     * initiatePayment reads an id and a links array from the JSON reply sent from here.
     */
    private static final String paymentUrl = "https://api.paypal.com/v1/payments/personal-payment-tokens";

    /**
     * Stays null until a token response carries access_token. It is then reused for later
     * payment requests until one is rejected as unauthorized.
     */
    @Nullable
    private String authToken = null;
    private OkHttpClient httpClient;
    private Context context;
    /**
     * Supplies the user id and key for the Basic Authorization header in initialize.
     */
    private KeyCredentials keyCredentials;

    @Inject
    public PayPalClient(Context context, @Named("base") OkHttpClient httpClient, KeyCredentials keyCredentials) {
        this.httpClient = httpClient;
        this.context = context;
        this.keyCredentials = keyCredentials;
    }

    /**
     * Returns true only when the status extra equals "success". A missing extra gives null and so
     * false, because equals is called on the constant. The intent itself must not be null.
     */
    public static boolean wasSuccessful(Intent intent) {
        return VALUE_PAYPAL_SUCCESS.equals(intent.getStringExtra(EXTRA_PAYPAL_STATUS));
    }

    /**
     * callback.onInitialized runs only when a token arrives. Transport failures are logged to
     * Crashlytics, and every other outcome produces no call.
     */
    public void initialize(final InitializationCallback callback) {
        initialize(callback, null);
    }

    /**
     * errorCallback may be null. When it is set, it receives the IOException message, or the HTTP
     * reason phrase when the body is missing or has no access_token.
     */
    private void initialize(final InitializationCallback callback, @Nullable final PaymentCallback errorCallback) {
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(tokenUrl).newBuilder();

        FormBody formBody = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .build();

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .header("Accept", "application/json")
                .header("Authorization", Credentials.basic(keyCredentials.paypalUserId(), keyCredentials.paypalKey()))
                .post(formBody)
                .build();

        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // This logging runs whether or not errorCallback is set, so transport failures are
                // recorded even from the public initialize.
                Crashlytics.logException(e);
                if (errorCallback != null) {
                    errorCallback.onError(e.getMessage());
                }
            }


            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // With no body there is nothing to parse, so the reason phrase, such as
                // "Unauthorized" for a 401, is passed on instead.
                if (responseBody == null) {
                    if (errorCallback != null) {
                        errorCallback.onError(response.message());
                    }
                    return;
                }

                // A body that is not a JSON object makes readValue throw an IOException out of
                // onResponse, and no callback runs.
                ObjectMapper mapper = new ObjectMapper();
                Map<String, Object> body = mapper.readValue(
                        responseBody.string(),
                        new TypeReference<Map<String, Object>>() {
                        });

                // The local variable shadows the field, hence the PayPalClient.this assignment.
                // The token is stored before onInitialized runs, so a retried initiatePayment
                // finds it and skips the token step.
                String authToken = (String) body.get("access_token");

                if (authToken != null) {
                    PayPalClient.this.authToken = authToken;
                    callback.onInitialized();
                } else if (errorCallback != null) {
                    errorCallback.onError(response.message());
                }
            }
        });
    }

    /**
     * Reports the approval link and the token id through onUrlCreated, or a transport error
     * through onError. If there is no cached token and the token request fails, callback.onError
     * gets the message and no payment request is sent.
     */
    public void initiatePayment(
            final PaymentCallback callback,
            final String sender,
            final String recipient,
            final BigDecimal centAmount,
            final String currency,
            final String note) {

        if (authToken == null) {
            initialize(new InitializationCallback() {
                @Override
                public void onInitialized() {
                    // The recursion ends because initialize sets authToken before it calls
                    // onInitialized.
                    initiatePayment(callback, sender, recipient, centAmount, currency, note);
                }
            }, callback);
            return;
        }

        final HttpUrl.Builder urlBuilder = HttpUrl.parse(paymentUrl).newBuilder();
        JSONObject jsonObject = new JSONObject();

        try {
            final JSONObject amountJson = new JSONObject();
            // BigDecimal.toString keeps the scale, so 12.50 is sent as "12.50" and 5 as "5". The
            // value is not converted.
            amountJson.put("value", centAmount.toString());
            amountJson.put("currency", currency);
            jsonObject.put("amount", amountJson);

            JSONObject payerJson = new JSONObject();
            payerJson.put("type", "EMAIL");
            payerJson.put("id", sender);
            jsonObject.put("payer", payerJson);

            JSONObject payeeJson = new JSONObject();
            payeeJson.put("type", "EMAIL");
            payeeJson.put("id", recipient);
            jsonObject.put("payee", payeeJson);

            jsonObject.put("payment_type", "PERSONAL");
            // JSONObject.put with a null value removes the key, so a null sender, recipient,
            // currency or note leaves that key out instead of sending JSON null.
            jsonObject.put("note_to_payee", note);
        } catch (JSONException e) {
            // All keys are constants and all values are strings, so put has nothing to reject
            // here. The wrap only turns the checked exception into an unchecked one.
            throw new RuntimeException(e);
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
        );

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                   .header("Accept", "application/json")
                   .header("Authorization", "Bearer " + authToken)
                   .post(body)
                   .build();

        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Unlike in initialize, transport failures here are not logged to Crashlytics.
                callback.onError(e.getMessage());
            }


            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 401) {
                    // The token was rejected, so the next payment fetches a new one.
                    authToken = null;
                }
                // Processing continues after a 401, and HTTP errors never reach onError. Both
                // values stay null unless the body supplies them, so onUrlCreated may receive null
                // for either.
                Uri redirectUri = null;
                String personalToken = null;
                ResponseBody responseBody = response.body();

                if (responseBody != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    Map<String, Object> body = mapper.readValue(
                            responseBody.string(),
                            new TypeReference<Map<String, Object>>() {
                            });

                    personalToken = (String) body.get("id");
                    List<Map<String, Object>> links = (List<Map<String, Object>>) body.get("links");
                    if (links != null) {
                        for (Map<String, Object> link : links) {
                            // Only links whose rel is initiate_payment are used. The loop does not
                            // stop at the first match, so if several match, the last one wins.
                            if ("initiate_payment".equals(link.get("rel"))) {
                                redirectUri = Uri.parse((String) link.get("href"));
                                if (redirectUri != null) {
                                    // Adds the app's callback link as return_url; for example,
                                    // "...?token=X" becomes "...?token=X&return_url=<encoded app
                                    // link>". appendQueryParameter percent-encodes the value.
                                    Uri returnUrl = AppLinkUtils.buildApplinkUrl(
                                            "callback",
                                            "paypal");
                                    redirectUri = redirectUri.buildUpon().appendQueryParameter("return_url", returnUrl.toString()).build();
                                }
                            }
                        }
                    }
                }

                // This runs on an OkHttp background thread, so a caller that touches UI must
                // switch threads itself.
                callback.onUrlCreated(redirectUri, personalToken);
            }
        });
    }

    /**
     * Signals that a token is now cached. initiatePayment uses it to resume a deferred payment.
     */
    public interface InitializationCallback {
        void onInitialized();
    }

    /**
     * onError's message can be null, because IOException.getMessage may return null. onUrlCreated
     * receives the redirect URI with return_url added and the payment token id, and either may be
     * null.
     */
    public interface PaymentCallback {
        void onError(String message);

        void onUrlCreated(Uri payUri, String paypalToken);
    }
}
