package com.microblink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.mailboxes.InboxMerchantStoreCallable;
import com.microblink.internal.mailboxes.InboxMerchantsRemoteCallable;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessage;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessages;
import com.microblink.internal.mailboxes.gmail.GmailInboxRepository;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Singleton that signs a user in to Gmail with the read-only scope, lists messages from known
 * merchants within the day window and passes them to the repository to scan. Results and errors go
 * to the optional callback.
 */
public final class GmailInboxManager {
    
    private static final String TAG = "GmailInboxManager";
    /**
     * Both request codes come back through onActivityResult, so the host must forward them
     * unchanged and must not use 9006 or 9007 for its own requests.
     */
    private static final int SIGN_IN_REQUEST_CODE = 9006;
    private static final int RECOVERABLE_REQUEST_CODE = 9007;
    private static volatile @Nullable GmailInboxManager instance;
    
    /**
     * Used both as the sign-in scope and as the credential scope in readInbox, so the token
     * requested matches the permission the user granted.
     */
    private static String READ_ONLY = "https://www.googleapis.com/auth/gmail.readonly";
    private static final Scope READ_ONLY_SCOPE = new Scope( READ_ONLY );
    
    
    /*
     * This is used to get previously emails from the past # of days
     * Default is 14 days
     * */
    private int dayCutoff = 14;
    
    // List of valid gmail inbox merchants we can scan and retrieve information from
    private @NonNull List<InboxMerchant> merchants = Collections.synchronizedList( InboxService.INBOX_MERCHANTS );
    
    // The logic that manages, stores, and runs network calls and potential task
    private final @NonNull GmailInboxRepository repository;
    
    // Used to retrieve sign in account information
    private @Nullable GoogleSignInAccount signedInAccount;
    // Used to handle sign in and sign out request
    private @Nullable GoogleSignInClient signInClient;
    // Used to notify calling activity/fragment that the async task is complete / failed with data or exception
    private @Nullable GmailInboxCallback callback;
    
    // The clientID you get when you setup a project in Google Developer Console
    // used to verify your application
    private String clientId;
    
    private GmailInboxManager( final @NonNull Context context ) {
        // Created before the try, so a failure here propagates out of getInstance; only the
        // merchant refresh below is guarded.
        repository = new GmailInboxRepository( context );
        try {
            // we always want to have the application context not ui context to avoid memory leak
            final Context appContext = context.getApplicationContext();
            final Executor executor = ExecutorSupplier.getInstance().network();
            
            // Merchants are filled twice: first from the repository's stored list, then from the
            // remote list, which is fetched and stored on the network executor. Each non-empty
            // result replaces the contents. The failure listener is attached to the last task
            // only. Because Collections.synchronizedList returns a view, these updates also write
            // into InboxService.INBOX_MERCHANTS.
            repository.merchants()
                    .addOnSuccessListener( new MerchantsOnSuccessListener( merchants ) )
                    .continueWith( executor, new InboxMerchantsRemoteCallable() )
                    .continueWith( executor, new InboxMerchantStoreCallable(appContext) )
                    .addOnSuccessListener( new MerchantsOnSuccessListener( merchants ) )
                    .addOnFailureListener( new OnFailureListener() {
                        @Override
                        public void onFailure( @NonNull Exception e ) {
                            Logger.e( TAG, e.toString() );
                        }
                    } );
        } catch( Exception e ) {
            Logger.e( TAG, e.toString() );
        }
    }
    
    
    /**
     * Returns the instance of the inbox manager
     * NOTE: getInstance( Context ) must have been called before to initialize it
     */
    public @NonNull static GmailInboxManager getInstance() {
        // Throws rather than creating the instance, because no Context is available here.
        if ( instance == null ) {
            throw new IllegalArgumentException( "You must call getInstance( @NonNull Context context ) to initialize" );
        }
        
        return instance;
    }
    
    public @NonNull static GmailInboxManager getInstance( final @NonNull Context context ) {
        // Double-checked locking. The volatile field lets other threads see a fully constructed
        // manager. The context is used only on the first call; later calls return the existing
        // instance and ignore it.
        if ( instance == null ) {
            synchronized( GmailInboxManager.class ) {
                if ( instance == null ) {
                    instance = new GmailInboxManager( context );
                }
            }
        }
        return instance;
    }
    
    private boolean signedIn() {
        // Signed in means both a GoogleSignInAccount and its android Account are present;
        // readInbox binds the Gmail credential to that Account.
        return signedInAccount != null && signedInAccount.getAccount() != null;
    }
    
    /**
     * Did not want to require users to pass in a listener to when instance is getting created
     * so we have an exposed way to override the default listener when we need to
     */
    public void callback( final @Nullable GmailInboxCallback callback ) {
        this.callback = callback;
    }
    
    public @NonNull Task<Boolean> clearLastCheckedTime() {
        return repository.removeLastCheckedTime();
    }
    
    public @Nullable String clientId() {
        return clientId;
    }
    
    /**
     * In order to authorize this application and users we must set a clientID that we retrieved
     * from registering on Google Developers Console
     * @param clientId : A String that should look like this "YOUR_CLIENT_ID.apps.googleusercontent.com"
     */
    public void clientId( final @NonNull String clientId ) {
        this.clientId = clientId;
    }
    
    /**
     * Sets how many days back messages are looked for, the default being 2 weeks
     *
     * @param days: How many days to look back for messages in this inbox
     */
    public void dayCutoff( final int days ) {
        // Zero and negative values are rejected. The value goes to repository.limit when readInbox
        // builds its query.
        if ( days <= 0 ) {
            throw new IllegalArgumentException( "Days should be greater than 0" );
        } else {
            this.dayCutoff = days;
        }
    }
    
    public @Nullable String email() {
        return signedInAccount != null ? signedInAccount.getEmail() : null;
    }
    
    public long lastCheckedTime() {
        return repository.lastCheckedTime();
    }
    
    /**
     * IMPORTANT: This needs to be called from onActivityResult of the fragment or activity, so you get the information returned from auth actions
     */
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent result ) {
        // Request codes other than the two used here are ignored, so the host can pass every
        // result it receives.
        switch( requestCode ) {
            case SIGN_IN_REQUEST_CODE:
                try {
                    // getResult throws ApiException when sign-in failed or was cancelled, and that
                    // is handled by the catch below.
                    final GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent( result ).getResult( ApiException.class );
                    
                    if ( account != null ) {
                        // The account is stored before onSignedIn, so the callback can call
                        // readInbox straight away.
                        signedInAccount = account;
                        if ( callback != null ) callback.onSignedIn();
                        repository.applyToken();
                    } else {
                        // if this is brought up doesn't do any harm if we sign out
                        signOut();
                        Logger.e( TAG, "Google Sign In Account is null! (Sign In Request Code)" );
                        if ( callback != null )
                            callback.onException( new GmailInboxException( "Google Sign In Account is null! (Sign In Request Code)" ) );
                    }
                } catch( Exception e ) {
                    // In both sign-in failure paths the callback gets onSignedOut from signOut()
                    // before onException, since signOut notifies even when nobody is signed in.
                    Logger.e( TAG, e.toString() );
                    // sign out so the user can attempt again
                    signOut();
                    if ( callback != null ) callback.onException( new GmailInboxException( e ) );
                }
                break;
            case RECOVERABLE_REQUEST_CODE:
                // On RESULT_OK only onSignedIn is raised. The interrupted read is not rerun here,
                // so the caller has to call readInbox again.
                if ( resultCode == Activity.RESULT_OK ) {
                    if ( callback != null ) callback.onSignedIn();
                } else {
                    if ( callback != null ) {
                        callback.onException( new GmailInboxException( "Account unable to be recovered!" ) );
                    }
                    signOut();
                }
                break;
        }
    }
    
    public void readInbox( final @NonNull Activity activity ) {
        readInbox( activity, ScanOptions.newBuilder().retailer( Retailer.UNKNOWN ).build() );
    }
    
    /**
     * Checks the users inbox for messages of the known merchants within the day cut off
     * IMPORTANT: The user needs to be signed in before accessing receipts.
     */
    public void readInbox( final @NonNull Activity activity, final @NonNull ScanOptions options ) {
        
        // When not signed in, this is reported through onException and no Gmail request is made.
        if ( !signedIn() ) {
            if ( callback != null )
                callback.onException( new GmailInboxException( "Please sign in before accessing receipts!" ) );
            return;
        }
        
        try {
            // Held weakly because the callbacks below may run after the activity is gone; the
            // recovery path checks for that.
            final WeakReference<Activity> weak = new WeakReference<>( activity );
            
            final GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2( activity, Collections.singleton( READ_ONLY ) );
            credential.setSelectedAccount( signedInAccount.getAccount() );
            // A new Gmail client is built on every call, bound to the currently signed-in account.
            final Gmail gmail = new Gmail.Builder( AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), credential )
                    .setApplicationName( "BlinkReceipt/1.0" )
                    .build();
            
            // builds the query given a list of gmail brands and a prev cut off date
            repository.messages( gmail, merchants, repository.limit( dayCutoff ) )
                    .addOnSuccessListener( new OnSuccessListener<GmailInboxMessages>() {
                        @Override
                        public void onSuccess( GmailInboxMessages inboxMessages ) {
                            
                            try {
                                
                                // A null result means the query found nothing new. The last
                                // checked time is still moved forward to now.
                                if ( inboxMessages == null ) {
                                    // we checked inbox using the queried list but did not find any new messages
                                    repository.lastCheckedTime( System.currentTimeMillis() );
                                    if ( callback != null )
                                        callback.onComplete( Utility.newArrayList( new ScanResults[ 0 ] ) );
                                } else {
                                    final UserRecoverableAuthIOException recover = inboxMessages.recoverable();
                                    
                                    // The user must grant consent again, and the intent's result
                                    // comes back as RECOVERABLE_REQUEST_CODE. The last checked
                                    // time is left unchanged on this path.
                                    if ( recover != null ) {
                                        final Activity activity = weak.get();
                                        if ( activity != null ) {
                                            activity.startActivityForResult( recover.getIntent(), RECOVERABLE_REQUEST_CODE );
                                        } else {
                                            if ( callback != null ) {
                                                callback.onException( new GmailInboxException( "Activity has been destroyed and can't recover sign in attempt!" ) );
                                            }
                                        }
                                    } else {
                                        final List<GmailInboxMessage> list = inboxMessages.sortedMessages();
                                        
                                        if ( Utility.isNullOrEmpty( list ) ) {
                                            // no sorted messages to read, so we only store the latest time stamp
                                            repository.lastCheckedTime( System.currentTimeMillis() );
                                            
                                            if ( callback != null )
                                                callback.onComplete( Utility.newArrayList( new ScanResults[ 0 ] ) );
                                        } else {
                                            final List<GmailInboxMessage> pastMessages = inboxMessages.messagesInPastDay();
                                            final boolean isPartOfBatch = !Utility.isNullOrEmpty( pastMessages );
                                            
                                            repository.readInbox( signedInAccount, options, list )
                                                    .addOnSuccessListener( new OnSuccessListener<List<ScanResults>>() {
                                                        @Override
                                                        public void onSuccess( List<ScanResults> list ) {
                                                            
                                                            // so we don't perform and check on the same message twice
                                                            repository.lastCheckedTime( System.currentTimeMillis() );
                                                            if ( callback != null ) callback.onComplete( list );
                                                        }
                                                    } )
                                                    .addOnFailureListener( new OnFailureListener() {
                                                        @Override
                                                        public void onFailure( @NonNull Exception e ) {
                                                            // A failure while reading is reported as an empty
                                                            // completion rather than onException, and it leaves
                                                            // the last checked time unchanged.
                                                            Logger.e( TAG, e.toString() );
                                                            if ( callback != null )
                                                                callback.onComplete( Utility.newArrayList( new ScanResults[ 0 ] ) );
                                                        }
                                                    } );
                                        }
                                    }
                                }
                            } catch( Exception e ) {
                                // Exceptions thrown inside this success handler, including ones
                                // from the callback's own methods, are reported here as
                                // onException.
                                Logger.e( TAG, e.toString() );
                                if ( callback != null ) callback.onException( new GmailInboxException( e ) );
                            }
                        }
                    } )
                    .addOnFailureListener( new OnFailureListener() {
                        @Override
                        public void onFailure( @NonNull Exception e ) {
                            Logger.e( TAG, e.toString() );
                            // Handles failure of the message listing itself, before any message is
                            // read.
                            if ( callback != null ) callback.onException( new GmailInboxException( e ) );
                        }
                    } );
        } catch( Exception e ) {
            Logger.e( TAG, e.toString() );
            if ( callback != null ) callback.onException( new GmailInboxException( e ) );
        }
    }
    
    public void signIn( final @NonNull Activity activity ) {
        signIn( activity, false );
    }
    
    /**
     * When last is set, attempts to use the last signed in account on device to sign in; otherwise,
     * or if that account can't be used, it will open dialog for user to sign in
     */
    public void signIn( final @NonNull Activity activity, final boolean last ) {
        
        try {
            
            // we only sign in the last account if the flag to sign in last account is set
            if ( last ) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( activity );
                
                // make sure we have the correct permissions to read the inbox
                if ( GoogleSignIn.hasPermissions( account, READ_ONLY_SCOPE ) && account.getAccount() != null ) {
                    signedInAccount = account;
                    
                    if ( callback != null ) callback.onSignedIn();
                    // This path does not create signInClient, so a later signOut takes the branch
                    // that only drops the local account and notifies.
                    return;
                }
            }
            
            // set this to null because this is possible the value is set and we will be attempting to sign in
            signedInAccount = null;
            
            // clientId should be set through clientId(String) before this point, because it is
            // passed as the server auth code client. Any exception thrown while building the
            // options is caught and reported through onException.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
                    .requestScopes( READ_ONLY_SCOPE )
                    .requestEmail()
                    .requestServerAuthCode( clientId )
                    .build();
            
            signInClient = GoogleSignIn.getClient( activity, signInOptions );
            // The result arrives in onActivityResult with SIGN_IN_REQUEST_CODE. Until then
            // signedIn() returns false.
            activity.startActivityForResult( signInClient.getSignInIntent(), SIGN_IN_REQUEST_CODE );
            
        } catch( Exception e ) {
            Logger.e( TAG, e.toString() );
            
            // Dropped so that signOut does not use a client from a failed attempt.
            signInClient = null;
            
            if ( callback != null ) callback.onException( new GmailInboxException( e ) );
        }
    }
    
    /**
     * The stored last checked time is cleared first and unconditionally, even when nobody is
     * signed in.
     */
    public void signOut() {
        
        // clear the last checked time
        clearLastCheckedTime()
                .addOnSuccessListener( new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess( Boolean cleared ) {
                        Logger.d( TAG, "Last Time Checked Removed: " + cleared );
                    }
                } );
        
        // Without a client or a signed-in account, nothing is signed out remotely, but the
        // callback still gets onSignedOut.
        if ( !signedIn() || signInClient == null ) {
            Logger.w( TAG, "Please sign in before calling sign out!" );
            signedInAccount = null;
            if ( callback != null ) callback.onSignedOut();
        } else {
            try {
                signInClient
                        .signOut()
                        .addOnSuccessListener( new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess( Void aVoid ) {
                                // Success and failure of the remote sign-out both drop the local
                                // account and report onSignedOut.
                                signedInAccount = null;
                                if ( callback != null ) callback.onSignedOut();
                            }
                        } )
                        .addOnFailureListener( new OnFailureListener() {
                            @Override
                            public void onFailure( @NonNull Exception e ) {
                                signedInAccount = null;
                                Logger.e( TAG, e.toString() );
                                if ( callback != null ) callback.onSignedOut();
                            }
                        } );
                
            } catch( Exception e ) {
                Logger.e( TAG, e.toString() );
                signedInAccount = null;
                signInClient = null;
                if ( callback != null ) callback.onException( new GmailInboxException( e ) );
            }
        }
    }
    
    /**
     * Replaces the contents of the shared merchant list with a task's result. Null or empty
     * results keep the current list, so an empty fetch does not wipe it.
     */
    final static class MerchantsOnSuccessListener implements OnSuccessListener<List<InboxMerchant>> {
    
        @NonNull
        private final List<InboxMerchant> merchants;
    
        public MerchantsOnSuccessListener( @NonNull List<InboxMerchant> merchants ) {
            this.merchants = merchants;
        }
    
        @Override
        public void onSuccess( List<InboxMerchant> out ) {
            try {
                if ( !Utility.isNullOrEmpty( out ) ) {
                    merchants.clear();
                    merchants.addAll( out );
                }
            } catch( Exception e ) {
                Logger.e( TAG, e.toString() );
            }
        }
    }
}
