/*
 * Runs a Google sign-in from one button and turns its server auth code into an app login.
 * setupViews checks Play services and builds an auto-managed client that asks for email, profile,
 * ID token, server auth code and a read-only contacts scope. A tap shows a progress dialog and
 * starts the sign-in intent through the host activity, so results come back only when that
 * activity calls googleLoginResult. googleLoginResult either closes a pending connection-error
 * resolution or sends the sign-in result on to handleSignInResult, whose server exchange reports
 * to handleLoginResult; mIntentInProgress and mInvalidGrantRetried steer those branches.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.google_login_helper_fragment)
public class GoogleLoginHelperFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for both the sign-in intent and connection-error resolutions; googleLoginResult
     * tells them apart by mIntentInProgress, not by this code.
     */
    public static final int GOOGLE_LOGIN = 3789;
    private static final String SERVER_ID = "YOUR_SERVER_CLIENT_ID";

    @ViewById
    protected SignInButton googleButton;
    /**
     * These three are set by Injector in onCreate and are null before it.
     */
    @Inject protected DataManager dataManager;
    @Inject protected NetworkStatus networkStatus;
    @Inject protected CurrentUserMetadata currentUserMetadata;

    interface LoginHelperCallbacks {
        void finishLogin();
    }
    public LoginHelperCallbacks delegate;
    ProgressDialog progressDialog = null;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True from starting a resolution until its result reaches googleLoginResult, so a second
     * failure callback does not start another one.
     */
    private boolean mIntentInProgress = false;
    /**
     * Allows the invalid_grant recovery in handleLoginResult only once per fragment instance.
     */
    private boolean mInvalidGrantRetried = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
    }

    @AfterViews
    protected void setupViews()
    {
        // When this is not SUCCESS no client is built, so mGoogleApiClient stays null and the
        // button is disabled instead.
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        googleButton.setStyle(SignInButton.SIZE_WIDE, SignInButton.COLOR_LIGHT);

        if(statusCode == ConnectionResult.SUCCESS){
            // Build a Google SignIn request.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(SERVER_ID)
                    .requestServerAuthCode(SERVER_ID)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .build();

            // Build a GoogleApiClient with access to the GoogleSignIn API and the options above.
            if (mGoogleApiClient == null) {
                // The null check keeps one auto-managed client if the views are set up again;
                // enableAutoManage with this listener routes connection failures to
                // onConnectionFailed.
                mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                        .enableAutoManage(getActivity(), this)
                        .addConnectionCallbacks(this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                        .build();
            }

            // Support scopes in the SignInButton
            googleButton.setScopes(options.getScopeArray());

        }
        else{
            googleButton.setEnabled(false);
        }
    }

    @Click
    protected void googleButton() {
        showLoginProgress();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // Started from the activity, so the result arrives in the activity's onActivityResult
        // rather than this fragment's; even a cancel must reach googleLoginResult for the dialog
        // to be hidden.
        getActivity().startActivityForResult(signInIntent, GOOGLE_LOGIN);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result){
        // Without a resolution, Play services shows its own error dialog (request code 0) and no
        // retry is made.
        if (!result.hasResolution()) {
           // Show a localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(
                    getActivity(), result.getErrorCode(), 0).show();
            return;
        }
        if (!mIntentInProgress) {
            // Let the user resolve the error, unless a resolution is already under way.
            resolveConnectionError(result);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Sign out any cached account so the user picks one again
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    private void resolveConnectionError(ConnectionResult result) {
        if ( !result.hasResolution()) {
            return;
        }

        try {
            // Set before starting so the returning result takes the resolution branch of
            // googleLoginResult.
            mIntentInProgress = true;
            result.startResolutionForResult(getActivity(),
                    GOOGLE_LOGIN);
        } catch (IntentSender.SendIntentException e) {
            // If the resolution cannot be sent, the flag is cleared and a plain reconnect is tried
            // instead.
            mIntentInProgress = false;
            mGoogleApiClient.connect();
        }
    }

    public void googleLoginResult(int resultCode, Intent data)
    {
        if (mIntentInProgress) {
            // A pending connection-error resolution has returned.
            mIntentInProgress = false;
            // Only a successful resolution reconnects; any other result leaves the client as it
            // is, and neither case reads sign-in data.
            if (resultCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            }
            return;
        }
        // Checked in order: cancel, success, then any other code split by network state; for
        // example RESULT_FIRST_USER while offline shows the offline alert.
        if(resultCode == Activity.RESULT_CANCELED){
            hideProgressDialog();
        }
        else if(resultCode == Activity.RESULT_OK){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        else if (!networkStatus.isConnected(getContext())) {
            hideProgressDialog();
            UIUtils.showErrorAlert(getActivity(), getString(R.string.internet_connection_offline_error));
        } else {
            hideProgressDialog();
            UIUtils.showErrorAlert(getActivity(), getString(R.string.general_unknown_error));
        }
    }

    @Background
    protected void handleSignInResult(GoogleSignInResult result) {
        // Success needs both a successful result and a non-null server auth code; anything else
        // stores the generic error text and reports failure.
        if( result.isSuccess() )
        {
            GoogleSignInAccount account = result.getSignInAccount();
            String authToken = account != null ? account.getServerAuthCode() : null;
            if( authToken != null ) {
                showLoginProgress();
                // The exchange runs on this background thread and only its boolean is handed to
                // the UI-thread handler.
                handleLoginResult( dataManager.getAccessWithGoogleAuthToken(authToken) );
                return;
            }
        }
        currentUserMetadata.setLastJsonErrorMessage(getString(R.string.general_unknown_error));
        handleLoginResult(false);
    }

    @UiThread
    protected void showLoginProgress() {
        // Don't stack a second dialog over one that is already showing
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string._in_progress, getString(R.string.logging_in)));
    }

    @UiThread
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference lets the next showLoginProgress create a new dialog and makes
            // repeated hides harmless.
            progressDialog = null;
        }
    }

    @UiThread
    protected void handleLoginResult(boolean success) {
        hideProgressDialog();
        if (success) {
            if (delegate != null) {
                delegate.finishLogin();
            }
        } else {
            // On an invalid_grant error, the first time only, access is revoked and the client
            // reconnected; no sign-in is started here, so the user must tap the button again.
            if("invalid_grant".equals(dataManager.getLastJsonErrorMessage()) && !mInvalidGrantRetried) {
                mInvalidGrantRetried = true;
                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient);
                mGoogleApiClient.connect();
            }
            else {
                // Any other failure, or a second invalid_grant, shows the generic alert.
                UIUtils.showErrorAlert(getActivity());
            }
        }
    }
}
