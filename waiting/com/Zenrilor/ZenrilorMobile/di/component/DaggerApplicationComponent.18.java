package com.Zenrilor.ZenrilorMobile.di.component;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule_ActivityFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_StringLoaderFactory;
import com.Zenrilor.ZenrilorMobile.features.account.CodeFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlowViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer;
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen;
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupCarouselChipFactory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupHeaderChipFactory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Entry point for the application's dependency graph. Application-wide bindings live in the
 * application component; screens tied to one activity are injected through the activity
 * subcomponent below.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
    /**
     * Activity-scoped child of the application component. Objects that need the current activity
     * come from activityModule, and everything else is taken from the parent component. One
     * instance serves one ActivityModule, so screens from different activities never share
     * activity-bound objects.
     */
    private static final class ActivitySubcomponentImpl implements ActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityModule activityModule;

        Provider<RelationshipScreenViewModel.Factory> factoryProvider;

        Provider<GroupSettingsViewModel.Factory> factoryProvider2;

        Provider<LiveSplitsFlowViewModel.Factory> factoryProvider3;

        /**
         * Private, so only this outer class can create it. Both arguments are kept as given and
         * used for the life of the subcomponent.
         */
        private ActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityModule activityModule) {

            this.applicationComponentImpl = applicationComponentImpl;
            this.activityModule = activityModule;
        }

        /**
         * A new ZenrilorFileManager is built on every call, with no caching here. Each injected
         * screen gets its own instance, bound to this subcomponent's activity. Keeping one across
         * activities would hold on to an activity that may already be gone.
         */
        ZenrilorFileManager zenrilorFileManager() {
            return new ZenrilorFileManager(ActivityModule_ActivityFactory.activity(activityModule), applicationComponentImpl.dataManagerProvider.get(), applicationComponentImpl.webRequestHandlerProvider.get());
        }

        PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory(
            ) {
          // Mixes lifetimes. The Application comes from the parent's application module, while the
          // Activity comes from this subcomponent's module. The factory therefore lives no longer
          // than the activity it was built for.
          return new PushProvisioningRepositoryFactory(ApplicationModule_ApplicationFactory.application(ApplicationComponentImpl.getApplicationModule(applicationComponentImpl)), ActivityModule_ActivityFactory.activity(activityModule), applicationComponentImpl.featureAvailability());
        }

        GroupHeaderChipFactory groupHeaderChipFactory(
            ) {
          return new GroupHeaderChipFactory(applicationComponentImpl.dataManagerProvider.get(), applicationComponentImpl.abTestResolver());
        }

        GroupCarouselChipFactory groupCarouselChipFactory(
            ) {
          // Calls groupHeaderChipFactory() again instead of reusing an existing one. The header
          // factory inside the carousel factory is a different instance from the one injected
          // directly into the group screen.
          return new GroupCarouselChipFactory(applicationComponentImpl.dataManagerProvider.get(), applicationComponentImpl.getFeatureAvailability(), groupHeaderChipFactory());
        }

        /**
         * Each inject method returns its argument so calls can be chained. The public inject
         * overrides discard that value, and this annotation lets Error Prone accept that.
         */
        @CanIgnoreReturnValue
        private GroupAvatarScreen injectGroupAvatarScreen(GroupAvatarScreen instance) {
          GroupAvatarScreen_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          GroupAvatarScreen_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          // coreApi() is a method call, not a provider field, so it is evaluated once per injected
          // screen.
          GroupAvatarScreen_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          GroupAvatarScreen_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          return instance;
        }

        @CanIgnoreReturnValue
        private GroupInviteLinkFragment injectGroupInviteLinkFragment(GroupInviteLinkFragment instance) {
          GroupInviteLinkFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          GroupInviteLinkFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          GroupInviteLinkFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          GroupInviteLinkFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          // The string loader comes straight from the application module on each injection, with
          // no provider in between at this level.
          GroupInviteLinkFragment_MembersInjector.injectStringLoader(instance, ApplicationModule_StringLoaderFactory.stringLoader(ApplicationComponentImpl.getApplicationModule(applicationComponentImpl)));
          return instance;
        }

        @CanIgnoreReturnValue
        private GroupScreenFragment injectGroupScreenFragment(GroupScreenFragment instance) {
          // Members declared on the shared relationship screen supertype are injected before those
          // of the group screen itself. This matches the JSR-330 rule that supertype members are
          // injected before subtype members. Keep the supertype block first when adding fields.
          RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
          RelationshipScreen_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          RelationshipScreen_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          RelationshipScreen_MembersInjector.injectPaymentOptionsUtilities(instance, applicationComponentImpl.paymentOptionsUtilities());
          RelationshipScreen_MembersInjector.injectSwpRepository(instance, applicationComponentImpl.swpRepositoryProvider.get());
          GroupScreenFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          GroupScreenFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          GroupScreenFragment_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          GroupScreenFragment_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          GroupScreenFragment_MembersInjector.injectFundingSourceRepository(instance, applicationComponentImpl.fundingSourceRepositoryProvider.get());
          // This account connection view model factory comes from the application component's
          // provider. The group, payment details and friendship screens all draw from that same
          // provider, unlike the per-activity view model factories held in this class.
          GroupScreenFragment_MembersInjector.injectAccountConnectionViewModelFactory(instance, applicationComponentImpl.factoryProvider12.get());
          GroupScreenFragment_MembersInjector.injectGroupSpeedBumpDataFactory(instance, applicationComponentImpl.groupSpeedBumpFactory());
          GroupScreenFragment_MembersInjector.injectGroupHeaderChipFactory(instance, groupHeaderChipFactory());
          GroupScreenFragment_MembersInjector.injectGroupCarouselChipFactory(instance, groupCarouselChipFactory());
          GroupScreenFragment_MembersInjector.injectCategoryRepository(instance, applicationComponentImpl.categoryRepositoryProvider.get());
          GroupScreenFragment_MembersInjector.injectTestCohortResolver(instance, applicationComponentImpl.abTestResolver());
          // Uses this subcomponent's own provider, not one from the parent. The group settings and
          // live splits screens likewise read the second and third factory providers held here.
          GroupScreenFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private GroupSettingsFragment injectGroupSettingsFragment(GroupSettingsFragment instance) {
          GroupSettingsFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          GroupSettingsFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          GroupSettingsFragment_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
          GroupSettingsFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          GroupSettingsFragment_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          GroupSettingsFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider2.get());
          GroupSettingsFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          return instance;
        }

        @CanIgnoreReturnValue
        private LiveSplitsFlow injectLiveSplitsFlow(LiveSplitsFlow instance) {
          // The view model factory is resolved from the activity-level provider first. The file
          // manager that follows is a fresh instance, as for every screen here.
          LiveSplitsFlow_MembersInjector.injectViewModelFactory(instance, factoryProvider3.get());
          LiveSplitsFlow_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          LiveSplitsFlow_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          LiveSplitsFlow_MembersInjector.injectJobManager(instance, applicationComponentImpl.jobManagerProvider.get());
          LiveSplitsFlow_MembersInjector.injectCurrentUserMetadata(instance, applicationComponentImpl.currentUserMetadataProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private PDFViewer injectPDFViewer(PDFViewer instance) {
          PDFViewer_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          return instance;
        }

        @CanIgnoreReturnValue
        private PaymentDetailsFragment injectPaymentDetailsFragment(PaymentDetailsFragment instance) {
          PaymentDetailsFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          PaymentDetailsFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          PaymentDetailsFragment_MembersInjector.injectFundingSourceRepository(instance, applicationComponentImpl.fundingSourceRepositoryProvider.get());
          PaymentDetailsFragment_MembersInjector.injectAccountConnectionViewModelFactory(instance, applicationComponentImpl.factoryProvider12.get());
          PaymentDetailsFragment_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.featureAvailability());
          PaymentDetailsFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          PaymentDetailsFragment_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          PaymentDetailsFragment_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          PaymentDetailsFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          PaymentDetailsFragment_MembersInjector.injectPaymentOptionsUtilities(instance, applicationComponentImpl.paymentOptionsUtilities());
          PaymentDetailsFragment_MembersInjector.injectCrashReporter(instance, applicationComponentImpl.crashReporter());
          return instance;
        }

        @CanIgnoreReturnValue
        private ShareSheetLinkHandlingActivity injectShareSheetLinkHandlingActivity(ShareSheetLinkHandlingActivity instance) {
          ShareSheetLinkHandlingActivity_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          ShareSheetLinkHandlingActivity_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          ShareSheetLinkHandlingActivity_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          return instance;
        }

        @CanIgnoreReturnValue
        private FriendshipScreen injectFriendshipScreen(FriendshipScreen instance) {
          // Same supertype-first order as the group screen: shared relationship screen members
          // first, then friendship-specific ones. Both screens take the supertype members from the
          // same sources.
          RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
          RelationshipScreen_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          RelationshipScreen_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          RelationshipScreen_MembersInjector.injectPaymentOptionsUtilities(instance, applicationComponentImpl.paymentOptionsUtilities());
          RelationshipScreen_MembersInjector.injectSwpRepository(instance, applicationComponentImpl.swpRepositoryProvider.get());
          FriendshipScreen_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          FriendshipScreen_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          FriendshipScreen_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          FriendshipScreen_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          FriendshipScreen_MembersInjector.injectFundingSourceRepository(instance, applicationComponentImpl.fundingSourceRepositoryProvider.get());
          FriendshipScreen_MembersInjector.injectAccountConnectionViewModelFactory(instance, applicationComponentImpl.factoryProvider12.get());
          FriendshipScreen_MembersInjector.injectCategoryRepository(instance, applicationComponentImpl.categoryRepositoryProvider.get());
          FriendshipScreen_MembersInjector.injectJobManager(instance, applicationComponentImpl.jobManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ZenrilorP2PStatementsScreen injectZenrilorP2PStatementsScreen(ZenrilorP2PStatementsScreen instance) {
          ZenrilorP2PStatementsScreen_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          ZenrilorP2PStatementsScreen_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          ZenrilorP2PStatementsScreen_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          ZenrilorP2PStatementsScreen_MembersInjector.injectFileManager(instance, zenrilorFileManager());
          return instance;
        }

        @CanIgnoreReturnValue
        private ZenrilorWalletCardDetailsFragment injectZenrilorWalletCardDetailsFragment(ZenrilorWalletCardDetailsFragment instance) {
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectFundingSourceRepository(instance, applicationComponentImpl.fundingSourceRepositoryProvider.get());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
          // The card details fragment and the virtual card setup screen each get their own
          // PushProvisioningRepositoryFactory, because every call builds a new one.
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactory());
          ZenrilorWalletCardDetailsFragment_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          return instance;
        }

        @CanIgnoreReturnValue
        private ZenrilorWalletCardSetupVirtualCardScreen injectZenrilorWalletCardSetupVirtualCardScreen(ZenrilorWalletCardSetupVirtualCardScreen instance) {
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactory());
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
          ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
          return instance;
        }

        /**
         * Public injection entry points, one overload per screen type. Java picks the overload
         * from the argument's static type. A screen passed through a variable of a supertype with
         * no matching overload will not compile against this interface.
         */
        @Override
        public void inject(CodeFragment codeFragment) {
          injectCodeFragment(codeFragment);
        }

        @Override
        public void inject(AddDetailEditImageFragment addDetailEditImageFragment) {
          injectAddDetailEditImageFragment(addDetailEditImageFragment);
        }

        @Override
        public void inject(ExpenseDetailsFragment expenseDetailsFragment) {
          injectExpenseDetailsFragment(expenseDetailsFragment);
        }

        @Override
        public void inject(GroupInviteLinkFragment groupInviteLinkFragment) {
          injectGroupInviteLinkFragment(groupInviteLinkFragment);
        }

        @Override
        public void inject(GroupScreenFragment groupScreenFragment) {
          injectGroupScreenFragment(groupScreenFragment);
        }

        @Override
        public void inject(GroupSettingsFragment groupSettingsFragment) {
          injectGroupSettingsFragment(groupSettingsFragment);
        }

        @Override
        public void inject(LiveSplitsFlow liveSplitsFlow) {
          injectLiveSplitsFlow(liveSplitsFlow);
        }

        @Override
        public void inject(GroupAvatarScreen groupAvatarScreen) {
          injectGroupAvatarScreen(groupAvatarScreen);
        }

        @Override
        public void inject(PDFViewer pDFViewer) {
          injectPDFViewer(pDFViewer);
        }

        @Override
        public void inject(PaymentDetailsFragment paymentDetailsFragment) {
          injectPaymentDetailsFragment(paymentDetailsFragment);
        }

        @Override
        public void inject(ShareSheetLinkHandlingActivity shareSheetLinkHandlingActivity) {
          injectShareSheetLinkHandlingActivity(shareSheetLinkHandlingActivity);
        }

        @Override
        public void inject(FriendshipScreen friendshipScreen) {
          injectFriendshipScreen(friendshipScreen);
        }

        @Override
        public void inject(ZenrilorP2PStatementsScreen zenrilorP2PStatementsScreen) {
          injectZenrilorP2PStatementsScreen(zenrilorP2PStatementsScreen);
        }

        @Override
        public void inject(ZenrilorWalletCardDetailsFragment zenrilorWalletCardDetailsFragment) {
          injectZenrilorWalletCardDetailsFragment(zenrilorWalletCardDetailsFragment);
        }

        @Override
        public void inject(ZenrilorWalletCardSetupVirtualCardScreen zenrilorWalletCardSetupVirtualCardScreen) {
          injectZenrilorWalletCardSetupVirtualCardScreen(zenrilorWalletCardSetupVirtualCardScreen);
        }
    }
}
