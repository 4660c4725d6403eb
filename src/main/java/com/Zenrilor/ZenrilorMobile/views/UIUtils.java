/*
 * Static helpers used across the app's screens for display formatting, dialogs, keyboards, search
 * menus, email and share intents, and small view animations. Currency amounts go through one
 * shared default-locale currency formatter that is locked for each call, with a fixed two-decimal
 * formatter as the fallback. Alerts are shown on the UI thread, and only while the activity is
 * still alive. Support emails are assembled in a StringBuilder, have device details appended, and
 * are sent through a single mailto launcher that shows an error when no email app can handle it.
 * The static initializer at the end fixes both formatters to exactly two fraction digits before
 * any method can use them.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.features.shared.ShareSheetNavigationKey;
import com.Zenrilor.ZenrilorMobile.features.shared.ShareType;
import dev.enro.core.NavigationInstruction;
import dev.enro.core.NavigationKt;
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey;
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AppButton;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.Card;
import com.Zenrilor.ZenrilorMobile.data.CardTransaction;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.InstagramStoriesParameters;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData;
import com.Zenrilor.ZenrilorMobile.di.component.ApplicationComponent;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim;
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

@Deprecated
public class UIUtils {

    /**
     * Site identifier handed to the UserVoice Config each time the feedback screen is initialized.
     */
    private static final String UV_SITE_STRING = "ledgerly.uservoice.example";

    /**
     * Callback that search-enabled screens implement; the listeners built below pass it the
     * current query text on every change and when the search item expands.
     */
    public interface OnSearchFieldContentChangedListener {

        void refreshContentForSearchTerm(String term);
    }

    /**
     * Starts two 200 ms animations together once the button has been laid out: a circular reveal
     * that grows from radius 0 to the reveal view's height, and a red-to-green background fade.
     * When the reveal ends, the activity for result is launched. Callers are expected to call
     * cleanupFabAddExpense later to hide the reveal view and show the button again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateFabAddExpense(final Intent addExpenseIntent, final Activity activity,
                                            int resultCode) {
        final View revealView = activity.findViewById(R.id.reveal_view);
        final View fabView = activity.findViewById(R.id.new_expense_button);
        // Read before posting, so the radius is the reveal view's height at call time and not when
        // the runnable runs.
        float revealHeight = revealView.getHeight();
        final int[] location = new int[2];
        fabView.getLocationOnScreen(location);
        // Only the x coordinate is shifted to the button's horizontal centre; y stays at the
        // button's top edge on screen.
        location[0] += fabView.getWidth() / 2;
        fabView.post(new Runnable() {
            @Override
            // suppressing animator update listener 'getAnimatedValue()' cast warning
            @SuppressWarnings("unchecked")
            public void run() {
                Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
                        revealView,
                        location[0],
                        location[1],
                        0,
                        revealHeight
                );
                circularRevealAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The button is hidden only when the reveal actually starts, so the button
                        // stays visible if the animation never runs.
                        revealView.setVisibility(View.VISIBLE);
                        fabView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The next activity starts only after the reveal has finished covering the
                        // screen; the quick fade-in plus the stick-around exit keep the revealed
                        // colour visible during the transition.
                        activity.startActivityForResult(addExpenseIntent, resultCode);
                        activity.overridePendingTransition(R.anim.fade_in_quick, R.anim.stick_around);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled reveal restores the original state, so the button does not
                        // stay hidden with no activity launched.
                        revealView.setVisibility(View.GONE);
                        fabView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                circularRevealAnimator.setDuration(200);

                Integer colorFrom = ContextCompat.getColor(activity, R.color.main_red);
                Integer colorTo = ContextCompat.getColor(activity, R.color.main_green);
                // ArgbEvaluator blends the two packed colours channel by channel; ofObject is
                // needed because plain ofInt would blend the packed integers and give wrong
                // colours.
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Integer colorToSet = (Integer) valueAnimator.getAnimatedValue();
                        revealView.setBackgroundColor(colorToSet);
                    }
                });
                colorAnimator.setDuration(200);

                circularRevealAnimator.start();
                colorAnimator.start();
            }
        });

    }

    /**
     * Multiplies dp by the display density, e.g. 16 dp at density 2.0 gives 32.0 px; the result is
     * not rounded.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Same conversion as convertDpToPixel, by the same TypedValue call.
     */
    public static float getDimensionInPxForValueInDp(float value, Context context) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, r.getDisplayMetrics());
    }

    /**
     * Appends an optional email line, a support code, the device, the OS API level and a fixed app
     * version string to the body the caller started, then hands the result to launchEmail. The
     * body therefore ends with these details, below whatever text the caller put first.
     */
    private static void appendSupportEmailDetailsAndLaunch(@NonNull final Activity activity,
                                                           @NonNull final Prefs_ prefs,
                                                           @Nullable final String emailAddress,
                                                           final StringBuilder sb,
                                                           final String emailSubject,
                                                           final String emailRecipient) {
        // Manufacturer and model, cut to at most 99 characters by getDeviceInfoWithMaxSize.
        final String deviceInfo = UIUtils.getDeviceInfoWithMaxSize(100);
        final String osInfo = "Android API " + Build.VERSION.SDK_INT;

        // Null and empty addresses both skip the email line, because TextUtils.isEmpty treats them
        // the same.
        if (!TextUtils.isEmpty(emailAddress)) {
            sb.append("Email: ");
            sb.append(emailAddress);
            sb.append("\n");
        }

        // The device id must have at least 8 characters, or substring throws. For example, an id
        // starting "3f2a9c1b" gives the code "S-3F2A9C1B". Locale.ROOT keeps upper-casing
        // independent of the user's language.
        final String supportCodeTruncated = prefs.getDeviceId().substring(0, 8).toUpperCase(Locale.ROOT);

        sb.append("Support code: ").append("S-").append(supportCodeTruncated).append("\n");

        sb.append("Device: ");
        sb.append(deviceInfo);
        sb.append("\n");

        sb.append("Operating System: ");
        sb.append(osInfo);
        sb.append("\n");

        sb.append("App Version: ");
        sb.append("5.1.6 569");
        sb.append("\n");

        launchEmail(activity, emailRecipient, emailSubject, sb.toString());
    }

    /**
     * Undoes the visibility changes that animateFabAddExpense makes, so the button is back when
     * the user returns to the screen.
     */
    public static void cleanupFabAddExpense(Activity activity) {
        activity.findViewById(R.id.reveal_view).setVisibility(View.GONE);
        activity.findViewById(R.id.new_expense_button).setVisibility(View.VISIBLE);
    }

    /**
     * Gives a search menu item a white icon, the caller's expand listener and, when it has a
     * SearchView action view, a hint and a listener that reports every text change.
     */
    public static void configureSearchView(final MenuItem searchItem, final MenuItem.OnActionExpandListener actionExpandListener,
                                           final OnSearchFieldContentChangedListener onSearchFieldContentChangedListener, final Activity activity) {
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        final GoogleMaterial.Icon searchIcon = GoogleMaterial.Icon.gmd_search;
        int padding = 17;
        // The icon and the expand listener are set before the null check, so they apply even when
        // the item has no SearchView.
        searchItem.setIcon(IconicsShim.build(activity, searchIcon, Color.WHITE, padding));

        searchItem.setOnActionExpandListener(actionExpandListener);
        if (searchView == null) return;

        searchView.setQueryHint(activity.getString(R.string.search));
        searchView.setOnQueryTextListener(onQueryTextListenerForSearchEnabledScreen(onSearchFieldContentChangedListener));

        // Looks up the search text field by id inside the SearchView so its cursor can be changed
        // below.
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        try {
            // Uses reflection to set the private cursor-drawable resource field of TextView to 0.
            // Any exception is recorded and swallowed, and the search view is already fully set up
            // by then, so search keeps working if the field cannot be reached.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds an expand listener that reports the current query on expand, so results are filtered
     * at once if the view still holds earlier text. The query can be an empty string.
     */
    public static MenuItem.OnActionExpandListener onActionExpandListenerForSearchEnabledScreen(final OnSearchFieldContentChangedListener onSearchFieldContentChangedListener) {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                SearchView searchView = (SearchView) menuItem.getActionView();
                final String searchTerm = searchView.getQuery().toString();
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(searchTerm);
                // Returning true from both callbacks lets the menu item actually expand and
                // collapse.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return true;
            }
        };
    }

    public static SearchView.OnQueryTextListener onQueryTextListenerForSearchEnabledScreen(final OnSearchFieldContentChangedListener onSearchFieldContentChangedListener) {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is consumed and ignored, because results already update on each keystroke
                // through onQueryTextChange.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(newText);
                return true;
            }
        };
    }

    /**
     * Builds a listener that, while search is open, locks the app bar collapsed. On expand it logs
     * the tap, collapses the bar, stops the list's nested scrolling and makes the bar undraggable;
     * on collapse it reverses all three.
     */
    public static MenuItem.OnActionExpandListener onActionExpandListenerForRelationshipScreen(final DataManager dataManager,
                                                                                              final String logScreen,
                                                                                              final OnSearchFieldContentChangedListener onSearchFieldContentChangedListener,
                                                                                              final AppBarLayout appBarLayout, final ExpenseListFragment expenseListFragment) {

        // The behaviour is read once, when the listener is built, so the app bar must already sit
        // in a CoordinatorLayout with an AppBarLayout.Behavior. The cast fails for any other
        // layout params.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                final ApplicationComponent dagger = Injector.get();
                // Only the exact string "Group screen" maps to "group"; any other value, including
                // null, is logged as "friendship".
                final String fromScreenName = ("Group screen".equals(logScreen)) ? "group" :
                        "friendship";
                dagger.eventTracking().logEvent(new TrackingEvent("Pro: search tapped").setFromScreen(fromScreenName));
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
                final String searchTerm = searchView.getQuery().toString();
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(searchTerm);
                appBarLayout.setExpanded(false);
                expenseListFragment.setNestedScrollingEnabled(false);
                // A drag callback that returns false stops the user from pulling the collapsed app
                // bar open while the search results are showing.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                appBarLayout.setExpanded(true);
                expenseListFragment.setNestedScrollingEnabled(true);
                // Installs a fresh callback that allows dragging again, instead of clearing the
                // one set on expand.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
                return true;
            }
        };
    }


    /**
     * Converts to double before formatting, so precision beyond a double is lost, and shows a
     * negative amount without its sign.
     */
    public static String currencyDisplayString(BigDecimal amount, String currencyCode) {
        return currencyDisplayString(amount.doubleValue(), currencyCode, false);
    }

    /**
     * Shows the absolute value, e.g. -12.5 prints like 12.5.
     */
    public static String currencyDisplayString(Double amount, String currencyCode) {
        return currencyDisplayString(amount, currencyCode, false);
    }

    public static String currencyDisplayString(BigDecimal amount, String currencyCode, boolean prefixAnyNegativeSign) {
        return currencyDisplayString(amount.doubleValue(), currencyCode, prefixAnyNegativeSign);
    }

    /**
     * A null balance gives an empty string, not an exception.
     */
    public static String currencyDisplayString(Balance balance) {
        if (balance == null) return "";

        return currencyDisplayString(balance.getAmount(), balance.getCurrencyCode());
    }

    /**
     * Returns the text with the first case-insensitive match of term coloured. It returns the
     * plain string when term is null or empty, or when no match is found.
     */
    public static CharSequence getHighlightedSearchSequence(String s, String term, final View v) {
        if (term == null || term.length() <= 0) return s;

        // Example: s "Dinner at Joe's" and term "joe" give start 10, so characters 10 to 13
        // ("Joe") get the highlight colour.
        Spannable spanString = new SpannableString(s);

        //find start index of searchword position
        int start = s.toLowerCase().indexOf(term.toLowerCase());

        // Checks that the match lies within the original string: start must be found, and start
        // plus the term's length must not go past the end of s.
        boolean validIndex = (start >= 0) && (start + term.length() < s.length() + 1);

        if (validIndex) {
            // Uses the theme's search highlight attribute when it is defined, and falls back to
            // the main green colour otherwise.
            int highLightColor = MaterialColors.getColor(v.getContext(),
                    R.attr.textColorSearchHighlight,
                    ContextCompat.getColor(v.getContext(), R.color.main_green));
            spanString.setSpan(new ForegroundColorSpan(highLightColor), start, start + term.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        } else {
            return s;
        }
    }

    /**
     * Formats an amount with the shared default-locale currency format, with the symbol replaced
     * by the one the data manager gives for the code. Unless prefixAnyNegativeSign is true, the
     * sign is dropped, e.g. -12.5 shows like 12.5. If anything fails, e.g. an unknown or null
     * code, the failure is recorded and the symbol plus a two-decimal number is returned instead.
     */
    public static String currencyDisplayString(Double amount, String currencyCode, boolean prefixAnyNegativeSign) {
        String symbol = Injector.get().dataManager().getCurrencySymbolForCurrencyCode(currencyCode);
        try {
            // The formatter is one static instance that each call mutates, so the lock keeps one
            // thread's currency and symbol from leaking into another thread's output.
            synchronized (displayCurrencyFormat) {
                displayCurrencyFormat.setCurrency(Currency.getInstance(currencyCode));
                if (displayCurrencyFormat instanceof DecimalFormat) {
                    // getDecimalFormatSymbols returns a copy, so the changed symbols only take
                    // effect once they are set back on the formatter.
                    DecimalFormatSymbols symbols = ((DecimalFormat) displayCurrencyFormat).getDecimalFormatSymbols();
                    symbols.setCurrencySymbol(symbol);
                    ((DecimalFormat) displayCurrencyFormat).setDecimalFormatSymbols(symbols);
                }
                return displayCurrencyFormat.format(prefixAnyNegativeSign ? amount : Math.abs(amount));
            }
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            // The fallback always uses the absolute value, whatever prefixAnyNegativeSign says,
            // and uses a dot as the decimal separator.
            return symbol + machineParsable2DecimalsString(Math.abs(amount));
        }
    }

    /**
     * With the formatter's default half-even rounding, 2.125 gives "2.12" and 2.135 gives "2.14".
     */
    public static String machineParsable2DecimalsString(BigDecimal decimal) {
        return df.format(decimal);
    }

    /**
     * Same two-decimal output for a double, e.g. 7 gives "7.00".
     */
    public static String machineParsable2DecimalsString(double d) {
        return df.format(d);
    }

    /**
     * Shows the data manager's last JSON error message under the generic error title. A null
     * message is passed on unchanged.
     */
    public static void showErrorAlert(Activity activity) {
        String errorMessage = Injector.get().dataManager().getLastJsonErrorMessage();
        if (errorMessage != null) {
            errorMessage = errorMessage.trim();
            /*
            Some error messages returned by the backend do not end with a full-stop. It's cleaner to have all such
            messages end with a full stop.
            */
            if (!errorMessage.isEmpty()) {
                // Example: "Invalid amount" becomes "Invalid amount.", while "Done!" and "Saved."
                // are left as they are. A message that is empty after trimming is skipped, so
                // substring never sees length 0.
                String endingCharacter = errorMessage.substring(errorMessage.length() - 1);
                if ((!endingCharacter.equals(".")) && (!endingCharacter.equals("!")))
                    errorMessage += ".";
            }
        }
        showErrorAlert(activity, errorMessage);
    }

    /**
     * A null title means the dialog is shown with no title line.
     */
    public static void showInfoAlert(Activity activity, String infoMessage) {
        showAlert(activity, infoMessage, null);
    }

    public static void showErrorAlert(Activity activity, String errorMessage) {
        showAlert(activity, errorMessage, activity.getString(R.string.error));
    }

    /**
     * The server's error title and detail become the dialog's title and body.
     */
    public static void showErrorAlert(Activity activity, ApiError apiError) {
        showAlert(activity, apiError.getDetail(), apiError.getTitle());
    }

    /**
     * Does nothing when the activity is finishing or destroyed. Otherwise it shows a
     * non-cancelable dialog with an OK button, building it on the UI thread, so callers may use it
     * from background threads.
     */
    public static void showAlert(Activity activity, String message, String title) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            MaterialDialogShim.Builder builder = new MaterialDialogShim.Builder(activity);
            if (title != null) builder.title(title);
            builder.content(message).cancelable(false)
                    .positiveText(R.string.ok);
            builder.show();
        });
    }

    /**
     * Reads the debuggable flag from the application info and returns false when no info is
     * available.
     */
    public static boolean isDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) return false;
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Decodes an asset file into a Drawable. Returns null if the file cannot be opened or decoded,
     * and records the exception. The stream is closed in every case, and close failures are
     * recorded too.
     */
    public static Drawable loadDrawableFromAssets(Context context, String filename) {
        InputStream ims = null;
        try {
            ims = context.getAssets().open(filename);
            return Drawable.createFromStream(ims, null);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        } finally {
            if (ims != null) {
                try {
                    ims.close();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Turns a share link into an intent for the share-sheet activity, taking each field from a
     * query parameter. Missing parameters become null. Returns null when the link cannot be parsed
     * as an http or https URL.
     */
    public static Intent getShareIntent(Context context, String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        String text = parsed.queryParameter("text");
        String title = parsed.queryParameter("title");
        String imageMimeType = parsed.queryParameter("image_mime_type");
        String imageUrl = parsed.queryParameter("image_url");
        String customUrl = parsed.queryParameter("custom_url");
        String destination = parsed.queryParameter("package");
        // Fields below here apply only for Instagram Stories
        String stickerImageUrl = parsed.queryParameter("sticker_url");
        String topBackgroundColor = parsed.queryParameter("top_background_color");
        String bottomBackgroundColor = parsed.queryParameter("bottom_background_color");
        // Holds the fields common to every share; the stories parameters are added only when
        // sticker_url is present and non-empty.
        ShareSheetData shareSheetData = new ShareSheetData(text, imageUrl, imageMimeType, title, customUrl, destination);
        InstagramStoriesParameters storiesParams = null;
        if (!TextUtils.isEmpty(stickerImageUrl)) {
            storiesParams = new InstagramStoriesParameters(stickerImageUrl, topBackgroundColor, bottomBackgroundColor, null);
        }
        // The forward navigation instruction with the share key is attached to the intent, for the
        // launched activity to open the share sheet.
        return NavigationKt.addOpenInstruction(new Intent(context, ShareSheetLinkHandlingActivity.class),
                NavigationInstruction.Companion.Forward(new ShareSheetNavigationKey(ShareType.SHARE, shareSheetData, storiesParams)));
    }

    /**
     * Builds "manufacturer model" from the Build constants and applies the length cap below.
     */
    public static String getDeviceInfoWithMaxSize(int iMaxChars) {
        return getDeviceInfoWithMaxSize(Build.MANUFACTURER + " " + Build.MODEL, iMaxChars);
    }

    /**
     * When iMaxChars is positive and the input is longer, it keeps the first iMaxChars minus one
     * characters, e.g. a 120-character name with cap 100 gives 99 characters. A cap of zero or
     * less leaves the input whole.
     */
    private static String getDeviceInfoWithMaxSize(String sInputString, int iMaxChars) {
        String answer = sInputString;
        if (iMaxChars > 0 && answer.length() > iMaxChars) {
            answer = answer.substring(0, iMaxChars - 1);
        }
        return answer;
    }

    /**
     * Prepares a report email for a message. A null conversation id is shown as the text "null" in
     * both the subject and the body.
     */
    static void launchAbuseEmail(@NonNull Activity activity, @NonNull Long messageId,
                                 @Nullable Long conversationId) {
        String emailBody = String.format(activity.getString(R.string.abuse_email_text),
                String.valueOf(conversationId), String.valueOf(messageId));
        launchEmail(activity, "abuse@ledgerly.example",
                String.format(activity.getString(R.string.abuse_email_subject), String.valueOf(conversationId)),
                emailBody);
    }

    /**
     * Emails card support about a transaction, naming it by merchant category or, when the
     * category is empty, by description, followed by the formatted amount. A null email is written
     * as "null".
     */
    public static void launchCardTransactionDisputeEmail(@NonNull Activity activity,
                                                         @NonNull CardTransaction cardTransaction,
                                                         @NonNull Person person) {
        final String transactionId = String.valueOf(cardTransaction.getId());
        final String merchantCategoryOrDescription = TextUtils.isEmpty(cardTransaction.getMerchantCategory()) ?
                cardTransaction.getDescription() : cardTransaction.getMerchantCategory();
        final String transactionAmountString = merchantCategoryOrDescription + " " +
                currencyDisplayString(cardTransaction.getAmount(), cardTransaction.getCurrencyCode());
        launchEmail(activity, "cardsupport@ledgerly.example",
                activity.getString(R.string.card_transaction_dispute_email_subject, transactionId),
                activity.getString(R.string.card_transaction_dispute_email_body, transactionId,
                        transactionAmountString, person.getFirstName(), String.valueOf(person.getEmail())));
    }

    /**
     * Emails card support with the localized authentication text followed by the card id on its
     * own line.
     */
    public static void launchCardsOnboardingAuthenticationEmail(@NonNull Activity activity,
                                                                @NonNull Card card) {
        launchEmail(activity, "cardsupport@ledgerly.example",
                activity.getString(R.string.cards_onboarding_requires_authentication_email_subject),
                activity.getString(R.string.cards_onboarding_requires_authentication_email_content) + "\n\n"
                        + "Card Id: " + card.getId().toString());
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. When none resolves,
     * an error dialog is shown instead of letting startActivity throw ActivityNotFoundException.
     */
    private static void launchEmail(@NonNull Activity activity, @NonNull String receiver,
                                    @NonNull String subject, @NonNull String text) {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null || emailIntent.resolveActivity(packageManager) == null) {
            showErrorAlert(activity, activity.getString(R.string.unable_to_find_program_that_can_send_email));
        } else {
            activity.startActivity(emailIntent);
        }
    }

    /**
     * Starts the body with the localized payment-support text for the recipient, then blank lines,
     * then the shared device details.
     */
    public static void launchP2PSupportEmail(@NonNull final Activity activity, @NonNull final Prefs_ prefs,
                                             @Nullable final String emailAddress, String recipientFirstName) {
        final String emailSubject = activity.getString(R.string.p2p_support_email_subject, recipientFirstName);
        final StringBuilder sb = new StringBuilder(activity.getString(R.string.p2p_support_email_text, recipientFirstName));
        sb.append("\n\n");
        sb.append("\n");
        final String emailRecipient = "payments.help@ledgerly.example";
        appendSupportEmailDetailsAndLaunch(activity, prefs, emailAddress, sb, emailSubject, emailRecipient);
    }

    /**
     * The body opens with three empty lines, ahead of the device details that
     * appendSupportEmailDetailsAndLaunch adds.
     */
    public static void launchSupportEmail(@NonNull final Activity activity, @NonNull final Prefs_ prefs,
                                          @Nullable final String emailAddress) {
        final StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n");
        sb.append("\n");
        final String emailSubject = activity.getString(R.string.platform_text);
        final String emailRecipient = "support@ledgerly.example";
        appendSupportEmailDetailsAndLaunch(activity, prefs, emailAddress, sb, emailSubject, emailRecipient);
    }


    /**
     * Renders HTML into the TextView and replaces every link span so that tapping a link opens the
     * in-app web view. Setting LinkMovementMethod is what makes the spans respond to taps at all.
     */
    public static void setTextViewHTML(TextView text, String html, Context context) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, context);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags, whose click opens
     * the URL in the in-app web view screen.
     */
    protected static void makeLinkClickable(SpannableStringBuilder strBuilder,
                                            final URLSpan span, final Context context) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = WebViewScreen.Companion.asIntent(context,
                        new WebViewNavigationKey(new WebViewSource.Url(span.getURL())));
                context.startActivity(intent);
            }
        };
        // The new span is set before the old one is removed, using the start, end and flags read
        // above, which are only valid while the old span is attached.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Identifies the user only when a person with a non-null id is given; otherwise the session
     * stays anonymous. The app's version string is always sent as the "type" trait.
     */
    private static void safeInitializeUserVoice(@NonNull Activity activity, @Nullable Person person) {
        Config config = new Config(UV_SITE_STRING);
        if (person != null && person.getPersonId() != null) {
            config.identifyUser(String.valueOf(person.getPersonId()), person.getFullName(), person.getEmail());
        }
        config.putUserTrait("type", getVersionString(activity));

        UserVoice.init(config, activity);
    }

    /**
     * Re-initializes UserVoice on every launch, so the identity and traits match the person passed
     * this time.
     */
    public static void safeLaunchUserVoice(@NonNull Activity activity, @Nullable Person person) {
        safeInitializeUserVoice(activity, person);
        UserVoice.launchUserVoice(activity);
    }

    /**
     * Returns false, with no clipboard change, when the text is null or empty or no clipboard
     * service is available. Whatever text was copied, the toast shows the card-number-copied
     * message.
     */
    public static boolean copyTextToClipboard(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.card_number_copied, Toast.LENGTH_LONG)
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the soft keyboard for the focused view and clears its focus. It always sets the window
     * to keep the keyboard hidden and to resize for it, even when nothing is focused. A null
     * activity is ignored.
     */
    public static void hideKeyboard(Activity c) {

        if (c == null) return;

        View focusedView = c.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager in = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            focusedView.clearFocus();
        }
        c.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Acts only when the focused view is an EditText; any other focused view, or no focus, leaves
     * the keyboard alone.
     */
    public static void showKeyboardForFocussedView(Activity c) {
        if (c == null) return;
        View focusedView = c.getCurrentFocus();
        if (focusedView == null || !(focusedView instanceof EditText)) return;
        showKeyboard((EditText) focusedView, c);
    }

    /**
     * Asks the window to show the keyboard only if the field actually took focus; it does not call
     * the input method manager directly.
     */
    public static void showKeyboard(EditText editTextFocussedView, Activity c) {
        if (editTextFocussedView == null || c == null) return;
        boolean focussed = editTextFocussedView.requestFocus();
        if (focussed) {
            c.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Unlike showKeyboard, this asks the input method manager directly, with SHOW_IMPLICIT, and
     * does so only when the field accepts focus.
     */
    public static void showSoftKeyboardForEditText(EditText editText) {
        if (editText.requestFocus()) {
            InputMethodManager imm =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Replaces the view's layout params with FrameLayout params, so its parent must be a
     * FrameLayout. Sets 16 dp side and top margins and no bottom margin, e.g. 48 px each at
     * density 3.0.
     */
    public static void padAlertInputAfterShown(View view, DisplayMetrics metrics) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, metrics);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, 0);
        view.setLayoutParams(lp);
    }

    /**
     * Opens the app's own store page, keyed by the package name. Setting the package limits the
     * intent to the Play Store app; if that app is missing, ActivityNotFoundException sends the
     * same https link to any handler.
     */
    public static void openZenrilorPageInGooglePlayStoreApp(Activity activity) {
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            // try to load it using the Google Play app, if installed
            final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            playStoreIntent.setPackage("com.android.vending");
            activity.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            // Google Play app not installed, fall back to web browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Returns false and schedules nothing when the expense is null, has a group id other than 0,
     * or the user has no concrete groups, or when the data manager says this is not the first
     * non-group expense. A group id of 0 counts as no group. Otherwise it posts a snackbar after
     * the delay and returns true.
     */
    public static boolean showNongroupExpenseToastWithDelay(final Context context, final View view,
                                                            final Expense expense, long delayMillis) {
        if (expense == null || (expense.getGroupId() != null && expense.getGroupId() != 0L) ||
                Injector.get().dataManager().getConcreteGroups().size() == 0) {
            return false;
        }
        boolean isFirstNonGroupExpense = Injector.get().dataManager().firstNongroupExpense();
        if (!isFirstNonGroupExpense) {
            return false;
        }
        // A Handler built with no arguments uses the calling thread's looper, so this must be
        // called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String problemText = context.getString(R.string.you_just_added_your_first_non_group_expense);
                Snackbar snackbar = Snackbar.make(view, problemText, Snackbar.LENGTH_LONG);
                // The explicit 6000 ms duration overrides the LENGTH_LONG given to make.
                snackbar.setDuration(6000);
                // The action logs a tracking event and opens a dialog that explains non-group
                // expenses.
                snackbar.setAction(R.string.whats_this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationComponent dagger = Injector.get();
                        dagger.eventTracking().logEvent(new TrackingEvent("Expense: non-group growl tapped"));
                        MaterialDialogShim.Builder builder = new MaterialDialogShim.Builder(context);
                        builder.title(R.string.non_group_expenses)
                                .content(R.string.on_zenrilor_you_can_add_expenses_that_dont_belong_to_any_group)
                                .positiveText(R.string.ok)
                                .show();
                    }
                });

                // Lets the snackbar text wrap to up to 8 lines so the message is not cut off.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                if (textView != null) {
                    textView.setMaxLines(8);
                }
                snackbar.show();
            }
        }, delayMillis);
        return true;
    }

    /**
     * Like the snackbar helper, this posts on the calling thread's looper, which must exist.
     */
    public static void showToastWithDelay(final CharSequence toastText, final Context context, final long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
            }
        }, delayMillis);
    }

    /**
     * Returns "versionName/versionCode", e.g. "2.3/45". Returns an empty string when there is no
     * package manager or the lookup fails; the failure is recorded.
     */
    public static String getVersionString(Context context) {
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            try {
                return manager.getPackageInfo(context.getPackageName(), 0).versionName + "/" + manager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return "";
    }

    /**
     * Produces a string of the form "... (Android <release> - <manufacturer> <model>) Version
     * <name>/<code>", with the device part cut by the 100-character rule.
     */
    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        sb = sb.append("Ledgerly for Android (Android ").append(Build.VERSION.RELEASE).append(" - ").
                append(UIUtils.getDeviceInfoWithMaxSize(100)).append(") ");
        sb.append("Version ").append(getVersionString(context));

        return sb.toString();
    }

    /**
     * Passes the full-screen ad data on only when the response's metadata gives a positive
     * within_seconds and the transaction took no longer than that. For example, with a limit of
     * 10, a 7-second transaction shows the ad and a 12-second one does not. Missing metadata
     * leaves the limit at 0, so the ad is never shown.
     */
    public static void handlePostTransactionFullScreenAd(@NonNull Map<String, Object> jsonResult, DataManager dataManager, long timeTakenForTransactionInSeconds) {
        int withinSeconds = 0;
        if (jsonResult.containsKey("metadata")) {
            HashMap<String, Object> metadata = (HashMap<String, Object>) jsonResult.get("metadata");
            if (metadata != null && metadata.get("within_seconds") != null) {
                // The value is cast to Integer, so it must have been parsed as an integer, not a
                // long or double.
                withinSeconds = ((Integer) metadata.get("within_seconds")).intValue();
            }
        }
        if (jsonResult.containsKey("fullscreen_ad")) {
            HashMap<String, Object> fullScreenJSONResult = (HashMap<String, Object>) jsonResult.get("fullscreen_ad");
            if (fullScreenJSONResult != null && fullScreenJSONResult.size() > 0) {
                if (withinSeconds > 0 && timeTakenForTransactionInSeconds <= withinSeconds) {
                    dataManager.handleFullScreenAdData(fullScreenJSONResult);
                }
            }
        }
        if (jsonResult.containsKey("alert_dialog")) {
            HashMap<String, Object> fullScreenJSONResult = (HashMap<String, Object>) jsonResult.get("alert_dialog");
            if (fullScreenJSONResult != null) {
                fullScreenJSONResult.size();
            }
        }
    }

    /**
     * Wraps the server's message in the localized cards-unavailable template and shows it with its
     * own title.
     */
    public static void showZenrilorCardsNotAvailableError(Activity activity, String errorMessage) {
        String errorTitle = activity.getString(R.string.cards_not_available_alert_title);
        String errorMsg = activity.getString(R.string.cards_not_available_alert_msg, errorMessage);
        showAlert(activity, errorMsg, errorTitle);
    }

    /**
     * Builds a menu title with the pro gem icon before or after the text, separated by two spaces.
     * An inactive item gets a 50% translucent tint. The icon rides on a single space character
     * that carries an ImageSpan.
     */
    public static SpannableStringBuilder getProMenuItemTitle(Context context, String title, boolean isActive, BrandingPosition brandingPosition) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_pro_gem);
        if (!isActive) {
            // mutate() keeps the tint on this copy, so other users of the shared gem drawable keep
            // their normal colour.
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.translucent_50),
                    PorterDuff.Mode.MULTIPLY);
        }
        // An ImageSpan needs bounds on its drawable to measure and draw it; the intrinsic size is
        // used as is.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan;
        // Bottom alignment is used below API 29, since centre alignment for DynamicDrawableSpan
        // only exists from that level on.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        } else {
            imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        }

        SpannableString drawableString = new SpannableString(" ");
        drawableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder finalString;
        // Any value other than START, including null, puts the icon after the title.
        if (brandingPosition == BrandingPosition.START) {
            finalString = new SpannableStringBuilder(drawableString);
            finalString.append("  " + title);
        } else {
            finalString = new SpannableStringBuilder(title);
            finalString.append("  ").append(drawableString);
        }
        return finalString;
    }

    /**
     * Where getProMenuItemTitle places the gem icon relative to the title text.
     */
    public enum BrandingPosition {
        START,
        END
    }

    /**
     * Currency formatter for the default locale at class load, shared by every caller of
     * currencyDisplayString and locked on itself there. It is assigned in the static block at the
     * end of the class.
     */
    private static final NumberFormat displayCurrencyFormat;
    /**
     * The pattern has no grouping, and the static block forces exactly two decimals. So 3 becomes
     * "3.00", 1.5 becomes "1.50" and 1234.5 becomes "1234.50". The decimal separator is always a
     * dot, whatever the default locale.
     */
    private static final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Lists, joined by commas, the display names of known sharing apps that are installed, e.g.
     * "A,B". Names come from a resource array; apps whose package is not found are skipped.
     * HashMap iteration means the order of names is not defined.
     */
    public static String getSharingAppsAvailableOnDevice(Context context) {
        StringBuilder outputString = new StringBuilder("");
        HashMap<String, String> parsedShareAppsStingArray = parseAppAndPackageNameStringArray(context);
        PackageManager packageManager = context.getPackageManager();
        for (String appName : parsedShareAppsStingArray.keySet()) {
            String appPackageName = parsedShareAppsStingArray.get(appName);
            if (!TextUtils.isEmpty(appPackageName)) {
                try {
                    packageManager.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
                    if (outputString.length() == 0) {
                        outputString.append(appName);
                    } else {
                        outputString.append(",");
                        outputString.append(appName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return outputString.toString();

    }


    /**
     * Each resource entry has the form "name|package", and the split limit of 2 keeps any later
     * bars inside the package part. An entry with no bar makes arr[1] throw. A repeated name keeps
     * its last package.
     */
    private static HashMap<String, String> parseAppAndPackageNameStringArray(Context context) {
        String[] packageAndAppArray = context.getResources().getStringArray(R.array.sharing_apps_packages);
        HashMap<String, String> packageAndAppHashMap = new HashMap<String, String>();
        for (String appAndPackageName : packageAndAppArray) {
            String arr[] = appAndPackageName.split("\\|", 2);
            packageAndAppHashMap.put(arr[0], arr[1]);
        }
        return packageAndAppHashMap;
    }

    /**
     * Builds a payment icon URL as base/color/v2021/resolution/name.png. An empty colour becomes
     * "square" and an empty resolution "large", e.g. name "bank" with no other values gives
     * ".../square/v2021/large/bank.png".
     */
    public static String getPaymentIconUrl(@NonNull String symbolicIconName, @Nullable String resolution,
                                           @Nullable String color) {
        String finalResolution = resolution;
        if (TextUtils.isEmpty(resolution)) finalResolution = "large";
        String finalColor = color;
        if (TextUtils.isEmpty(finalColor)) finalColor = "square";
        return String.format(Locale.US, "%1$s/%2$s/v2021/%3$s/%4$s.png",
                "https://assets.ledgerly.example/assets/api/payment_icon",
                finalColor, finalResolution, symbolicIconName);
    }


    /**
     * Each button's listener logs the tracking event, tagged with the chosen app's intent, before
     * launching. If launching fails, the exception is recorded and an error alert is shown, built
     * from the data manager's last error message.
     */
    private static View.OnClickListener getShareAppButtonClickListener(@NonNull final Activity activity,
                                                                       @NonNull final Intent intentForSharingApp,
                                                                       @NonNull final EventTracking eventTracking,
                                                                       @NonNull final TrackingEvent trackingEvent) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventTracking.logEvent(trackingEvent.setActivityType(intentForSharingApp));
                try {
                    activity.startActivity(intentForSharingApp);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    showErrorAlert(activity);
                }
            }
        };
    }

    /**
     * Lists every activity that can receive plain-text ACTION_SEND for the invite message, builds
     * one explicit intent per app and shows them as buttons in a bottom sheet. Nothing is shown
     * when the activity is null or no app matches.
     */
    static void showShareAppChooserDialogForGroupInviteLink(@Nullable final Activity activity,
                                                            @NonNull final EventTracking eventTracking,
                                                            @NonNull final TrackingEvent trackingEvent,
                                                            @NonNull final String linkForSharing) {
        if (activity == null) return;

        final PackageManager packageManager = activity.getPackageManager();
        Intent testIntentForChooser = new Intent(Intent.ACTION_SEND);
        testIntentForChooser.setType("text/plain");
        testIntentForChooser.putExtra(Intent.EXTRA_TEXT,
                String.format(activity.getString(R.string.share_link_text_message_body), linkForSharing));

        List<ResolveInfo> resolveInfoListOfShareApps = activity.getPackageManager().queryIntentActivities(testIntentForChooser, 0);

        if (resolveInfoListOfShareApps.size() > 0) {
            List<AppButton> appButtonsList = new ArrayList<>();
            for (ResolveInfo info : resolveInfoListOfShareApps) {
                final Intent intentForSharingApp = new Intent(Intent.ACTION_SEND);
                intentForSharingApp.setType("text/plain");
                intentForSharingApp.putExtra(Intent.EXTRA_TEXT,
                        String.format(activity.getString(R.string.share_link_text_message_body), linkForSharing));
                // Setting both the component and the package makes each intent go straight to that
                // app's share activity, with no system chooser.
                intentForSharingApp.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                intentForSharingApp.setPackage(info.activityInfo.packageName);
                appButtonsList.add(new AppButton(
                        info.loadLabel(packageManager),
                        info.loadIcon(packageManager),
                        intentForSharingApp,
                        getShareAppButtonClickListener(activity, intentForSharingApp, eventTracking, trackingEvent)
                ));
            }
            ImageUtils.showBottomSheetDialog(appButtonsList, activity, activity.getString(R.string.share_invite_link_prompt));
        }


    }


    /**
     * Fades the row from white to the new-friendship tint in 250 ms and holds it for 5 s. It then
     * fades back in 250 ms, waits another 5 s and finally restores the theme's selectable
     * background.
     */
    static void tintView(final View rowView) {
        int colorFrom = ContextCompat.getColor(rowView.getContext(), R.color.white);
        int colorTo = ContextCompat.getColor(rowView.getContext(), R.color.new_friendship_tint);
        final ValueAnimator colorAnimation =
                ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(250);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rowView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            // Shared by both end callbacks: the forward run ends with it false and starts the
            // reverse, and the reverse run's end finds it true and restores the background.
            boolean isReverse = false;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The 1-second ticks are ignored; only the finish after 5 seconds matters.
                new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (!isReverse) {
                            isReverse = true;
                            // reverse() plays the same animator backwards, and its end calls
                            // onAnimationEnd again, starting a second timer.
                            colorAnimation.reverse();
                        } else {
                            TypedValue outValue = new TypedValue();
                            // Resolving selectableItemBackground from the theme restores the row's
                            // normal pressed-state background instead of leaving a plain colour.
                            rowView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                            rowView.setBackgroundResource(outValue.resourceId);
                        }
                    }
                }.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimation.start();

    }

    /**
     * Builds an https URL with path l/sdv and adds via and group_id only when present, e.g. via
     * "email" and group 42 give ".../l/sdv?via=email&group_id=42". With neither, the plain URL is
     * returned early.
     */
    public static String getSimpDebtsVideoUrl(@Nullable String via, @Nullable Long groupId) {
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("https")
                .host("www.ledgerly.example")
                .addPathSegments("l/sdv");

        if (TextUtils.isEmpty(via) && groupId == null) {
            return builder.build().url().toString();
        }

        if (!TextUtils.isEmpty(via)) {
            builder.addQueryParameter("via", via);
        }
        if (groupId != null) {
            builder.addQueryParameter("group_id", String.valueOf(groupId));
        }
        return builder.build().url().toString();
    }

    static {
        // This block comes after df's initializer in the source, so df already exists here.
        // Forcing exactly two fraction digits overrides the pattern's optional digits.
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // Uses the default locale at class load time, so a later change of locale does not affect
        // the formatter.
        displayCurrencyFormat = NumberFormat.getCurrencyInstance();
        // Fixing both bounds to 2 gives every currency two decimals, whatever its usual number of
        // fraction digits.
        displayCurrencyFormat.setMaximumFractionDigits(2);
        displayCurrencyFormat.setMinimumFractionDigits(2);
    }
}
