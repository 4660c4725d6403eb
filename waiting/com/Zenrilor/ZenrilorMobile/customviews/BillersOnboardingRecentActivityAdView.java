/*
 * A list header card that promotes bill-payment setup in recent activity. Its dismiss button
 * removes it from its ListView and remembers the choice in preferences, and its proceed button
 * opens the billers home screen with onboarding on top. shouldShowRecentyActivityAdView decides
 * whether a caller should add the card, and inflate builds one from the cell layout.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.BillersHomeScreen_;
import com.Zenrilor.ZenrilorMobile.views.BillersOnboardingScreen_;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.billers_onboarding_recent_activity_ad_childrenviews)
public class BillersOnboardingRecentActivityAdView extends LinearLayout {

    /**
     * The cast requires the cell layout's root to be this view type; it is inflated against the
     * parent for layout params but not attached, so the caller adds it.
     */
    public static BillersOnboardingRecentActivityAdView inflate(ViewGroup parent) {
        return (BillersOnboardingRecentActivityAdView) LayoutInflater.from(parent.getContext()).inflate(R.layout.billers_onboarding_recent_activity_ad_cell, parent, false);
    }

    public BillersOnboardingRecentActivityAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @ViewById(R.id.onboarding_ad_image)
    SimpleDraweeView adImage;

    @Pref
    Prefs_ prefs;



    /**
     * adImage is bound only after the annotation-generated subclass inflates its child views, so
     * call this once inflation is complete.
     */
    public void setImage() {
        Drawable drawable = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_receipt)
                .color(ContextCompat.getColor(getContext(), R.color.medium_text))
                .sizeDp(40);

        adImage.setImageDrawable(drawable);
    }

    @Click(R.id.dismiss_btn)
    protected void dismissAction() {
        EventTracking.logFlurryEvent("Recent activity ad - no thanks");
        ViewParent parentView = getParent();
        // Only a ListView parent is handled; anywhere else the click does nothing, and the
        // dismissal is saved only after the header is actually removed.
        if (parentView != null && parentView instanceof ListView) {
            ListView listView = (ListView) parentView;
            listView.removeHeaderView(this);
            prefs.edit().hasDismissedRecentActivityBillersOnboardingAd().put(true).apply();
        }
    }

    @Click(R.id.proceed_btn)
    protected void proceedAction() {
        EventTracking.logFlurryEvent("Recent activity ad - learn more");
        // The home screen starts first without animation, and onboarding is started right after so
        // it sits above it.
        Intent intent = new Intent(getContext(), BillersHomeScreen_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getContext().startActivity(intent);

        Intent onboardingIntent = new Intent(getContext(), BillersOnboardingScreen_.class);
        onboardingIntent.putExtra("from_drawer", true);
        getContext().startActivity(onboardingIntent);
    }

    public static boolean shouldShowRecentyActivityAdView(DataManager dataManager, Prefs_ prefs) {
        boolean billersEnabled = dataManager.isBillersEnabled();
        boolean hasDismissedAd = prefs.hasDismissedRecentActivityBillersOnboardingAd().get();
        boolean hasValidBillerAccounts = false;
        boolean hasValidBankAccounts = false;
        if (dataManager.getBillerAccountsCount() > 0) {
            hasValidBillerAccounts = true;
        }
        if (dataManager.getBankAccountsCount() > 0) {
            hasValidBankAccounts = true;
        }
        // True only when billers are enabled, the ad was not dismissed, and there are no biller or
        // bank accounts; e.g. a single bank account hides the ad.
        if (billersEnabled && !hasDismissedAd && !hasValidBankAccounts && !hasValidBillerAccounts) {
            return true;
        }
        return false;
    }

}
