/*
 * Runs the settings screen: it shows the current user's name, large avatar and app version, and
 * routes taps to account, notification, device, feedback, rating, logout and bunnies screens. A
 * delegate registered with DataManager in onCreate re-runs setImagesAndTextsForViews after each
 * data update, and that method also runs once the views are injected. Avatar changes and the admin
 * email-or-id field share one pattern: a modal ProgressDialog is shown on the UI thread, a
 * @Background method calls DataManager, and a @UiThread handler dismisses the dialog and reports
 * the result. The progressDialog field is the state that links those steps.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.settings_fragment)
public class SettingsFragment extends AvatarImageHelperFragment {
	
	/**
	 * Set when a modal is shown and cleared to null once it is dismissed, so a later handler finds
	 * nothing left to dismiss.
	 */
	ProgressDialog progressDialog = null;

	@Bean
	DataManager dataManager;
	
	@Bean
	StyleUtils style;
	
	@ViewById
	TextView kittens;
	
	@ViewById
	TextView versionField;
	
	@Bean
	ImageDownloader imageDownloader;
	IZenrilorDataUpdates dataDelegate = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The update flag is ignored, and views are refreshed only while the fragment has a view,
		// so updates that arrive with no view are dropped.
		dataDelegate = new IZenrilorDataUpdates() {

			@Override
			public void dataUpdated(boolean isSuccess) {
				if ( getView() != null ) {
					setImagesAndTextsForViews();
				}
			}
		};
		
		dataManager.addDelegate(dataDelegate);
			
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// The admin field is revealed only when the fragment becomes visible, an action bar exists
		// and the current user is an admin; with no action bar, neither the title nor the field
		// changes.
		if (!hidden) {
			// not hidden:
			if ( getActivity().getActionBar() != null ) {
				getActivity().getActionBar().setTitle(getString(R.string.settings));
			
				if ( dataManager != null ) {
					if ( dataManager.getCurrentUser().isAdmin() ) {
						View v = getView();
						
						if ( v != null ) {
							v.findViewById(R.id.emailOrIdField).setVisibility(View.VISIBLE);
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Callers pass a url with no scheme, such as "edit_user/" plus the person id, and
	 * isOauthSigned is true; kittens builds the same kind of intent with a full url and the flag
	 * false.
	 */
	private void showWebViewForOauthSignedURL(String title, String url) {
		Intent nextScreen = new Intent(getActivity(), WebViewScreen_.class);
		
		nextScreen.putExtra("fromScreen", 3);
		nextScreen.putExtra("title", title);
		nextScreen.putExtra("url", url);
		nextScreen.putExtra("isOauthSigned", true);
		getActivity().startActivity(nextScreen);
	}
	
	/**
	 * The modal is shown here on the UI thread before the upload is handed to the background
	 * thread, so the dialog exists before handleAvatarUpdateResult can try to dismiss it.
	 */
	@Override
	protected void notifyDelegate(Bitmap image) {
		// Show modal:
		progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string._in_progress, getString(R.string.working)));
		updateImage(image);
	}
	
	@Background
	protected void updateImage(Bitmap image) {
		// Both urls are read before updateUserAvatar runs, so the cache entries cleared belong to
		// the avatar shown until now.
		String largeUrl = dataManager.getCurrentUser().getAvatarLarge();
		String mediumUrl = dataManager.getCurrentUser().getAvatarMedium();
		
		// clear the entries matching the original url...
		imageDownloader.clearCacheForUrl(mediumUrl);
		imageDownloader.clearCacheForUrl(largeUrl);
		
		boolean result = dataManager.updateUserAvatar(image);
		// The result goes to the main thread through the @UiThread handler, and the event is
		// logged whether the upload succeeded or not.
		handleAvatarUpdateResult(result);
		
		// log:
		EventTracking.logFlurryEvent("NAV: avatar updated");
	}
	
	@UiThread
	protected void handleAvatarUpdateResult(boolean result) {
		if ( progressDialog != null ) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// The cache entry was cleared before the upload, so this download fetches the large avatar
		// again and restores the view.
		if ( !result ) {
			UIUtils.showErrorAlert(getActivity());
			
			// fix by re-downloading the old url:
			imageDownloader.download(dataManager.getCurrentUser().getAvatarLarge(), avatarView);
		}

	}
	
	
	
	@Click
	protected void settingsAccount() {
		EventTracking.logFlurryEvent("NAV: account settings opened");
		
		showWebViewForOauthSignedURL(getString(R.string.account_settings),
			"edit_user/" + dataManager.getCurrentUser().getPersonId());
	}
	
	@Click
	protected void settingsNotification() {
		
		EventTracking.logFlurryEvent("NAV: notification settings opened");
		showWebViewForOauthSignedURL(getString(R.string.notification_settings), 
			"edit_notifications/" + dataManager.getCurrentUser().getPersonId());
	}
	
	@Click
	protected void settingsDevice() {
		EventTracking.logFlurryEvent("NAV: device settings opened");
		startActivity(new Intent(getActivity(), DeviceSettingsActivity.class));
	}
	
	@Click
	protected void kittens() {
		EventTracking.logFlurryEvent("NAV: kittens tapped");
		
		Intent nextScreen = new Intent(getActivity(), WebViewScreen_.class);
		
		nextScreen.putExtra("fromScreen", 3);
		nextScreen.putExtra("title", getString(R.string.bunnies_title));
		nextScreen.putExtra("url", "http://app.example/bunnies");
		nextScreen.putExtra("isOauthSigned", false);
		getActivity().startActivity(nextScreen);
	}
	
	@Click
	protected void rateUs() {
		EventTracking.logFlurryEvent("NAV: rate us opened");
		
		// may or may not be the play store... just send them the app.
		Uri uri = Uri.parse("market://details?id=com.Zenrilor.ZenrilorMobile");
		// A market: uri opens whichever installed app handles it; if none does, startActivity
		// throws ActivityNotFoundException and a short toast is shown.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    Toast.makeText(getActivity(), getString(R.string.could_not_launch_the_google_play_store), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Click
	protected void contactUs() {
		
		EventTracking.logFlurryEvent("NAV: contact us opened");
		
		// The user is identified only when both the current user and its person id are non-null,
		// and the version string is sent as the "type" trait; init runs before launch so the
		// launched screen uses this config.
		Config config = new Config("feedback.example");
		
		if ( dataManager.getCurrentUser() != null && dataManager.getCurrentUser().getPersonId() != null )
			
		{
			config.identifyUser(dataManager.getCurrentUser().getPersonId().toString(), 
					dataManager.getCurrentUser().getFullName(),
					dataManager.getCurrentUser().getEmail()
				);
		}
		
		config.putUserTrait("type", UIUtils.versionString(getActivity()));
		
		UserVoice.init(config, getActivity());
		
		UserVoice.launchUserVoice(getActivity());
		
	}
	
	@Click
	protected void logout() {
		
		EventTracking.logFlurryEvent("NAV: logout");
		
		// The session is logged out and the activity finished before the file cache is cleared and
		// the logged-out home screen started; overridePendingTransition comes after startActivity
		// so the fade applies to that switch.
		dataManager.logout();
		
		getActivity().finish();
		imageDownloader.clearFileCache();
		
		Intent nextScreen = new Intent(getActivity(), LoggedOutHomeScreen_.class);
		getActivity().startActivity(nextScreen);
		getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
	
	@EditorAction
	protected void emailOrIdField(TextView emailOrId, int actionId, KeyEvent event) {
		// Hardware Enter arrives as IME_NULL with a KeyEvent, and only ACTION_DOWN starts a login,
		// so the key-up does not start a second one; the keyboard's Done and Next actions start it
		// directly.
		if ( actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.logging_in));
			loginAsUser(emailOrId.getText());
		} else if ( actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ) {
			progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.logging_in));
			loginAsUser(emailOrId.getText());
		}
		
	}
	
	@Background
	protected void loginAsUser(CharSequence emailOrId) {
		// Null text starts no request and only dismisses the dialog.
		if ( emailOrId == null ) {
			if ( progressDialog != null ) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			return;
		} else {
			boolean result = dataManager.getAdminAccessAsUser(emailOrId.toString());
			handleLoginResult(result);
		}
	}
	
	@UiThread
	protected void handleLoginResult(boolean success) {
		if ( progressDialog != null ) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// On success the field is set to GONE; onHiddenChanged shows it again for an admin the
		// next time the fragment becomes visible.
		if ( !success ) {
			UIUtils.showErrorAlert(getActivity());
		} else {
			// worked! hide the textbox again
			if ( getView() != null ) {
				getView().findViewById(R.id.emailOrIdField).setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * The name and avatar are filled only when there is a current user and a view, while the
	 * bunnies link and version text are set every time this runs.
	 */
	@AfterViews
	protected void setImagesAndTextsForViews() {
		
		View view = getView();
		
		if ( dataManager.getCurrentUser() != null && view != null ) {
			TextView userTitle = (TextView) view.findViewById(R.id.settingsTextView);
			userTitle.setText(dataManager.getCurrentUser().getFullName());
			
			// get the picture...
			imageDownloader.download(dataManager.getCurrentUser().getAvatarLarge(), avatarView);
		}
		
		// The whole TextView calls kittens() when tapped, and the bunnies title inside the text is
		// colored with link_color.
		kittens.setText(style.commit(R.string.made_with_smiles_KITTENS, 
				style.builder(R.string.bunnies_title).color(R.color.link_color)));	
		kittens.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				kittens();
			}
			
		});
		
		// version:
		versionField.setText(UIUtils.versionString(getActivity()));
		
		// on touch, set focus so the keyboard shows up:
		if ( view != null ) {
			View et = view.findViewById(R.id.emailOrIdField);
			// Returning false lets the touch go on to the field's own handling after focus has
			// been requested, so the keyboard opens and normal touch behavior still works.
			et.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.requestFocusFromTouch();
					return false;
				}
			});
		}
	}
	
}
