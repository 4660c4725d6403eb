/*
 * Collects the optional details of an expense (a date with optional repeat and reminder, a group,
 * notes and memo, and a receipt image) and hands them to its host through getters. Each value
 * lives in a field saved with the instance state, and the buttons are repainted from those fields
 * in onResume and after each setter runs. A receipt comes either from an image-picking bottom
 * sheet or from a receipt scanner activity, and results return through the activity-result
 * handlers tied to the four request codes. Scanned text becomes a Receipt whose guessed notes come
 * back through onCategoryAndDescriptionGuessed. Permission results for storage and camera either
 * resume these flows or undo them.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AppButton;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.PermissionState;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.ocr.Receipt;
import com.Zenrilor.ZenrilorMobile.ocr.ReceiptListener;
import com.Zenrilor.ZenrilorMobile.ocr.ScanRecognizerCallback;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;
import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.microblink.EdgeDetectionConfiguration;
import com.microblink.FrameCharacteristics;
import com.microblink.IntentUtils;
import com.microblink.Media;
import com.microblink.Retailer;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;

/**
 * Lets the user pick the date, group, notes and receipt of an expense
 */

@EFragment(R.layout.add_details_fragment)
public class AddDetailFragment extends Fragment implements Receipt.OnCategoryAndDescriptionGuessedListener {

    /**
     * Request code for the full-screen ad opened from the badged camera icon; its result is
     * handled by onBadgedCameraIconAdResult, which then shows the receipt options.
     */
    private static final int RESULT_CODE_BADGED_CAMERA_ICON_AD = 44;

    /**
     * Request code for the pro-feature ad opened from the scan button; a RESULT_OK comes back to
     * onScanReceiptAdResult and goes on to the camera permission check.
     */
    private static final int RESULT_CODE_SCAN_RECEIPT_AD = 43;
    /**
     * Request code handed to the image-picking apps and to the permissions manager's pending
     * camera intent; onReceiptAdded handles what they return.
     */
    private static final int ADD_RECEIPT = 50;
    /**
     * Request code for the receipt scanner activity; onReceiptScanned reads its parcelable extras.
     */
    private static final int RESULT_SCAN_RECEIPT = 51;
    /**
     * Bound views stay null until the layout is bound, which is why setDate, setGroupId and the
     * update methods check for null before touching them.
     */
    @ViewById
    Button groupButton;
    @ViewById
    Button dateButton;
    @ViewById(R.id.detailImageButton)
    ImageButton receiptButton;
    /**
     * Optional host callback; while it is null the scan button is never added to the picker, and
     * scan results are still parsed but not passed on.
     */
    private ReceiptListener receiptListener;
    @ViewById
    ImageButton notesButton;
    /**
     * Null until the first onResume fills in the current time; chooseDate reads it, so the dialog
     * can only open after a resume.
     */
    @InstanceState
    Date date;
    /**
     * Local group id; null stands for an expense that is not in a group, both when read here and
     * when picked in chooseGroup.
     */
    @InstanceState
    Long groupId;
    /**
     * Holds one of the strings in the options array of chooseDate; it is only written when the
     * recurring options were shown.
     */
    @InstanceState
    String repeatInterval;
    /**
     * Holds one of the values in reminderValues of chooseDate, where -1 goes with the "no
     * reminder" entry.
     */
    @InstanceState
    Long reminder;
    /**
     * Set by the host through showRecurringOptions; chooseDate reads it every time it opens, so it
     * must be set before the user taps the date button.
     */
    @InstanceState
    boolean shouldShowRecurringOptions = false;
    @InstanceState
    String notes;
    @InstanceState
    String memo;
    /**
     * Set through showMemo; changeNotes hides the memo field while this is false.
     */
    @InstanceState
    Boolean shouldShowMemo = false;
    /**
     * The receipt currently attached; getNewReceiptImage treats it as new only when it differs
     * from originalReceiptUri.
     */
    @InstanceState
    Uri receiptUri = null;
    /**
     * Compared with receiptUri to tell a newly added receipt from the one the expense already had,
     * and it also turns the camera icon green.
     */
    @InstanceState
    Uri originalReceiptUri = null;
    /**
     * Target file for a camera capture; a fresh one is made each time the picker is built, and
     * onDestroy removes it.
     */
    @InstanceState
    Uri outputFileUri = null;
    /**
     * Parsed scan result; onCategoryAndDescriptionGuessed reads its user notes, so it must be set
     * before guessing starts.
     */
    @InstanceState
    Receipt receiptData = null;

    /**
     * Put in front of tracked event names; with the prefix "X" the date event becomes "X: date
     * changed". It defaults to empty.
     */
    private String loggingPrefix = "";

    /**
     * Filled in by the injector in onCreate, so none of these can be used before that call.
     */
    @Inject PermissionsManager permissionsManager;
    @Inject DataManager dataManager;
    @Inject Prefs_ prefs;
    @Inject NetworkStatus networkStatus;
    @Inject EventTracking eventTracking;
    @Inject FeatureAvailability featureAvailability;
    @Inject KeyCredentials keyCredentials;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before onResume, which reads dataManager through shouldShowGroups
        // and setGroupId.
        Injector.get().inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The icons are built again on every resume, tinted with the same light grey used for the
        // other idle icons.
        final IconicsDrawable dateIcon = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_today)
                .color(ContextCompat.getColor(getContext(), R.color.black_26))
                .actionBar();
        dateButton.setCompoundDrawables(dateIcon, null, null, null);

        final IconicsDrawable groupIcon = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_people)
                .color(ContextCompat.getColor(getContext(), R.color.black_26))
                .actionBar();
        groupButton.setCompoundDrawables(groupIcon, null, null, null);

        // On the first show the date defaults to now; later resumes only repaint the label from
        // the saved date.
        if (date == null) {
            setDate(Calendar.getInstance().getTime());
        } else {
            setDate(date);
        }
        // Repaints both icons from the restored fields so that their green state survives
        // recreation.
        updateReceiptButton();
        updateNotesButton();

        // The group label is refreshed only when groups exist; otherwise the button keeps whatever
        // text the layout gives it.
        if (shouldShowGroups()) {
            setGroupId(groupId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The temporary capture file is removed when the fragment is destroyed for good, not when
        // it is recreated for a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            // The capture file is removed when there is no activity or when the activity is not
            // changing configuration, so a rotation keeps the file that the capture still writes
            // to.
            ZenrilorFileManager.removeLocalFile(outputFileUri);
        }
    }

    /**
     * Will show the recurring options in the chooseDate dialog
     */
    public void showRecurringOptions() {
        // Only takes effect the next time chooseDate opens; an open dialog is not changed.
        this.shouldShowRecurringOptions = true;

    }

    /**
     * Will show the memo option in changeNotes
     */
    public void showMemo() {
        // Only takes effect the next time changeNotes opens.
        this.shouldShowMemo = true;
    }

    /**
     * Checks if the user has any groups
     *
     * @return true if groups exist
     */
    private boolean shouldShowGroups() {
        // Looks at the full group list from DataManager, while chooseGroup lists only the concrete
        // groups.
        return !(dataManager.getGroups().size() == 0);
    }

    public void setReceiptListener(ReceiptListener receiptListener) {
        this.receiptListener = receiptListener;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        // The value is stored before the view check so that a call made before the views are bound
        // is not lost; onResume paints it later.
        this.date = date;
        if (dateButton != null) {
            // The date is compared with now through the locale date format, so the match is by
            // calendar day: 09:00 and 23:59 on the same day both show "today", while 00:01 the
            // next day shows the formatted date.
            java.text.DateFormat localeDateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            Calendar calendar = Calendar.getInstance();
            localeDateFormat.setCalendar(calendar);
            localeDateFormat.setTimeZone(calendar.getTimeZone());

            if (localeDateFormat.format(this.date).equals(localeDateFormat.format(new Date()))) {
                dateButton.setText(getString(R.string.today));
            } else {
                dateButton.setText(localeDateFormat.format(this.date));
            }
        }
    }

    public void setLoggingPrefix(String loggingPrefix) {
        this.loggingPrefix = loggingPrefix;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Long getReminder() {
        return reminder;
    }

    public void setReminder(Long reminder) {
        this.reminder = reminder;
    }

     /* -------------------------------------------------------
     *
     * Receipt
     *
     * --------------------------------------------------------- */

    /**
     * Will return a bitmap of the receipt if and only if, a new receipt is added
     */
    public Bitmap getNewReceiptImage() {
        // Stays null unless a receipt is present and differs from the original one, so editing an
        // expense without changing its receipt returns null.
        Bitmap receiptImage = null;
        // The enabled flag of the receipt scanning feature is passed on to decodeReceipt.
        AdFeatureStatus adFeatureStatus = featureAvailability.getAdFeature("receipt_scanning");
        if (receiptUri != null && !receiptUri.equals(originalReceiptUri)) {
            try {
                    receiptImage = ImageUtils.decodeReceipt(getActivity(), receiptUri,
                            adFeatureStatus.isEnabled());
            } catch (IOException e) {
                // A decode failure is logged to the crash reporter and the method returns null,
                // just as it does when there is no new receipt.
                Crashlytics.logException(e);
            }
        }
        return receiptImage;
    }

    /**
     * Sets the receipt uri from the path of the original receipt
     * @param originalReceiptPath path to the original receipt
     */
    public void setOriginalReceiptPath(String originalReceiptPath) {

        // A null or empty path leaves the current receiptUri as it is instead of clearing it.
        if (!TextUtils.isEmpty(originalReceiptPath)) {
            this.receiptUri = Uri.parse(originalReceiptPath);
        }
    }

    /**
     * @return Notes of the new expense
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @return Memo of the new expense
     */
    public String getMemo() {
        return memo;
    }


    private void updateNotesButton() {
        if (notesButton != null) {
            // The icon turns green when either notes or memo is non-empty; a whitespace-only note
            // still counts.
            final boolean hasNotesOrMemo = (!TextUtils.isEmpty(memo) || !TextUtils.isEmpty(notes));
            final IconicsDrawable notesIcon = new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_comment)
                    .color(ContextCompat.getColor(getContext(), hasNotesOrMemo ? R.color.main_green : R.color.black_26))
                    .actionBar();
            notesButton.setImageDrawable(notesIcon);
        }
    }

    private void updateReceiptButton() {
        if (receiptButton != null) {
            // A receipt counts as present if either the current or the original uri is set.
            final boolean hasReceipt = (receiptUri != null || originalReceiptUri != null);
            Drawable icon = new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_camera_alt)
                    .color(ContextCompat.getColor(getContext(), hasReceipt ? R.color.main_green : R.color.black_26))
                    .actionBar();
            // While the badged ad applies, its drawable replaces the camera icon whatever the
            // receipt state, so the green tint is hidden.
            if (shouldShowBadgedAd()) {
                icon = getResources().getDrawable(R.drawable.badged_camera_icon);
            }
            receiptButton.setImageDrawable(icon);
        }
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;

        if (groupButton != null) {
            // A null id or an id with no matching group both get the non-group label.
            Group group = dataManager.getGroupForLocalId(this.groupId);
            if (group != null) {
                groupButton.setText(group.getName());
            } else {
                groupButton.setText(getString(R.string.non_group_expenses__short));
            }
        }
    }

     /* -------------------------------------------------------
     *
     * ClickHandlers
     *
     * --------------------------------------------------------- */

    @Click(R.id.chooseDateButton)
    protected void chooseDate() {
        // Seeds the picker from the stored date, which must not be null by now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Inflated without a parent because the dialog owns the view.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.date_picker_plus_dialog, null, false);
        final DatePicker dp = (DatePicker) contentView.findViewById(R.id.dpDate);

        final Spinner shouldRepeatSpinner = (Spinner) contentView.findViewById(R.id.dpRepeatInterval);
        final Spinner reminderSpinner = (Spinner) contentView.findViewById(R.id.dpShouldSendReminder);
        final View reminderWrapper = contentView.findViewById(R.id.dpReminderWrapper);

        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        builder.setView(contentView);
        dp.updateDate(year, month, day);

        // Lines up by index with remindOptions: 0 "no reminder" maps to -1, 1 "on the day" to 0, 2
        // "one day early" to 1, then 3, 5, 7 (one week) and 14 (two weeks).
        final Long[] reminderValues = {-1L, 0L, 1L, 3L, 5L, 7L, 14L};

        // Lines up by index with repeatOptions; these raw strings are what get stored in
        // repeatInterval, not the translated labels.
        final String[] options = {"never", "weekly", "fortnightly", "monthly", "yearly"};

        if (shouldShowRecurringOptions) {

            String[] repeatOptions = new String[]{
                    getString(R.string.repeats_interval, getString(R.string.just_this_once).toLowerCase()),
                    getString(R.string.repeats_interval, getString(R.string.weekly).toLowerCase()),
                    getString(R.string.repeats_interval, getString(R.string.fortnightly).toLowerCase()),
                    getString(R.string.repeats_interval, getString(R.string.monthly).toLowerCase()),
                    getString(R.string.repeats_interval, getString(R.string.yearly).toLowerCase())
            };
            ArrayAdapter<String> repeatOptionsAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, repeatOptions);

            // Position 0 is "just this once", and for it the reminder row is hidden.
            final int justOnceIndex = 0;
            // The listener is attached before the adapter so that the first selection event also
            // sets the reminder row's visibility.
            shouldRepeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //only show the reminder spinner if we are repeating
                    if (position == justOnceIndex) {
                        reminderWrapper.setVisibility(View.GONE);
                    } else {
                        reminderWrapper.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            shouldRepeatSpinner.setAdapter(repeatOptionsAdapter);
            // Preselects the stored interval when it is known, so "monthly" selects index 3; a
            // null or unknown value leaves the spinner at index 0.
            if (Arrays.asList(options).contains(repeatInterval)) {
                shouldRepeatSpinner.setSelection(Arrays.asList(options).indexOf(repeatInterval));
            }

            String[] remindOptions = new String[]{
                    getString(R.string.no_reminder),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.on_the_day_of)),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.one_day_early)),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.N_days_early, "3")),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.N_days_early, "5")),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.one_week_early)),
                    getString(R.string.send_a_reminder_ON_DATE, getString(R.string.two_weeks_early))
            };
            ArrayAdapter<String> remindOptionsAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item, remindOptions);

            reminderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            reminderSpinner.setAdapter(remindOptionsAdapter);
            // The match uses Long equality, so a stored reminder of 7 selects index 5, and a null
            // or unlisted value stays at index 0.
            if (Arrays.asList(reminderValues).contains(reminder)) {
                reminderSpinner.setSelection(Arrays.asList(reminderValues).indexOf(reminder));
            }

        } else {
            // Both spinners are hidden, and the done handler then skips reading them, so
            // repeatInterval and reminder keep their values.
            shouldRepeatSpinner.setVisibility(View.GONE);
            reminderSpinner.setVisibility(View.GONE);
        }

        builder.setTitle(getString(R.string.choose_date));

        builder.setPositiveButton(R.string.done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar cal = Calendar.getInstance();
                        // Only year, month and day are replaced, so the new date keeps the current
                        // time of day from getInstance.
                        cal.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                        Date newDate = cal.getTime();

                        Date oldDate = getDate();
                        // Both dates are formatted at day level, so the change event is logged
                        // only when the calendar day differs.
                        DateFormat format = SimpleDateFormat.getDateInstance();

                        if (!(format.format(newDate).equals(format.format(oldDate)))) {
                            eventTracking.logEvent(loggingPrefix + ": date changed");
                        }
                        setDate(newDate);

                        if (shouldShowRecurringOptions) {
                            int position = shouldRepeatSpinner.getSelectedItemPosition();

                            // Any position other than "just this once" counts as turning repeat
                            // on.
                            if (position != 0) {
                                eventTracking.logEvent(loggingPrefix + ": repeat enabled");
                            }
                            // Turns the spinner position into the stored value, so position 2
                            // stores "fortnightly".
                            setRepeatInterval(options[position]);

                            position = reminderSpinner.getSelectedItemPosition();
                            // Turns the position into a day offset, so position 4 stores 5.
                            setReminder(reminderValues[position]);
                        }
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * True only when the badged-icon feature exists and is visible, the user has not seen the ad
     * yet, and the device is online.
     */
    private boolean shouldShowBadgedAd() {
        AdFeatureStatus adFeatureStatus =
                featureAvailability.getAdFeature("receipt_scanning_badged_icon");
        if (adFeatureStatus != null && adFeatureStatus.isVisible()) {
            if ((!prefs.hasSeenReceiptScanningBadgedIcon().getOr(false))
                    && networkStatus.isConnected(getContext())) {
                return true;
            }
        }

        return false;
    }


    @Click(R.id.detailImageButton)
    protected void addReceipt() {

        // When the badged ad applies, a tap opens the ad rather than the picker.
        if (shouldShowBadgedAd()) {
            AdFeatureStatus adFeatureStatus =
                    featureAvailability.getAdFeature("receipt_scanning_badged_icon");
            // Without an ad url nothing opens, and the seen flag is left unset.
            if (adFeatureStatus != null && !TextUtils.isEmpty(adFeatureStatus.getAdUrl())) {
                Intent intent = new ProFeatureUtils.WebViewScreenIntentBuilder(getContext())
                        .forFullScreenAd(adFeatureStatus.getAdUrl(), adFeatureStatus.getDismissButtonDelay());
                startActivityForResult(intent, RESULT_CODE_BADGED_CAMERA_ICON_AD);
                // The flag is set after the launch, so later taps skip the ad and the icon returns
                // to normal on the next repaint.
                prefs.edit().hasSeenReceiptScanningBadgedIcon().put(true).apply();
            }
        } else {
            final AdFeatureStatus adFeatureStatus = featureAvailability.getAdFeature("receipt_scanning");
            // Every opening of the picker makes a new capture target, so the file removed in
            // onDestroy is the one made last.
            outputFileUri = ImageUtils.getOutputFileUri(getContext());
            // The apps that are returned all deliver their result under ADD_RECEIPT.
            List<AppButton> imagePickingApps = ImageUtils.getAppList(this, outputFileUri, ADD_RECEIPT, permissionsManager);

            // The scan entry is added only when a host listener exists and the feature is visible.
            if (receiptListener != null && adFeatureStatus.isVisible()) {
                // If the user has scan receipt turned on add that button too
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "add_bill_camera_icon");
                AppButton scanReceiptButton =
                        new AppButton(R.string.scan_receipt_text, R.drawable.appicon, null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The feature flags are checked again at click time; a
                                        // visible but disabled feature shows the pro ad, whose
                                        // acceptance comes back through
                                        // RESULT_CODE_SCAN_RECEIPT_AD.
                                        if (adFeatureStatus.isVisible()) {
                                            if (adFeatureStatus.isEnabled()) {
                                                checkCameraPermissionAndLaunchReceiptScan();
                                            } else {
                                                // show pro ad
                                                eventTracking.logEvent("NAV: Pro receipt scanning ad from add expense screen opened");
                                                ProFeatureUtils.showProFeatureAd(adFeatureStatus.getAdUrl(),
                                                        getString(R.string.zenrilor_pro_scan_receipt_ad_offline_message), RESULT_CODE_SCAN_RECEIPT_AD, getActivity());
                                            }
                                        }
                                    }
                                });

                // Inserted at index 0 so that scanning is listed first.
                imagePickingApps.add(0, scanReceiptButton);
            }

            ImageUtils.showBottomSheetDialog(imagePickingApps, getActivity(), null);
        }
    }

    @OnActivityResult(RESULT_CODE_SCAN_RECEIPT_AD)
    protected void onScanReceiptAdResult(int resultCode) {
        // Only an accepted ad goes on to scanning; any other result just closes it.
        if (resultCode == Activity.RESULT_OK) {
            checkCameraPermissionAndLaunchReceiptScan();
        }
    }

    @OnActivityResult(RESULT_CODE_BADGED_CAMERA_ICON_AD)
    protected void onBadgedCameraIconAdResult(int resultCode) {
        // show the receipt options, with receipt scanning if the ad was accepted
        outputFileUri = ImageUtils.getOutputFileUri(getContext());
        // The picker is built whatever the ad result, so declining the ad still lets the user
        // attach an image.
        List<AppButton> imagePickingApps = ImageUtils.getAppList(this, outputFileUri, ADD_RECEIPT, permissionsManager);
        // Unlike addReceipt, feature visibility is not checked here; an accepted ad together with
        // a host listener is enough to add the scan entry.
        if (resultCode == Activity.RESULT_OK && receiptListener != null) {
            eventTracking.logFeatureEventToMixpanel("receipt_scanning", "add_bill_camera_icon");
            AppButton scanReceiptButton =
                    new AppButton(R.string.scan_receipt_text, R.drawable.appicon, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkCameraPermissionAndLaunchReceiptScan();
                                }
                            });
            imagePickingApps.add(0, scanReceiptButton);
        }

        ImageUtils.showBottomSheetDialog(imagePickingApps, getActivity(), null);
    }

    private void checkCameraPermissionAndLaunchReceiptScan() {
        // With no permissions manager the call does nothing.
        if (permissionsManager != null) {
            final PermissionState cameraPermissionState =
                    permissionsManager.requestCameraPermission(this, null);


            // For ALLOWED the scan starts now, and for DENIED_PERMANENTLY an alert is shown; any
            // further step for the other states has to come through onRequestPermissionsResult.
            switch (cameraPermissionState) {
                case ALLOWED:
                    eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_started_add_bill");
                    launchScanReceipt();
                    break;
                case DENIED_PERMANENTLY:
                    ImageUtils.showCameraPermissionDeniedAlert(this,
                            getString(R.string.camera_permission_denied_permanently_receipt_scanning_message),
                            permissionsManager);
                    break;
                case DENIED:
                case HAVENT_ASKED:
                default:
                    break;
            }
        }
    }


    /**
     * Goes straight to the scanner without the camera permission check, so it depends on the
     * permission having been granted already.
     */
    public void rescanReceipt() {
        launchScanReceipt();
    }

    private void launchScanReceipt() {
        final AdFeatureStatus adFeatureStatus = featureAvailability.getAdFeature("receipt_scanning");

        // When the feature is not both visible and enabled, nothing is launched and no result ever
        // arrives.
        if (adFeatureStatus.isVisible() && adFeatureStatus.isEnabled()) {
            // Frames are kept at full compression quality in internal storage; these stored frames
            // are what come back as media items in handleScanResults.
            ScanOptions options = ScanOptions.newBuilder()
                    .retailer(Retailer.UNKNOWN)
                    .logoDetection(true)
                    .frameCharacteristics(FrameCharacteristics.newBuilder()
                            .storeFrames(true)
                            .compressionQuality(100)
                            .externalStorage(false)
                            .build())
                    .edgeDetectionConfiguration(EdgeDetectionConfiguration.defaults())
                    .build();

            Intent intent = IntentUtils.cameraScan(getContext(), options);
            // The license key and the callback travel as intent extras that the scanner activity
            // reads.
            intent.putExtra("licenseKeyExtra", keyCredentials.blinkReceiptKey());
            // custom camera recognizer callback that also logs when a picture is confirmed
            intent.putExtra("cameraRecognizerCallbackExtra", new ScanRecognizerCallback() {
                @Override
                public void onConfirmPicture(@NonNull File picture) {
                    super.onConfirmPicture(picture);
                    eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_performed");
                }
            });
            // The result is handled by onReceiptScanned.
            startActivityForResult(intent, RESULT_SCAN_RECEIPT);
        }
    }

    @OnActivityResult(RESULT_SCAN_RECEIPT)
    protected void onReceiptScanned(int resultCode, Intent data) {

        // Result codes other than OK and CANCELED are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_finished");
                // Both extras are read without a null check, so an OK result has to carry them.
                handleScanResults((ScanResults) data.getParcelableExtra("dataExtra"),
                        (Media) data.getParcelableExtra("mediaExtra"));
                break;
            case Activity.RESULT_CANCELED:
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_cancelled");
                break;
        }

    }

    private void handleScanResults(ScanResults scanResults, Media media) {
        // The raw text is pulled out of the scan results and kept beside them for later guessing.
        String rawTextForGuessing = ScanRecognizerCallback.getRawTextForScanResults(scanResults);
        receiptData = new Receipt(scanResults, rawTextForGuessing);

        // With no stored frames the current receipt image stays, but the listener is still told
        // and guessing still runs.
        List<File> files = media.items();
        if (files != null && files.size() > 0) {
            // Combine the scanned pieces into one image
            Uri combinedReceipt = ImageUtils.combineImages(getActivity(), files);
            // Goes through the same path as a picked image, including the storage permission
            // check.
            handleReceiptUri(combinedReceipt);
        }

        // Custom listener we can respond to receipts wherever this is used
        if (receiptListener != null) {
            receiptListener.onNewReceipt(receiptData);
        }

        // This fragment is passed as the listener, so the guess comes back through
        // onCategoryAndDescriptionGuessed, which reads receiptData.
        receiptData.guessCategoryAndDescription(this);
    }

    @Override
    public void onCategoryAndDescriptionGuessed(@Nullable Long category, @Nullable String description) {
        // Overwrites any notes the user typed with the notes taken from the receipt, then passes
        // the guess on to the host.
        setNotes(receiptData.getUserNotes());
        if (receiptListener != null) {
            receiptListener.onCategoryAndDescriptionGuessed(category, description);
        }
    }

    @OnActivityResult(ADD_RECEIPT)
    protected void onReceiptAdded(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result attaches an image; a cancel leaves the current receipt in place.
            handleReceiptUri(ImageUtils.getImageUri(data));
        }
    }

    public void handleReceiptUri(Uri uri) {
        // When the picker returns no uri, such as after a camera capture written straight to
        // outputFileUri, the capture file is used instead.
        if (uri != null) {
            receiptUri = uri;
        } else {
            receiptUri = outputFileUri;
        }

        if (receiptUri != null) {

            // Ask for storage permission if the receipt uri can't be read yet
            if (PermissionsManager.checkSelfUriReadPermissions(getActivity(), receiptUri) !=
                    PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT > 15) {

                // The permission state is worked out with the first-time-asking preference.
                BooleanPrefField isAskingForPermissionFirstTime = prefs.isFirstTimeAskingForStoragePermissions();
                PermissionState state = permissionsManager.getPermissionState(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE, isAskingForPermissionFirstTime);

                // It returns before the icon is repainted while receiptUri stays set, and
                // onRequestPermissionsResult clears the uri if storage is then refused.
                if (state == PermissionState.DENIED || state == PermissionState.HAVENT_ASKED) {
                    permissionsManager.requestStoragePermission(this);
                    return;
                }
            }

            // Reached when the uri is readable, when the SDK is 15 or lower, or when the
            // permission state is neither DENIED nor HAVENT_ASKED.
            updateReceiptButton();

            eventTracking.logEvent(loggingPrefix + ": receipt added");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // an interrupted request delivers empty arrays
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // Only the first requested permission and its result are examined.
        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                eventTracking.logEvent("Receipts: Storage permission allowed");
            } else {
                // Refusing storage drops the receipt that could not be read and repaints the icon.
                receiptUri = null;
                updateReceiptButton();
            }

        } else if (permissions[0].equals(Manifest.permission.CAMERA)) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                eventTracking.logEvent("Receipts: Camera permission allowed");
            }

            // When the permissions manager does not launch a pending camera intent under
            // ADD_RECEIPT, a granted camera permission resumes the receipt scan that asked for it.
            if (!permissionsManager.launchRequestedCameraIntentIfPossible(this, grantResults[0], AddDetailFragment.ADD_RECEIPT)) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchScanReceipt();
                }
            }

        }

    }

    @Click(R.id.notesButton)
    protected void changeNotes() {
        // A new dialog is built on every tap, filled from the current field values.
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());

        LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.notes_memo_dialog, null);

        final EditText notesInput = (EditText) layout.findViewById(R.id.notes);
        final EditText memoInput = (EditText) layout.findViewById(R.id.memo);

        // Putting the cursor at the end lets the user keep typing after the existing text.
        if (notes != null) {
            notesInput.setText(notes);
            notesInput.setSelection(notes.length());
        }

        // The memo is filled in only when it is shown, since the field is hidden otherwise.
        if (memo != null && shouldShowMemo) {
            memoInput.setText(memo);
            memoInput.setSelection(memo.length());
        }

        // When both fields are shown the memo field gets focus first.
        if (shouldShowMemo) {
            memoInput.requestFocus();
        } else {
            memoInput.setVisibility(View.GONE);
            notesInput.requestFocus();
        }

        builder.setTitle(getString(R.string.add_notes));

        builder.setView(layout);

        builder.setPositiveButton(R.string.done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Editable notesText = notesInput.getText();

                        // Each press of done logs the note event, even when the text did not
                        // change or is empty.
                        if (notesText != null) {
                            setNotes(notesText.toString());
                            eventTracking.logEvent(loggingPrefix + ": note" +
                                    " added");
                        }

                        // Memo is saved only when its field was shown, so a hidden field never
                        // clears a stored memo.
                        if (shouldShowMemo) {
                            Editable memoText = memoInput.getText();
                            if (memoText != null) {
                                setMemo(memoText.toString());
                            }
                        }

                        // The keyboard is hidden on both buttons because the dialog forces it to
                        // stay open.
                        UIUtils.hideKeyboard(getActivity());
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.hideKeyboard(getActivity());
                    }
                });

        Dialog dialog = builder.create();
        // The soft input mode is set before show so that the keyboard opens along with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * The icon is repainted so its green state follows the new text at once.
     */
    public void setNotes(String notes) {
        this.notes = notes;
        updateNotesButton();
    }

    /**
     * Like setNotes, it repaints the shared notes icon.
     */
    public void setMemo(String memo) {
        this.memo = memo;
        updateNotesButton();
    }

    @Click(R.id.chooseGroupButton)
    protected void chooseGroup() {
        // The list is copied so that sorting and adding the null entry leave DataManager's list
        // untouched.
        List<Group> groups = new ArrayList<>(dataManager.getConcreteGroups());

        Collections.sort(groups);
        // The trailing null entry is the "not in a group" choice, and getView and the click
        // handler both handle it.
        groups.add(null);

        // Resource id 0 works because getView inflates its own cell and never uses the adapter's
        // default layout.
        final ArrayAdapter<Group> adapter = new ArrayAdapter<Group>(getActivity(), 0, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // Recycled cells are reused, and the avatar visibility is reset on every bind, so
                // a reused cell never shows a stale image.
                if (view == null) {
                    view = getActivity().getLayoutInflater().inflate(R.layout.simple_list_cell, parent, false);
                }
                if (view != null) {
                    SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.avatarImage);
                    TextView textView = (TextView) view.findViewById(R.id.nameText);
                    Group group = getItem(position);
                    if (group != null) {
                        textView.setText(group.getName());
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageURI(group.getImageUri());
                    } else {
                        textView.setText(getString(R.string.not_in_a_group));
                        imageView.setVisibility(View.GONE);
                    }
                }
                return view;
            }
        };

        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_group));

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Group group = adapter.getItem(which);
                // Picking the null entry stores a null group id, which setGroupId labels as
                // non-group.
                setGroupId(group != null ? group.getGroupId() : null);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
