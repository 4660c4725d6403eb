/*
 * Dagger subcomponent whose methods perform members injection. Calling inject with a screen,
 * fragment or activity fills that object's @Inject fields and methods from ActivityModule and from
 * any bindings inherited from the parent component. Each method is an overload chosen by the
 * argument's static type, so the object must be passed as its exact declared class. A subclass
 * passed through a parent class's overload gets only the parent's members injected.
 */
package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.features.account.CodeFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer;
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen;
import com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity;

import dagger.Subcomponent;
import com.Zenrilor.ZenrilorMobile.views.GroupScreen;
import com.Zenrilor.ZenrilorMobile.views.ScanCodeActivity;
import com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity;
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity;

/**
 * Dagger subcomponent injecting activity-level screens and fragments.
 */
@Subcomponent(modules = {ActivityModule.class})
public interface ActivitySubcomponent {

    // A screen that uses field injection needs a matching overload here; without one, Dagger
    // cannot fill that class's fields through this subcomponent.
    void inject(CodeFragment codeFragment);

    void inject(ZenrilorWalletCardSetupVirtualCardScreen zenrilorWalletCardSetupVirtualCardScreen);

    void inject(ZenrilorWalletCardDetailsFragment zenrilorWalletCardDetailsFragment);

    void inject(AddDetailEditImageFragment addDetailEditImageFragment);

    void inject(ExpenseDetailsFragment expenseDetailsFragment);

    void inject(LiveSplitsFlow liveSplitsFlow);

    void inject(ZenrilorP2PStatementsScreen zenrilorP2PStatementsScreen);

    void inject(PaymentDetailsFragment paymentDetailsFragment);

    void inject(PDFViewer pdfViewer);

    void inject(FriendshipScreen friendshipScreen);

    void inject(GroupInviteLinkFragment groupInviteLinkFragment);

    void inject(GroupScreenFragment groupScreenFragment);

    void inject(GroupSettingsFragment groupSettingsFragment);

    void inject(GroupAvatarScreen groupAvatarScreen);

    void inject(ShareSheetLinkHandlingActivity shareSheetLinkHandlingActivity);

    // Written fully qualified because a different FriendshipScreen, from the friendship feature
    // package, is imported; the two are distinct classes and each needs its own overload.
    void inject(com.Zenrilor.ZenrilorMobile.views.FriendshipScreen friendshipScreen);

    void inject(GroupScreen groupScreen);

    // The imported GroupScreen is the views one, so the group feature's GroupScreen is written in
    // full to get a separate overload.
    void inject(com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen groupScreen);

    void inject(ScanCodeActivity scanCodeActivity);

    void inject(OnboardingLandingPageActivity onboardingLandingPageActivity);

    void inject(ZenrilorCardDetailsActivity zenrilorCardDetailsActivity);

    // Same pattern for the two ZenrilorCardDetailsActivity classes: the imported one lives in
    // cards.views, this one in features.cards.views.
    void inject(com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity zenrilorCardDetailsActivity);

    void inject(ZenrilorCardsOnboardingLandingPageActivity zenrilorCardsOnboardingLandingPageActivity);
}
