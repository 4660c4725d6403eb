/*
 * Shows a title-less dialog with a spinner while it drives a two-step push tokenization flow
 * through a TapAndPayClient, reporting every outcome to the host activity's
 * PushTokenizeSessionCallback. When its view is created, it fetches the active wallet id, asks zza
 * for an intent using the request given to newInstance, and launches it; a successful result
 * yields the session id. The host then calls completePushTokenizeSession, which asks zzb for a
 * second intent with that session id and reports the issuer token id. walletId and sessionId
 * survive recreation, and once either is set the creation step is not restarted.
 */
package com.google.android.gms.tapandpay.issuer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.tapandpay.zzad;
import com.google.android.gms.tapandpay.R;
import com.google.android.gms.tapandpay.TapAndPayClient;

/**
 * Fragment that runs the push tokenization flow: it creates a tokenization session and later
 * completes it.
 *
 * <p>The host activity needs to implement the {@link PushTokenizeSessionCallback} interface
 * to receive the results of each step.
 */
public class PushTokenizeSessionFragment extends DialogFragment {
  /**
   * Assigned in onAttach; the launcher and task listeners call it with no null check, so they rely
   * on attachment having happened.
   */
  private PushTokenizeSessionCallback callback;
  private String walletId;
  /**
   * Null until a create result comes back RESULT_OK with data; it is saved so a recreated fragment
   * does not create a second session.
   */
  private String sessionId;
  private CreatePushTokenizeSessionRequest sessionRequest;
  /**
   * A client set before attach, as the annotation allows, is kept; onAttach builds a zzad only
   * when this is null.
   */
  @VisibleForTesting TapAndPayClient tapAndPayClient;

  /**
   * Registered in a field initializer because registerForActivityResult has to be called before
   * the fragment is created; calling it later throws.
   */
  private final ActivityResultLauncher<IntentSenderRequest> createSessionLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(),
          activityResult -> {
            int resultCode = activityResult.getResultCode();

            // RESULT_OK without a data intent falls through: it is not RESULT_CANCELED, so it is
            // reported as an error status with code -1, the value of RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
              if (activityResult.getData() != null) {
                sessionId = activityResult.getData().getStringExtra("extra_tokenization_session_id");
                callback.onSessionCreated(sessionId, walletId);
                return;
              }
            }

            // Cancellation (code 0) becomes CommonStatusCodes.ERROR; any other code is passed
            // through as the status code, for example a custom code 5 yields status 5.
            if (resultCode == Activity.RESULT_CANCELED) {
              callback.onSessionCreationException(
                  new ApiException(new Status(CommonStatusCodes.ERROR, "Operation cancelled.")));
            } else {
              callback.onSessionCreationException(
                  new ApiException(new Status(resultCode, "Error creating session.")));
            }
          });

  /**
   * Mirrors createSessionLauncher but reads the issuer token id and reports through the completion
   * callbacks; it leaves sessionId unchanged.
   */
  private final ActivityResultLauncher<IntentSenderRequest> completeSessionLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(),
          activityResult -> {
            int resultCode = activityResult.getResultCode();

            if (resultCode == Activity.RESULT_OK) {
              if (activityResult.getData() != null) {
                callback.onSessionCompleted(
                    activityResult.getData().getStringExtra("extra_issuer_token_id"));
                return;
              }
            }

            if (resultCode == Activity.RESULT_CANCELED) {
              callback.onSessionCompletionException(
                  new ApiException(new Status(CommonStatusCodes.ERROR, "Operation cancelled.")));
            } else {
              callback.onSessionCompletionException(
                  new ApiException(new Status(resultCode, "Error completing session.")));
            }
          });

  /** Callback interface to handle different stages of the push tokenization flow. */
  public interface PushTokenizeSessionCallback {
    void onSessionCreated(@RecentlyNonNull String sessionId, @RecentlyNonNull String walletId);

    void onSessionCompleted(@RecentlyNonNull String issuerTokenId);

    void onSessionCreationException(@RecentlyNonNull ApiException e);

    void onSessionCompletionException(@RecentlyNonNull ApiException e);
  }

  /**
   * Creates a new {@code PushTokenizeSessionFragment} with the provided {@code sessionRequest}.
   */
  @RecentlyNonNull
  public static PushTokenizeSessionFragment newInstance(
      @RecentlyNonNull CreatePushTokenizeSessionRequest sessionRequest) {
    // Passing the request as a Bundle argument lets it survive recreation, when the framework
    // rebuilds the fragment with its no-argument constructor.
    PushTokenizeSessionFragment fragment = new PushTokenizeSessionFragment();
    Bundle args = new Bundle();
    args.putParcelable("request", sessionRequest);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(@RecentlyNonNull Context context) {
    super.onAttach(context);

    if (tapAndPayClient == null) {
      tapAndPayClient = new zzad(context);
    }

    if (context instanceof PushTokenizeSessionCallback) {
      callback = (PushTokenizeSessionCallback) context;
    } else {
      throw new ClassCastException(context + " must implement PushTokenizeSessionCallback");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is built, which is why it is called in onCreate.
    setStyle(STYLE_NO_TITLE, R.style.TapAndPayTheme);
  }

  @Override
  @RecentlyNullable
  public View onCreateView(
      @RecentlyNonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tokenization_fragment, container, false);
  }

  @Override
  public void onSaveInstanceState(@RecentlyNonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("wallet_id", walletId);
    outState.putString("session_id", sessionId);
  }

  @Override
  public void onViewCreated(@RecentlyNonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The cast needs the tp_progress drawable to be Animatable; starting it animates the loader
    // while tasks and launched screens run.
    ImageView loader = view.findViewById(R.id.tp_progress);
    ((Animatable) loader.getDrawable()).start();

    // A fragment built without newInstance fails here, on its first view creation, with a message
    // pointing at the factory.
    if (getArguments() == null || getArguments().getParcelable("request") == null) {
      throw new IllegalStateException("Fragment must be initialized through newInstance()");
    }

    sessionRequest = getArguments().getParcelable("request");

    if (savedInstanceState != null) {
      walletId = savedInstanceState.getString("wallet_id");
      sessionId = savedInstanceState.getString("session_id");
    }

    // Both null means nothing was started; restoring only walletId, which is set once
    // getActiveWalletId succeeds, is enough to skip this step.
    if (walletId == null && sessionId == null) {
      tapAndPayClient
          .getActiveWalletId()
          .addOnSuccessListener(
              id -> {
                // Kept so it can be paired with the session id in onSessionCreated and saved if
                // the fragment is recreated mid-flow.
                walletId = id;

                tapAndPayClient
                    .zza(sessionRequest)
                    .addOnSuccessListener(
                        intent -> {
                          IntentSenderRequest launchRequest =
                              new IntentSenderRequest.Builder(intent).build();
                          createSessionLauncher.launch(launchRequest);
                        })
                    .addOnFailureListener(
                        e -> {
                          Log.e("PushTokenizeFragment", "Error creating session", e);
                          callback.onSessionCreationException((ApiException) e);
                        });
              })
          .addOnFailureListener(
              e -> {
                Log.e("PushTokenizeFragment", "Error getting wallet id", e);
                callback.onSessionCreationException((ApiException) e);
              });
    }
  }

  /**
   * Completes the tokenization session created earlier.
   *
   * <p>This method must be called after {@code onSessionCreated} has been delivered.
   */
  public void completePushTokenizeSession() {
    // Uses the sessionId from the create result or from saved state; the outcome comes back
    // through completeSessionLauncher, or through onSessionCompletionException if the zzb task
    // fails.
    tapAndPayClient
        .zzb(sessionId)
        .addOnSuccessListener(
            intent -> {
              IntentSenderRequest request = new IntentSenderRequest.Builder(intent).build();
              completeSessionLauncher.launch(request);
            })
        .addOnFailureListener(
            e -> {
              Log.e("PushTokenizeFragment", "Error completing session", e);
              callback.onSessionCompletionException((ApiException) e);
            });
  }
}
