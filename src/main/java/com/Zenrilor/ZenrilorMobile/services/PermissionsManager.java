/*
 * Classifies Android runtime permissions and asks for contacts, storage and camera access.
 * `getPermissionState` combines the platform grant check, the rationale flag and a stored "first
 * time asking" boolean preference into a `PermissionState`. Each request method classifies first
 * and returns early when access is granted or permanently denied. Otherwise it shows the system
 * request and writes that preference as false. The camera flow has two steps:
 * `requestCameraPermission` keeps a pending intent in the `cameraIntent` field, and
 * `launchRequestedCameraIntentIfPossible` later receives the grant result, starts the intent if
 * granted and clears it. The shared field holds one pending intent, so a newer camera request
 * replaces an older one that was not launched.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PermissionState;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

@Singleton
public class PermissionsManager {

    private DataManager dataManager;
    private Prefs_ prefs;
    private EventTracking eventTracking;

    /**
     * Pending camera intent kept between a permission request and its result; null means nothing
     * is pending.
     */
    @Nullable
    Intent cameraIntent = null;

    @Inject
    public PermissionsManager(DataManager dataManager, Prefs_ prefs, EventTracking eventTracking) {
        this.dataManager = dataManager;
        this.prefs = prefs;
        this.eventTracking = eventTracking;
    }

    /**
     * Returns `PERMISSION_GRANTED` or `PERMISSION_DENIED` depending on whether this process's own
     * pid and uid may read the given URI.
     */
    public static int checkSelfUriReadPermissions(Activity activity, Uri uri) {
        return activity.checkUriPermission(uri, android.os.Process.myPid(), android.os.Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Granted gives `ALLOWED`. Not granted with rationale true gives `DENIED`. Not granted with
     * rationale false gives `HAVENT_ASKED` when the preference is absent or true, and
     * `DENIED_PERMANENTLY` when it is false. The preference is needed because Android reports no
     * rationale both before the first request and after the user chooses not to be asked again.
     */
    public PermissionState getPermissionState(Activity activity,
                                              String permission,
                                              BooleanPrefField isFirstTimeField) {
        if (ContextCompat.checkSelfPermission(
                activity,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission)) {
                return PermissionState.DENIED;
            } else {
                // A preference that was never written counts as not yet asked, the same as true.
                if (isFirstTimeField.exists()) {
                    if (isFirstTimeField.get()) {
                        return PermissionState.HAVENT_ASKED;
                    } else {
                        return PermissionState.DENIED_PERMANENTLY;
                    }
                } else {
                    return PermissionState.HAVENT_ASKED;
                }
            }

        } else {
            return PermissionState.ALLOWED;
        }
    }

    /**
     * Opens the system details screen for this app's package. `FLAG_ACTIVITY_NEW_TASK` allows
     * starting it from a `Context` that is not an `Activity`.
     */
    public Intent getZenrilorAppSettingsIntent(Context context) {
        Intent zenrilorAppSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        zenrilorAppSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        zenrilorAppSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return zenrilorAppSettingsIntent;
    }

    /**
     * Returns true only if access is already granted, and in that case also calls
     * `processPhoneContacts(false)`. Otherwise it returns false, and the outcome of any request
     * shown arrives later through the activity's permission result callback.
     */
    public boolean requestContactsPermission(Activity activity) {
        PermissionState contactsPermissionState = getPermissionState(
                activity,
                android.Manifest.permission.READ_CONTACTS,
                prefs.isFirstTimeAskingForContactsPermissions());

        if (contactsPermissionState == PermissionState.ALLOWED) {
            dataManager.processPhoneContacts(false);
            return true;
        } else if (contactsPermissionState == PermissionState.DENIED_PERMANENTLY) {
            return false;
        } else {
            // Uses request code 0, so the result callback receives `requestCode` 0 for contacts.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    0);

            // Marking the preference false after asking means a later "no rationale" answer is
            // read as `DENIED_PERMANENTLY`. `apply()` writes asynchronously.
            prefs.edit().isFirstTimeAskingForContactsPermissions().put(false).apply();
            return false;
        }
    }

    public boolean requestStoragePermission(Activity activity) {
        return requestStoragePermission(activity, null);
    }

    public boolean requestStoragePermission(Fragment fragment) {
        return requestStoragePermission(null, fragment);
    }

    /**
     * The public overloads pass exactly one non-null target. With no activity, the fragment's host
     * activity is used for the check and the fragment issues the request.
     */
    private boolean requestStoragePermission(@Nullable Activity activity, @Nullable Fragment fragment) {
        PermissionState permissionState;
        BooleanPrefField isFirstTime = prefs.isFirstTimeAskingForStoragePermissions();

        if (activity == null) {
            permissionState = getPermissionState(fragment.getActivity(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    isFirstTime);
        } else {
            permissionState = getPermissionState(activity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    isFirstTime);
        }

        if (permissionState == PermissionState.ALLOWED) {
            return true;
        } else if (permissionState == PermissionState.DENIED_PERMANENTLY) {
            return false;
        } else {
            // A request made through the fragment sends the result to the fragment's own
            // permission result callback, not the activity's.
            if (activity == null) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
            }

            // Same reason as for contacts: after the first request, a missing rationale means the
            // user has blocked further prompts.
            prefs.edit().isFirstTimeAskingForStoragePermissions().put(false).apply();
            return false;
        }
    }

    /**
     * Returns the state found before any request. `HAVENT_ASKED` or `DENIED` mean a dialog was
     * shown and the caller should wait for the result.
     */
    public PermissionState requestCameraPermission(@NonNull Activity activity, @Nullable Intent cameraIntent) {
        PermissionState permissionState = getPermissionState(
                activity,
                Manifest.permission.CAMERA,
                prefs.isFirstTimeAskingForCameraPermissions());
        return requestCameraPermission(activity, null, cameraIntent, permissionState);
    }

    public PermissionState requestCameraPermission(@NonNull Fragment fragment, @Nullable Intent cameraIntent) {
        BooleanPrefField isFirstTime = prefs.isFirstTimeAskingForCameraPermissions();
        PermissionState permissionState = getPermissionState(fragment.getActivity(),
                Manifest.permission.CAMERA,
                isFirstTime);
        return requestCameraPermission(null, fragment, cameraIntent, permissionState);
    }

    private PermissionState requestCameraPermission(@Nullable Activity activity, @Nullable Fragment fragment,
                                                    @Nullable Intent cameraIntent, PermissionState permissionState) {
        if (permissionState == PermissionState.ALLOWED) {
            return permissionState;
        } else if (permissionState == PermissionState.DENIED_PERMANENTLY) {
            return permissionState;
        } else {

            // Stored even when null, so this overwrites any earlier pending intent.
            this.cameraIntent = cameraIntent; // To be fired after permission granted.

            if (activity == null) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        0);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CAMERA},
                        0);
            }

            prefs.edit().isFirstTimeAskingForCameraPermissions().put(false).apply();
            // This is the pre-request classification, not the user's answer, which is not known
            // yet.
            return permissionState;
        }
    }

    /**
     * `result` is the grant result for the camera permission, and `requestCode` is forwarded to
     * `startActivityForResult`.
     */
    public boolean launchRequestedCameraIntentIfPossible(@NonNull Activity activity, int result, int requestCode) {
        return launchRequestedCameraIntentIfPossible(activity, null, result, requestCode);
    }

    public boolean launchRequestedCameraIntentIfPossible(@NonNull Fragment fragment, int result, int requestCode) {
        return launchRequestedCameraIntentIfPossible(null, fragment, result, requestCode);
    }

    /**
     * True means a pending intent was consumed, whether it launched or not; false means nothing
     * was pending. For example, a pending intent with a `PERMISSION_DENIED` result is not started,
     * is cleared, and true is returned.
     */
    private boolean launchRequestedCameraIntentIfPossible(@Nullable Activity activity, @Nullable Fragment fragment,
                                                          int result, int requestCode) {
        if (cameraIntent != null) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                if (activity == null) {
                    fragment.startActivityForResult(cameraIntent, requestCode);
                } else {
                    activity.startActivityForResult(cameraIntent, requestCode);
                }
            }
            // Clearing on denial as well stops a stale intent from launching on a later, unrelated
            // grant.
            cameraIntent = null; // Clear the pending camera request.
            return true;
        }
        return false;
    }
}
