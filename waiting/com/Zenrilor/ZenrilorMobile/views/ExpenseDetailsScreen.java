/*
 * Shows one expense or payment and lets the user edit, delete, undelete or comment on it. The
 * record is found in DataManager by local or server id and drawn as a title, amount, icon, sync or
 * date text, per-person shares, an optional chart WebView and a list of receipt, notes and
 * comments. A data delegate is registered in onResume and removed in onPause; each update re-reads
 * the expense, redraws the screen, fetches missing comments, reopens the editor after an undelete
 * and runs any action passed in by a notification. Comment loading and saving run on background
 * threads, and their results come back to the UI thread through the delegate or
 * handleCommentResult.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The generated ExpenseDetailsScreen_ subclass is the class that gets started, and it binds the
 * views, extras and click handlers declared here; startDownload and endDownload show and hide the
 * same progressDialog used by the other flows.
 */
@EActivity(R.layout.expense_details_screen_layout)
public class ExpenseDetailsScreen extends BaseActivity implements ZenrilorFileManager.ProviderCallbacks {
	@Inject
	DataManager dataManager;

	@Inject
	StyleUtils style;

	@Inject
	EventTracking eventTracking;

	@Inject
	FeatureAvailability featureAvailability;

	@Inject
	ZenrilorFileManager fileManager;

	/**
	 * Three flows share this dialog: downloads, adding a comment and the data delegate. Whichever
	 * finishes first dismisses it and sets it to null, so each dismiss is guarded by a null check.
	 */
	ProgressDialog progressDialog = null;

  @ViewById(R.id.fab)
  FloatingActionButton fab;

	@ViewById protected TextView dateTextView;
	@ViewById(R.id.oweTextView) protected TextView amountTextView;
	@ViewById(R.id.addComment) protected Button commentButton;
	@ViewById(R.id.deleteAction) protected Button deleteButton;
	@ViewById(R.id.undeleteExpense) protected Button undeleteButton;
	@ViewById(R.id.commentsListView) protected LinearLayout commentsView;
	@ViewById(R.id.shareDetails) protected LinearLayout sharesList;
	@ViewById(R.id.expense_chart) WebView expenseChart;
	@ViewById(R.id.expense_chart_view) FrameLayout expenseChartView;
	@ViewById(R.id.webview_divider) View divider;
	/**
	 * Built the first time updateExpenseChartView runs; later redraws reuse it and only reload the
	 * URL.
	 */
	WebViewWrapper webViewUtils;
	@ViewById(R.id.loading_spinner) ProgressBar loadingView;

  /**
   * Set when edit is pressed on a deleted expense. The delegate clears it and opens the editor
   * once a refreshed expense no longer has a deletedAt date.
   */
  private boolean showEditAfterRefresh = false;

	@Extra @InstanceState protected Long expense_id;
	@Extra @InstanceState protected Boolean remote_id = false;

	/**
	 * Notification action: "Comment" or "Reply" opens the comment dialog and "Undelete" opens the
	 * undelete prompt. performNotifActionIfExpected clears it after use.
	 */
	@Extra @InstanceState protected String action;

	private boolean isExpenseChartLoaded = false;
	private final String LOG_TAG = "EXPENSE_CHART";

	/**
	 * Null when neither lookup finds the record; updateExpenseDisplay then shows only the loading
	 * toast.
	 */
	Expense expense = null;
  IZenrilorDataUpdates dataDelegate = null;

	/**
	 * Request code for the charts ad; onViewChartsAdResult handles results that come back with it.
	 */
	private static final int RESULT_CODE_VIEW_CHARTS_AD = 843;

	private DateFormat dateFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection has to come before the dataManager and featureAvailability calls below,
		// because those fields are empty until it runs.
		Injector.get()
				.newActivitySubcomponent(new ActivityModule(this))
				.inject(this);

		dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

		Crashlytics.log(String.format(Locale.US, "Expense details for %s, is local: %b",
				expense_id, remote_id));
		// Reads the locally stored copy at once, so the screen can draw before any server refresh.
		expense = loadClientExpenseData();

		//Preload valid ID into our data just in case there are updates to be loaded
		if (expense != null && expense.getExpenseId() != null) {
			Crashlytics.log(String.format(Locale.US, "Server expense id %s",
					expense.getExpenseId()));
			// Asks DataManager for the server copy; the delegate below re-reads the expense
			// whenever DataManager reports an update.
			dataManager.loadServerExpenseData(expense.getExpenseId());
		}

    // Runs on a background thread with the expense as loaded above, which may be null.
    loadComments();

    this.dataDelegate = new IZenrilorDataUpdates() {
      public void dataUpdated(boolean success) {
        if (progressDialog != null) {
          progressDialog.dismiss();
          progressDialog = null;
        }

        expense = loadClientExpenseData();
        updateExpenseDisplay();
        if(expense != null) {
          if (expense.getCommentsCount() != null &&
              expense.getCommentsCount() > expense.getComments().size()) {
              loadComments();
          }

          // The deletedAt check makes the editor open only after the undelete has taken effect,
          // not while the record is still marked deleted.
          if (showEditAfterRefresh && expense.getDeletedAt() == null) {
            showEditAfterRefresh = false;
            editAction();
          }

          // Runs here as well as in onResume, so a notification action fires as soon as an expense
          // is available if it was missing at resume time.
          performNotifActionIfExpected();
        }
      }
    };

		if (featureAvailability.getAdFeature("charts").isVisible()) {
			eventTracking.logFeatureEventToMixpanel("charts",
					"expense_details_chart_present");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
    // Registration is paired with removeDelegate in onPause, so updates that arrive while paused
    // do not redraw the screen. The early return leaves the fab in its current state when no
    // expense is loaded.
    dataManager.addDelegate(dataDelegate);
    if (expense == null) {
      return;
    } else {
      performNotifActionIfExpected();
    }

    fab.show();
	}

  /**
   * Runs once the views are bound. Move events return false so the WebView can still scroll, and a
   * finger lift opens the full charts screen and consumes the event.
   */
  @AfterViews
	protected void setupExpenseChartView() {
		expenseChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					viewExpenseChart();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Height is 150 unless the ad feature gives a positive value. For server id 42 and height 200
	 * the result is "charts/expense_details?expense_id=42&platform=android&height=200". An expense
	 * that is not yet synced has no server id and gets "", which hides the chart.
	 */
	private String getChartUrl() {
		AdFeatureStatus status = featureAvailability.getAdFeature("expense_details_chart");
		int height = 150;
		if (status != null && status.getHeight() > 0) {
			height = status.getHeight();
		}
		if (expense != null && expense.getExpenseId() != null) {
			return "charts/expense_details?expense_id=" +
					expense.getExpenseId() +
					"&platform=android&height=" +
					height;
		}
		return "";
	}

	/**
	 * Hides the chart and its divider when the feature is off, no URL can be built or the expense
	 * is deleted. Otherwise it sizes the WebView from the feature's dp height; for example, 150dp
	 * at density 2.0 gives 300px.
	 */
	private void updateExpenseChartView(WebView chartWebView) {
		if (!featureAvailability.isSimpleFeatureEnabled("expense_details_chart") ||
				TextUtils.isEmpty(getChartUrl()) ||
				expense.getDeletedAt() != null) {
			expenseChartView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			return;
		}

		AdFeatureStatus status = featureAvailability.getAdFeature("expense_details_chart");
		if (status != null) {
			ViewGroup.LayoutParams params = chartWebView.getLayoutParams();
			int heightDp = status.getHeight();
			Resources r = getResources();
			if (heightDp > 0) {
				DisplayMetrics displayMetrics = r.getDisplayMetrics();
				int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						heightDp,
						displayMetrics);
				params.height = heightPx;
				chartWebView.setLayoutParams(params);
			}
		}

		// On the first call the initial load starts from the onViewReady callback, after the
		// wrapper has configured the WebView. Later calls reload straight away.
		if (webViewUtils == null) {
			webViewUtils = new WebViewWrapper(this,
					chartWebView,
					getChartUrl(),
					null,
					new AuthenticationOnlyWebViewClient(getString(R.string.general_unknown_error)) {
						@Override
						public void onPageStarted(WebView webView, String url, Bitmap favicon) {
							// Show animation of WebView appearance
							chartWebView.setAlpha(0f);
							chartWebView.setVisibility(View.VISIBLE);
							chartWebView.setVisibility(View.VISIBLE);
							super.onPageStarted(webView, url, favicon);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							chartWebView.animate()
									.alpha(1f)
									.setDuration(1000)
									.setListener(null);

							// The spinner fades out over the same time and is set to GONE only at
							// the end of the animation, so it stops taking layout space only after
							// it is invisible.
							loadingView.animate()
									.alpha(0f)
									.setDuration(1000)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											loadingView.setVisibility(View.GONE);
										}
									});
							super.onPageFinished(view, url);
						}

						@Override
						public void onReceivedError(WebView webView,
						                            int errorCode,
						                            String description,
						                            String failingUrl) {
							// A failed load removes the chart area and its divider, rather than
							// leaving an empty or error page in place.
							expenseChartView.setVisibility(View.GONE);
							divider.setVisibility(View.GONE);
							Log.e(LOG_TAG, "Failed to load " + failingUrl + ". onReceivedError called with errorCode " +
									errorCode);
							Log.e(LOG_TAG, "Load failure description: " + description);
							super.onReceivedError(webView, errorCode, description, failingUrl);
						}
					}, new WebViewWrapper.ConfigureCallback() {
				@Override
				public void onViewReady(WebSettings settings) {
					webViewUtils.loadInitialAuthenticatedUrl();
				}
			});
		} else {
			webViewUtils.loadInitialAuthenticatedUrl();
		}

		// The area becomes visible before the page has loaded; onReceivedError hides it again if
		// loading fails.
		expenseChartView.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens charts when the feature is both visible and enabled. When it is visible but not
	 * enabled, it shows the pro ad with RESULT_CODE_VIEW_CHARTS_AD. When it is not visible, a tap
	 * does nothing.
	 */
	private void viewExpenseChart() {
		AdFeatureStatus chartsFeature = featureAvailability.getAdFeature("charts");
		if (chartsFeature.isVisible()) {
			if (chartsFeature.isEnabled()) {
				ProFeatureUtils.loadCharts(this,
						ProFeatureUtils.ChartType.EXPENSE,
						expense.getExpenseId());
			} else {
				eventTracking.logEvent("NAV: pro view charts ad from expense detail opened");
				ProFeatureUtils.showProFeatureAd(chartsFeature.getAdUrl(),
						getString(R.string.zenrilor_pro_view_charts_ad_offline_message),
						RESULT_CODE_VIEW_CHARTS_AD,
						this);
			}
		}
	}

	@OnActivityResult(RESULT_CODE_VIEW_CHARTS_AD)
	protected void onViewChartsAdResult(int resultCode) {
		// Only RESULT_OK from the ad screen goes on to open charts; any other result leaves the
		// user on this screen.
		if (resultCode == RESULT_OK) {
			ProFeatureUtils.loadCharts(this,
					ProFeatureUtils.ChartType.EXPENSE,
					expense.getExpenseId());
		}
	}

  private void performNotifActionIfExpected() {
    if (action != null) {
      if (action.equals("Comment") || action.equals("Reply")) {
        addComment();
      }

      if (action.equals("Undelete")) {
        undeleteExpense();
      }

      // Cleared after a single run, so later resumes or data updates do not reopen the dialog.
      action = null;
    }
  }

	@Override
	protected void onPause() {
		super.onPause();
		dataManager.removeDelegate(dataDelegate);
	}
	
	@OptionsItem(android.R.id.home)
	protected void home() {
		onBackPressed();
	}

	@Click(R.id.deleteAction)
	protected void deleteExpense() {
		eventTracking.logEvent("NAV: delete expense opened");
		String warningMessage;
		// PayPal and Venmo payments get a warning that names the service; every other method gets
		// the generic expense warning.
		switch (expense.getTxMethod()) {
			case PAYPAL:
				warningMessage = getString(R.string.delete_payment_confirmation_warning, "PayPal");
				break;
			case VENMO:
				warningMessage = getString(R.string.delete_payment_confirmation_warning, "Venmo");
				break;
			default:
				warningMessage = getString(R.string.delete_expense_confirmation_warning);
				break;
		}
		new AlertDialog.Builder(this).setTitle(getString(expense.isPayment() ? R.string.delete_this_payment : R.string.delete_this_expense))
				.setMessage(warningMessage)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion is queued as a task for DataManager to process, and the screen
						// closes without waiting for it.
						ExpenseTask task = ExpenseTask.deleteExpenseTask(expense);
						dataManager.enqueueExpenseTask(task);
						eventTracking.logEvent("NAV: delete expense confirmed");
						onBackPressed();
					}
				})
				.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						eventTracking.logEvent("NAV: delete expense canceled");
					}
				})
				.show();
	}

  @Click(R.id.fab)
	protected void editAction() {
    // Also reached from the delegate through showEditAfterRefresh, so the null guard covers a
    // refresh that finds no record.
    if (expense == null) {
      return;
    }

		// A deleted record cannot be edited directly. The undelete prompt is shown first, and the
		// flag reopens edit after the data refresh.
		if (expense.getDeletedAt() != null) {
      showEditAfterRefresh = true;
      undeleteExpense();
      return;
    }

		// Both editors get the local id under "expenseId": payments go to RecordPaymentScreen_ and
		// expenses to AddExpenseScreen_.
		if (expense.isPayment()) {
			Intent intent = new Intent(this, RecordPaymentScreen_.class);
			intent.putExtra("expenseId", expense.getId());
			startActivity(intent);
			eventTracking.logEvent("NAV: edit payment opened");
		} else {
			Intent intent = new Intent(this, AddExpenseScreen_.class);
			intent.putExtra("expenseId", expense.getId());
			startActivity(intent);
			eventTracking.logEvent("NAV: edit expense opened");
		}
	}

	private Expense loadClientExpenseData() {
		Expense expense;
		if (this.remote_id) {
			expense = dataManager.getExpenseForServerId(expense_id);
		} else {
			expense = dataManager.getExpenseForLocalId(expense_id);
		}
		return expense;
	}
	
	/**
	 * Runs after the views are bound, and again from the delegate and after an undelete, so each
	 * section it draws is reset on every call rather than appended to.
	 */
	@AfterViews
	protected void updateExpenseDisplay() {
		showActionBarBackButton();
		enableNavDrawer(dataManager, false, 0);

    fab.setImageDrawable(new IconicsDrawable(this)
        .icon(GoogleMaterial.Icon.gmd_edit)
        .color(ContextCompat.getColor(this, android.R.color.white))
        .sizeDp(20)
        .paddingDp(2));

		// The loading toast stays up, and nothing else is drawn, until an expense is found.
		LinearLayout layout = (LinearLayout) findViewById(R.id.loadingToast);
		if (expense == null) {
			layout.setVisibility(View.VISIBLE);
			return;
		}
		layout.setVisibility(View.GONE);
		
		String descriptionString = expense.getDescription();
		// A stored description of exactly "Payment" is swapped for the localized payment label;
		// any other description is shown as it is.
		if (expense.isPayment() && "Payment".equals(descriptionString)) {
			descriptionString = getString(R.string.payment);
		}
		TextView titleTextView = (TextView) findViewById(R.id.toolbarTitle);
		titleTextView.setText(descriptionString);
		setActionBarTitle("");
		
		amountTextView.setText(UIUtils.balanceString(expense, false));
		
		SimpleDraweeView categoryIconImageView = (SimpleDraweeView) findViewById(R.id.icon);
		if (expense.isPayment()) {
			if (expense.getTxMethod() == Expense.TransactionMethod.PAYPAL) {
				categoryIconImageView.setImageURI(ImageUtils.getDrawableUri(R.drawable.payment_icon_paypal));
			} else if (expense.getTxMethod() == Expense.TransactionMethod.VENMO) {
				categoryIconImageView.setImageURI(ImageUtils.getDrawableUri(R.drawable.payment_icon_venmo));
			} else if (expense.getTxMethod() == Expense.TransactionMethod.PAYTM) {
				categoryIconImageView.setImageURI(ImageUtils.getDrawableUri(R.drawable.payment_icon_paytm));
			} else {
				categoryIconImageView.setImageURI(ImageUtils.getDrawableUri(R.drawable.payment_icon));
			}
		} else {
			Category category = dataManager.getCategoryForId(expense.getCategoryId());
			if (category != null) {
				categoryIconImageView.setImageURI(Uri.parse(category.getIcon()));
			}
		}

		// Status text priority: sync error first, then pending updates, then date details. If
		// createdAt or updatedAt is missing, none of the three branches runs and the text is left
		// as it was.
		if (expense.getErrorBit() != null && expense.getErrorBit()) {
			ArrayList<String> descriptions = new ArrayList<>();
			for (ExpenseTask task : dataManager.getExpenseTasksForExpense(expense)) {
				if (task.getStatus().equals(ExpenseTask.ERROR)) {
					descriptions.add(task.validationErrorString(this, dataManager.getCurrentUser().getId()));
				}
			}

			int descriptionResId = R.string.this_transaction_failed_to_sync_with_the_server;
			// A null or empty currency code picks the more specific message in place of the
			// generic sync failure.
			if (expense.getCurrencyCode() == null || expense.getCurrencyCode().equals("")) {
				descriptionResId = R.string.this_expense_does_not_have_a_valid_currency_code;
			}
			String errorMessage = getString(descriptionResId);

			// Each failing task adds its own line, for example the base message followed by two
			// validation lines when two tasks are in ERROR.
			if (descriptions.size() > 0) {
				errorMessage = errorMessage + "\n" + TextUtils.join("\n", descriptions);
			}

			dateTextView.setText(errorMessage);
			dateTextView.setTextColor(ContextCompat.getColor(this, R.color.main_red));
		} else if (dataManager.expenseHasPendingUpdates(expense)) {
			dateTextView.setText(getString(R.string.this_expense_has_not_yet_synced_with_the_server));
			dateTextView.setTextColor(ContextCompat.getColor(this, R.color.main_red));
		} else if (expense.getUpdatedAt() != null && expense.getCreatedAt() != null) {
			String updatedDateString = dateFormat.format(expense.getUpdatedAt());
			String createdDateString = dateFormat.format(expense.getCreatedAt());
			String dateString = dateFormat.format(expense.getDate());
			
			ArrayList<String> infoStrings = new ArrayList<>();
			if (expense.getCreatedBy() != null) {
				if (expense.getCreatedBy().equals(dataManager.getCurrentUser())) {
					infoStrings.add(getString(R.string.added_by_you_on_DATE, createdDateString));
				} else {
					infoStrings.add(getString(R.string.added_by_PERSON_on_DATE, expense.getCreatedBy().getFirstName(), createdDateString));
				}
			}
			// Adds an update line only when the update time is strictly after creation.
			if (expense.getUpdatedAt().after(expense.getCreatedAt())) {
				infoStrings.add(getString(R.string.last_updated_on_DATE__legacy, updatedDateString));
			}
			// Formatted dates are compared, so an update on the same day as the expense date
			// counts as equal. Inserting at index 0 puts the expense date first; for example,
			// created by you, updated later, with a different date, gives the lines date, "added
			// by you", "last updated".
			if (!updatedDateString.equals(dateString) || expense.getCreatedBy() == null) {
				infoStrings.add(0, dateString);
			}

			// PayPal and Venmo add a pending note while the transaction is unconfirmed; Paytm
			// always shows only the "sent via" line.
			if (expense.getTxMethod() == Expense.TransactionMethod.PAYPAL) {
				String paymentString = getString(R.string.sent_via_METHOD, PaymentOptionStatus.Type.PAYPAL.companyName());
				if (!expense.getTransactionConfirmed()) {
					paymentString += " " + getString(R.string.confirmation_pending);
				}
				infoStrings.add(paymentString);
			} else if (expense.getTxMethod() == Expense.TransactionMethod.VENMO) {
				String paymentString = getString(R.string.sent_via_METHOD, PaymentOptionStatus.Type.VENMO.companyName());
				if (!expense.getTransactionConfirmed()) {
					paymentString += " " + getString(R.string.confirmation_pending);
				}
				infoStrings.add(paymentString);
			} else if (expense.getTxMethod() == Expense.TransactionMethod.PAYTM) {
				String paymentString = getString(R.string.sent_via_METHOD, PaymentOptionStatus.Type.PAYTM.companyName());
				infoStrings.add(paymentString);
			}

			// A repeating expense adds two lines, its interval and the next bill date.
			String repeatInfo = expense.getHumanReadableRepeatIntervalString(this);
			if (repeatInfo != null) {
				infoStrings.add(repeatInfo);
				infoStrings.add(getString(R.string.next_bill_on_DATE, dateFormat.format(expense.getNextRepeatTimestamp())));
			}

			dateTextView.setText(TextUtils.join("\n", infoStrings));
			dateTextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		}
		
		// Cleared first because this method runs many times. The list that getShares returns is
		// sorted in place by Share's natural order before the rows are built.
		this.sharesList.removeAllViews();
		List<Share> shares = expense.getShares();
		Collections.sort(shares);
		for (Share share : shares) {
			this.sharesList.addView(getShareCell(share));
		}

		updateExpenseChartView(expenseChart);

		this.updateComments();

		// A deleted record offers only undelete; an active one offers comment and delete.
		if (expense.getDeletedAt() != null) {
			commentButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			undeleteButton.setVisibility(View.VISIBLE);
		} else {
			commentButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			undeleteButton.setVisibility(View.GONE);
		}
	}

  public void startDownload() {
    this.progressDialog = ProgressDialog.show(this, "", this.getString(R.string._in_progress, this.getString(R.string.downloading)));
  }

  public void endDownload() {
    this.hideProgress();
  }

	/**
	 * Runs on the UI thread, so endDownload can be called from any thread.
	 */
	@UiThread protected void hideProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	/**
	 * Rebuilds the list in this order: receipt, notes, then either comments with placeholders or a
	 * single "no comments" cell. The empty state depends on the server count, and a receipt or
	 * notes cell suppresses it.
	 */
	protected void updateComments() {
		if (expense == null) {
			return;
		}
		
		this.commentsView.removeAllViews();
		
		List<ExpenseComment> comments = expense.getSortedComments();
    Long allComments = expense.getCommentsCount();
    boolean hasNoComments = allComments == null || allComments == 0;
		
		boolean showNoComments = hasNoComments;
		if (expense.getReceiptPath() != null && expense.getReceiptPath().length() > 0) {
			this.commentsView.addView(getReceiptCell(expense.getReceiptPath(), commentsView));
			showNoComments = false;
		}
		if (expense.getNotes() != null && expense.getNotes().length() > 0) {
			this.commentsView.addView(getNotesCell(expense.getNotes(), commentsView));
			showNoComments = false;
		}

		if (showNoComments) {
			this.commentsView.addView(getNoCommentsCell(commentsView));
		} else {
			// A null server count adds no comment rows at all, even if comments are held locally.
			if (expense.getCommentsCount() != null) {
				for (ExpenseComment comment : comments) {
					this.commentsView.addView(getCommentCell(comment, commentsView));
				}
			
				// Placeholder cells for comments that have not been loaded yet
				Long remainingNumber = expense.getCommentsCount();
				while (remainingNumber > comments.size()) {
					this.commentsView.addView(getCommentCell(null, commentsView));
					remainingNumber--;
				}
			}
		}
	}

	/**
	 * For a payment, a positive net balance reads "paid", a negative one "received" and zero "not
	 * involved". For an expense, paid and owed are checked with Currency.isEqualToZero; for
	 * example, paid 30 and owed 10 gives the combined "paid … and owes …" text.
	 */
	protected View getShareCell(Share share) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup container = (ViewGroup) inflater.inflate(R.layout.expense_details_cell, sharesList, false);
		if (container == null) {
			return null;
		}
		TextView backTextView = (TextView) container.findViewById(R.id.backTextView);
		Spanned text;
		double userPaid = share.getPaidShareValue(), userOwed = share.getOwedShareValue();
		double userNet = share.getNetBalanceValue();
		
		StyleUtils.Builder nameBuilder = style.builder(share.getPerson().getFullName()).bold();
		if (expense.isPayment()) {
			StyleUtils.Builder amountBuilder = style.builder(UIUtils.balanceString(userNet, expense.getCurrencyCode(), false)).bold();
			if (userNet > 0) {
				text = style.commit(R.string.PERSON_paid_AMOUNT, nameBuilder, amountBuilder);
			} else if (userNet < 0) {
				text = style.commit(R.string.PERSON_received_AMOUNT, nameBuilder, amountBuilder);
			} else {
				text = style.commit(R.string.PERSON_is_not_involved, nameBuilder);
			}
		} else {
			StyleUtils.Builder paidBuilder = style.builder(UIUtils.balanceString(userPaid, expense.getCurrencyCode(), false)).bold();
			StyleUtils.Builder owedBuilder = style.builder(UIUtils.balanceString(userOwed, expense.getCurrencyCode(), false)).bold();

			if (!Currency.isEqualToZero(userPaid) && !Currency.isEqualToZero(userOwed)) {
				text = style.commit(R.string.PERSON_paid_AMOUNT_and_owes_AMOUNT, nameBuilder, paidBuilder, owedBuilder);
			} else if (!Currency.isEqualToZero(userPaid)) {
				text = style.commit(R.string.PERSON_paid_AMOUNT, nameBuilder, paidBuilder);
			} else if (!Currency.isEqualToZero(userOwed)) {
				text = style.commit(R.string.PERSON_owes_AMOUNT, nameBuilder, owedBuilder);
			} else {
				text = style.commit(R.string.PERSON_is_not_involved, nameBuilder);
			}
		}
		
		backTextView.setText(text);
		
		SimpleDraweeView person = (SimpleDraweeView) container.findViewById(R.id.settingsProfileImage);
		person.setImageURI(share.getPerson().getAvatarMedium());

		return container;
	}

	/**
	 * A null comment draws a "loading" placeholder with the name hidden. System comments show an
	 * info icon and gray text with no name. A comment with no person keeps the layout's default
	 * name and avatar.
	 */
	private View getCommentCell(ExpenseComment comment, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comments_listview_cell, container, false);
		if (view == null) {
			return null;
		}
		SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		TextView commentTextView = (TextView) view.findViewById(R.id.content);
		if (comment != null) {
			if ("System".equals(comment.getCommentType())) {
				nameTextView.setText(getString(R.string.app_name));
				nameTextView.setVisibility(View.GONE);
				commentTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
				avatar.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_info_outline)
						.sizeDp(24)
						.paddingDp(0)
						.color(ContextCompat.getColor(this, R.color.gray_text)));
			} else if (comment.getPerson() != null) {
				nameTextView.setText(comment.getPerson().getFullName());
				avatar.setImageURI(comment.getPerson().getAvatarMedium());
			}
			commentTextView.setText(comment.getContent());
		} else {
			nameTextView.setVisibility(View.GONE);
			commentTextView.setText(getString(R.string.loading));
		}
		return view;
	}
	
	/**
	 * The thumbnail loads from receiptPath, while a tap opens getOriginalReceiptPath through the
	 * file manager. The activity is captured in a local because inside the listener "this" means
	 * the listener.
	 */
	private View getReceiptCell(final String receipt, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comments_listview_cell, container, false);
		if (view == null) {
			return null;
		}
		SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		TextView commentTextView = (TextView) view.findViewById(R.id.content);
		SimpleDraweeView receiptImageView = (SimpleDraweeView) view.findViewById(R.id.receiptImage);

		avatar.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_camera_alt).sizeDp(22).paddingDp(2).color(ContextCompat.getColor(this, R.color.black_40)));
		ExpenseDetailsScreen activity = this;
		receiptImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
        eventTracking.logEvent("Expense details: receipt opened");
        fileManager.showReceipt(expense.getOriginalReceiptPath(), activity);
			}
		});
		nameTextView.setText(R.string.receipt);
		commentTextView.setVisibility(View.GONE);
		receiptImageView.setImageURI(Uri.parse(receipt));
		receiptImageView.setVisibility(View.VISIBLE);
		
		return view;
	}
	
	/**
	 * Paytm transactions use the Paytm drawable as the notes icon; every other method uses a gray
	 * comment icon.
	 */
	private View getNotesCell(String notes, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comments_listview_cell, container, false);
		if (view == null) {
			return null;
		}
		SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		TextView commentTextView = (TextView) view.findViewById(R.id.content);

		Drawable iconImage;
		if (expense.getTxMethod() == Expense.TransactionMethod.PAYTM) {
			iconImage = ContextCompat.getDrawable(this, R.drawable.paytm_icon);
		} else {
			iconImage = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_comment)
					.sizeDp(22)
					.paddingDp(2)
					.color(ContextCompat.getColor(ExpenseDetailsScreen.this, R.color.black_40));
		}

		avatar.setImageDrawable(iconImage);
		nameTextView.setText(R.string.notes);
		
		commentTextView.setText(notes);
		
		return view;
	}

	/**
	 * Shown only when the server count is null or zero and there is no receipt or notes.
	 */
	private View getNoCommentsCell(ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comments_listview_cell, container, false);
		if (view == null) {
			return null;
		}
		SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		TextView commentTextView = (TextView) view.findViewById(R.id.content);

		avatar.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_comment).sizeDp(22).paddingDp(2).color(ContextCompat.getColor(ExpenseDetailsScreen.this, R.color.black_40)));
		nameTextView.setVisibility(View.GONE);
		
		commentTextView.setText(R.string.no_comments_yet);
		commentTextView.setTextColor(ContextCompat.getColor(this, R.color.black_54));
		
		return view;
	}

	/**
	 * Bound to R.id.addComment through the method name. A comment needs a server id, so an
	 * unsynced expense only gets an error alert.
	 */
	@Click
	protected void addComment() {
		if (expense.getExpenseId() == null) {
			UIUtils.showErrorAlert(ExpenseDetailsScreen.this, getString(R.string.whoops_you_cannot_add_a_comment_until_the_expense_has_been_synced_with_the_server));
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.add_a_comment));

		// Set up the input
		final EditText input = new EditText(this);
		input.setTypeface(ResourcesCompat.getFont(this, R.font.lato));
		input.setGravity(Gravity.TOP);
		input.setMaxLines(4);
		input.setMinLines(1);
		builder.setView(input);

		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Editable text = input.getText();
				// Empty input closes the dialog without saving or showing progress; the keyboard
				// is still hidden and the event is still logged.
				if (text != null && text.length() > 0) {
					saveComment(text.toString());
					progressDialog = ProgressDialog.show(ExpenseDetailsScreen.this, "", getString(R.string._in_progress, getString(R.string.adding)));
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				eventTracking.logEvent("NAV: add comment confirmed");
			}
		});
		builder.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				eventTracking.logEvent("NAV: add comment canceled");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
		});

		AlertDialog dialog = builder.create();
		// Asks for the keyboard to be visible as soon as the dialog opens.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
		// The input padding is applied after show().
		UIUtils.padAlertInputAfterShown(input, getResources().getDisplayMetrics());
		eventTracking.logEvent("NAV: add comment opened");
	}

	@Click
	protected void undeleteExpense() {
		eventTracking.logEvent("NAV: undelete expense opened");
		new AlertDialog.Builder(this)
				.setTitle(getString(expense.isPayment() ? R.string.undelete_this_payment : R.string.undelete_this_expense))
				.setMessage(getString(R.string.this_will_restore_the_expense_for_everyone_involved))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExpenseTask task = ExpenseTask.undeleteExpenseTask(expense);
						dataManager.enqueueExpenseTask(task);
						eventTracking.logEvent("NAV: undelete expense confirmed");
						// Redraws right away from the expense already held; the delegate re-reads
						// it when DataManager reports an update.
						updateExpenseDisplay();
					}
				})
				.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						eventTracking.logEvent("NAV: undelete expense canceled");
					}
				})
				.show();
	}

	/**
	 * Runs off the UI thread and hands the result to handleCommentResult, which runs on the UI
	 * thread.
	 */
	@Background
	protected void saveComment(String string) {
		Boolean success = dataManager.addCommentForExpense(string, expense);
		handleCommentResult(success);
	}
	
	@UiThread
	protected void handleCommentResult(Boolean success) {
		// The progress dialog may already have been dismissed by the data delegate, so it is
		// checked for null before dismissing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// On success the comment list is rebuilt from the expense this screen holds; on failure a
		// generic error alert is shown.
		if (success) {
			this.updateComments();
		} else {
			UIUtils.showErrorAlert(ExpenseDetailsScreen.this);
		}
	}

	/**
	 * Runs off the UI thread; the screen picks up new data when the delegate's dataUpdated
	 * re-reads the expense.
	 */
	@Background
	protected void loadComments() {
		dataManager.loadCommentsForExpense(expense);
	}
}
