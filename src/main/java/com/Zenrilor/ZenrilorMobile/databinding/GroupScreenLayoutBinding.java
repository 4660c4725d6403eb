/*
 * Binds the views of the group_screen_layout resource to typed final fields so callers reach each
 * child without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated tree to bind
 * directly. bind looks up every required child by resource id in a fixed order. It either returns
 * a binding whose fields are all filled, or it throws as soon as one id has no view. The instance
 * keeps no other state, and getRoot exposes the top CoordinatorLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.relationship.StatefulMotionLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class GroupScreenLayoutBinding implements ViewBinding {
    /**
     * Same CoordinatorLayout object as the public rootView field. bind casts its argument once for
     * this field and once, through rootView2, for that field, so both references point to the same
     * top view. getRoot returns this one.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ImageView animationOverlay;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final SWDraweeView avatarView;

    @NonNull
    public final MaterialTextView balanceSummary;

    @NonNull
    public final LinearLayout balanceWrapper;

    @NonNull
    public final MaterialButton balancesButton;

    @NonNull
    public final HorizontalScrollView buttonContainer;

    @NonNull
    public final MaterialButton chartsButton;

    @NonNull
    public final StatefulMotionLayout collapsingToolbar;

    @NonNull
    public final FrameLayout contentFrameLayout;

    @NonNull
    public final SWDraweeView coverPhoto;

    @NonNull
    public final ImageView coverPhotoNonGroup;

    @NonNull
    public final FrameLayout coverPhotoWrapper;

    @NonNull
    public final MaterialButton currencyConversionButton;

    @NonNull
    public final IconicsImageView dismissBanner;

    @NonNull
    public final MaterialButton exportButton;

    @NonNull
    public final FragmentContainerView groupExpenseListContainer;

    @NonNull
    public final View groupOverlayView;

    @NonNull
    public final MaterialTextView headerName;

    @NonNull
    public final MaterialButton importButton;

    @NonNull
    public final View maybeStatusBarTop;

    @NonNull
    public final View nongroupOverlayView;

    @NonNull
    public final MaterialButton payInviteButton;

    /**
     * Public handle to the top view. It refers to the same object as the private root, so either
     * one may be used.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SWTextView savedRepaymentsText;

    @NonNull
    public final MaterialButton settleUpButton;

    @NonNull
    public final RelativeLayout simplifyDebtsRepaymentsBanner;

    @NonNull
    public final ImageView simplifyDebtsVideoThumbnail;

    @NonNull
    public final MaterialTextView subBalance1;

    @NonNull
    public final MaterialTextView subBalance2;

    @NonNull
    public final MaterialTextView subBalance3;

    @NonNull
    public final ImageView swpIndicator;

    @NonNull
    public final LinearLayout swpIndicatorLayout;

    @NonNull
    public final MaterialButton testChartsButton;

    @NonNull
    public final MaterialButton testCurrencyConversionButton;

    @NonNull
    public final LinearLayout thumbnailLayout;

    @NonNull
    public final MaterialTextView titleLabel;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialButton totalsButton;

    @NonNull
    public final SWTextView turnOnSimplifyDebts;

    @NonNull
    public final MaterialButton whiteboardButton;

    /**
     * Only bind calls this private constructor, and only after every lookup has succeeded, so
     * every argument is non-null. It stores each one without checks. The arguments must match the
     * order of the call in bind exactly, because many parameters share a type and a swapped pair
     * would still compile.
     */
    private GroupScreenLayoutBinding(@NonNull CoordinatorLayout root,
            @NonNull ImageView animationOverlay, @NonNull AppBarLayout appbar,
            @NonNull FrameLayout avatarLayout, @NonNull SWDraweeView avatarView,
            @NonNull MaterialTextView balanceSummary, @NonNull LinearLayout balanceWrapper,
            @NonNull MaterialButton balancesButton, @NonNull HorizontalScrollView buttonContainer,
            @NonNull MaterialButton chartsButton, @NonNull StatefulMotionLayout collapsingToolbar,
            @NonNull FrameLayout contentFrameLayout, @NonNull SWDraweeView coverPhoto,
            @NonNull ImageView coverPhotoNonGroup, @NonNull FrameLayout coverPhotoWrapper,
            @NonNull MaterialButton currencyConversionButton,
            @NonNull IconicsImageView dismissBanner, @NonNull MaterialButton exportButton,
            @NonNull FragmentContainerView groupExpenseListContainer,
            @NonNull View groupOverlayView, @NonNull MaterialTextView headerName,
            @NonNull MaterialButton importButton, @NonNull View maybeStatusBarTop,
            @NonNull View nongroupOverlayView, @NonNull MaterialButton payInviteButton,
            @NonNull CoordinatorLayout rootView, @NonNull SWTextView savedRepaymentsText,
            @NonNull MaterialButton settleUpButton,
            @NonNull RelativeLayout simplifyDebtsRepaymentsBanner,
            @NonNull ImageView simplifyDebtsVideoThumbnail,
            @NonNull MaterialTextView subBalance1, @NonNull MaterialTextView subBalance2,
            @NonNull MaterialTextView subBalance3, @NonNull ImageView swpIndicator,
            @NonNull LinearLayout swpIndicatorLayout, @NonNull MaterialButton testChartsButton,
            @NonNull MaterialButton testCurrencyConversionButton,
            @NonNull LinearLayout thumbnailLayout, @NonNull MaterialTextView titleLabel,
            @NonNull MaterialToolbar toolbar, @NonNull MaterialButton totalsButton,
            @NonNull SWTextView turnOnSimplifyDebts, @NonNull MaterialButton whiteboardButton) {
        this.root = root;
        // Views are stored exactly as passed. The binding keeps references to them for its whole
        // lifetime, so holding the binding keeps the inflated view tree reachable.
        this.animationOverlay = animationOverlay;
        this.appbar = appbar;
        this.avatarLayout = avatarLayout;
        this.avatarView = avatarView;
        this.balanceSummary = balanceSummary;
        this.balanceWrapper = balanceWrapper;
        this.balancesButton = balancesButton;
        this.buttonContainer = buttonContainer;
        this.chartsButton = chartsButton;
        this.collapsingToolbar = collapsingToolbar;
        this.contentFrameLayout = contentFrameLayout;
        this.coverPhoto = coverPhoto;
        this.coverPhotoNonGroup = coverPhotoNonGroup;
        this.coverPhotoWrapper = coverPhotoWrapper;
        this.currencyConversionButton = currencyConversionButton;
        this.dismissBanner = dismissBanner;
        this.exportButton = exportButton;
        this.groupExpenseListContainer = groupExpenseListContainer;
        this.groupOverlayView = groupOverlayView;
        this.headerName = headerName;
        this.importButton = importButton;
        this.maybeStatusBarTop = maybeStatusBarTop;
        this.nongroupOverlayView = nongroupOverlayView;
        this.payInviteButton = payInviteButton;
        this.rootView = rootView;
        this.savedRepaymentsText = savedRepaymentsText;
        this.settleUpButton = settleUpButton;
        this.simplifyDebtsRepaymentsBanner = simplifyDebtsRepaymentsBanner;
        this.simplifyDebtsVideoThumbnail = simplifyDebtsVideoThumbnail;
        this.subBalance1 = subBalance1;
        this.subBalance2 = subBalance2;
        this.subBalance3 = subBalance3;
        this.swpIndicator = swpIndicator;
        this.swpIndicatorLayout = swpIndicatorLayout;
        this.testChartsButton = testChartsButton;
        this.testCurrencyConversionButton = testCurrencyConversionButton;
        this.thumbnailLayout = thumbnailLayout;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
        this.totalsButton = totalsButton;
        this.turnOnSimplifyDebts = turnOnSimplifyDebts;
        this.whiteboardButton = whiteboardButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the top view of the inflated layout to satisfy ViewBinding. It is the same
        // object that was passed to bind.
        return root;
    }

    @NonNull
    public static GroupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach. The inflated root therefore gets no LayoutParams
        // from a parent and is left detached, and the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
     * or parent.addView throws NullPointerException. When it is false, parent may be null; if it
     * is given, it is used only to build LayoutParams for the root.
     */
    @NonNull
    public static GroupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here, even when attaching, makes inflate return the layout's own root
        // rather than parent, and bind needs that root. parent still supplies LayoutParams built
        // from the layout's layout_ attributes.
        View root = inflater.inflate(R.layout.group_screen_layout, parent, false);
        // Attaching afterwards with addView keeps those LayoutParams and appends the root as the
        // last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required descendant of rootView by id and builds the binding only when all of
     * them exist. rootView must be the CoordinatorLayout at the top of this layout, because the
     * casts below throw ClassCastException for any other view type. The lookups go through
     * ViewBindings.findChildViewById, which searches the children of rootView.
     */
    @NonNull
    public static GroupScreenLayoutBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up. It is declared outside the labeled block so the
        // code after the block can still read it and report which view was missing.
        int id;
        // Every failed lookup leaves this labeled block with break and skips the return at its
        // end, so control reaches the throw below only when a view is missing. Lookups run in the
        // order written and stop at the first null, so only one missing id is reported even if
        // several are absent.
        missingId: {
            // Each step sets id before its lookup, so if the lookup returns null, id already names
            // the absent view. For example, a layout without animationOverlay breaks out here with
            // id equal to R.id.animationOverlay.
            id = R.id.animationOverlay;
            ImageView animationOverlay = ViewBindings.findChildViewById(rootView, id);
            // Only absence is handled here. A view with this id but of another class makes the
            // assignment above throw ClassCastException instead.
            if (animationOverlay == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.avatarLayout;
            FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.avatarView;
            SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.balanceSummary;
            MaterialTextView balanceSummary = ViewBindings.findChildViewById(rootView, id);
            if (balanceSummary == null) {
                break missingId;
            }

            id = R.id.balanceWrapper;
            LinearLayout balanceWrapper = ViewBindings.findChildViewById(rootView, id);
            if (balanceWrapper == null) {
                break missingId;
            }

            id = R.id.balancesButton;
            MaterialButton balancesButton = ViewBindings.findChildViewById(rootView, id);
            if (balancesButton == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            HorizontalScrollView buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.chartsButton;
            MaterialButton chartsButton = ViewBindings.findChildViewById(rootView, id);
            if (chartsButton == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            // The view with this id must be a StatefulMotionLayout or a subclass of it, or the
            // assignment throws ClassCastException.
            StatefulMotionLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.contentFrameLayout;
            FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentFrameLayout == null) {
                break missingId;
            }

            id = R.id.coverPhoto;
            SWDraweeView coverPhoto = ViewBindings.findChildViewById(rootView, id);
            if (coverPhoto == null) {
                break missingId;
            }

            id = R.id.coverPhotoNonGroup;
            ImageView coverPhotoNonGroup = ViewBindings.findChildViewById(rootView, id);
            if (coverPhotoNonGroup == null) {
                break missingId;
            }

            id = R.id.coverPhotoWrapper;
            FrameLayout coverPhotoWrapper = ViewBindings.findChildViewById(rootView, id);
            if (coverPhotoWrapper == null) {
                break missingId;
            }

            id = R.id.currencyConversionButton;
            MaterialButton currencyConversionButton = ViewBindings.findChildViewById(rootView, id);
            if (currencyConversionButton == null) {
                break missingId;
            }

            id = R.id.dismissBanner;
            IconicsImageView dismissBanner = ViewBindings.findChildViewById(rootView, id);
            if (dismissBanner == null) {
                break missingId;
            }

            id = R.id.exportButton;
            MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.groupExpenseListContainer;
            FragmentContainerView groupExpenseListContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupExpenseListContainer == null) {
                break missingId;
            }

            // Declared as a plain View, so a view of any class with this id is accepted.
            id = R.id.groupOverlayView;
            View groupOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (groupOverlayView == null) {
                break missingId;
            }

            id = R.id.headerName;
            MaterialTextView headerName = ViewBindings.findChildViewById(rootView, id);
            if (headerName == null) {
                break missingId;
            }

            id = R.id.importButton;
            MaterialButton importButton = ViewBindings.findChildViewById(rootView, id);
            if (importButton == null) {
                break missingId;
            }

            id = R.id.maybeStatusBarTop;
            View maybeStatusBarTop = ViewBindings.findChildViewById(rootView, id);
            if (maybeStatusBarTop == null) {
                break missingId;
            }

            id = R.id.nongroupOverlayView;
            View nongroupOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (nongroupOverlayView == null) {
                break missingId;
            }

            id = R.id.payInviteButton;
            MaterialButton payInviteButton = ViewBindings.findChildViewById(rootView, id);
            if (payInviteButton == null) {
                break missingId;
            }

            // The top view is not looked up by id; it is cast to CoordinatorLayout for the public
            // rootView field. The cast sits between lookups, so a top view of another type throws
            // ClassCastException here only after every earlier lookup has succeeded, and a missing
            // earlier view is reported first.
            CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

            id = R.id.savedRepaymentsText;
            SWTextView savedRepaymentsText = ViewBindings.findChildViewById(rootView, id);
            if (savedRepaymentsText == null) {
                break missingId;
            }

            id = R.id.settleUpButton;
            MaterialButton settleUpButton = ViewBindings.findChildViewById(rootView, id);
            if (settleUpButton == null) {
                break missingId;
            }

            id = R.id.simplifyDebtsRepaymentsBanner;
            RelativeLayout simplifyDebtsRepaymentsBanner = ViewBindings.findChildViewById(rootView, id);
            if (simplifyDebtsRepaymentsBanner == null) {
                break missingId;
            }

            id = R.id.simplifyDebtsVideoThumbnail;
            ImageView simplifyDebtsVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (simplifyDebtsVideoThumbnail == null) {
                break missingId;
            }

            id = R.id.subBalance1;
            MaterialTextView subBalance1 = ViewBindings.findChildViewById(rootView, id);
            if (subBalance1 == null) {
                break missingId;
            }

            id = R.id.subBalance2;
            MaterialTextView subBalance2 = ViewBindings.findChildViewById(rootView, id);
            if (subBalance2 == null) {
                break missingId;
            }

            id = R.id.subBalance3;
            MaterialTextView subBalance3 = ViewBindings.findChildViewById(rootView, id);
            if (subBalance3 == null) {
                break missingId;
            }

            id = R.id.swpIndicator;
            ImageView swpIndicator = ViewBindings.findChildViewById(rootView, id);
            if (swpIndicator == null) {
                break missingId;
            }

            id = R.id.swpIndicatorLayout;
            LinearLayout swpIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (swpIndicatorLayout == null) {
                break missingId;
            }

            id = R.id.testChartsButton;
            MaterialButton testChartsButton = ViewBindings.findChildViewById(rootView, id);
            if (testChartsButton == null) {
                break missingId;
            }

            id = R.id.testCurrencyConversionButton;
            MaterialButton testCurrencyConversionButton = ViewBindings.findChildViewById(rootView, id);
            if (testCurrencyConversionButton == null) {
                break missingId;
            }

            id = R.id.thumbnailLayout;
            LinearLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.totalsButton;
            MaterialButton totalsButton = ViewBindings.findChildViewById(rootView, id);
            if (totalsButton == null) {
                break missingId;
            }

            id = R.id.turnOnSimplifyDebts;
            SWTextView turnOnSimplifyDebts = ViewBindings.findChildViewById(rootView, id);
            if (turnOnSimplifyDebts == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every required view was found.
            id = R.id.whiteboardButton;
            MaterialButton whiteboardButton = ViewBindings.findChildViewById(rootView, id);
            if (whiteboardButton == null) {
                break missingId;
            }

            // Casts rootView again, this time for the private root, so root and rootView receive
            // the same object. The arguments follow the constructor's parameter order one for one.
            return new GroupScreenLayoutBinding((CoordinatorLayout) rootView, animationOverlay,
                    appbar, avatarLayout, avatarView, balanceSummary, balanceWrapper,
                    balancesButton, buttonContainer, chartsButton, collapsingToolbar,
                    contentFrameLayout, coverPhoto, coverPhotoNonGroup, coverPhotoWrapper,
                    currencyConversionButton, dismissBanner, exportButton,
                    groupExpenseListContainer, groupOverlayView, headerName, importButton,
                    maybeStatusBarTop, nongroupOverlayView, payInviteButton, rootView2,
                    savedRepaymentsText, settleUpButton, simplifyDebtsRepaymentsBanner,
                    simplifyDebtsVideoThumbnail, subBalance1, subBalance2, subBalance3,
                    swpIndicator, swpIndicatorLayout, testChartsButton, testCurrencyConversionButton,
                    thumbnailLayout, titleLabel, toolbar, totalsButton, turnOnSimplifyDebts,
                    whiteboardButton);
        }
        // Converts the numeric id into its full resource name, in package:type/entry form, for the
        // message. For example, a missing toolbar gives a name ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view with NullPointerException instead of returning null. Callers of
        // bind and inflate therefore get either a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
