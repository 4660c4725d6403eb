package com.Zenrilor.ZenrilorMobile.di.component;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper_Factory;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CreatePaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetAllPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentJobCache;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentJobCache_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities_Factory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi;
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi_Factory;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Dagger component implementation. Every binding is stored as a provider field so that dependent
 * bindings can be wired once and their instances created lazily on each get().
 */
@DaggerGenerated
public final class DaggerApplicationComponent {

    /**
     * Holds the application-wide object graph. The initializeN methods fill the provider fields in
     * steps, and a field must be assigned before any later create() call reads it.
     */
    private static final class ApplicationComponentImpl
            implements ApplicationComponent {

        Provider<CoreApi> coreApiProvider;

        Provider<ModernCoreApi> modernCoreApiProvider;

        Provider<EventTracking> eventTrackingProvider;

        Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

        Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider;

        Provider<CrashReporter> crashReporterProvider;

        /**
         * Each *_Factory field paired with a factoryProviderN field is an assisted-injection pair.
         * The _Factory holds the injected dependencies, and the Impl wrapper exposes the
         * ViewModel's own Factory interface, which supplies the remaining arguments at call time.
         */
        LoginViewModel_Factory loginViewModelProvider;

        Provider<LoginViewModel.Factory> factoryProvider16;

        Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

        Provider<BackgroundJobManager> jobManagerProvider;

        Provider<DataManager> dataManagerProvider;

        Provider<FeatureAvailability> featureAvailabilityProvider;

        Provider<CategoryRepository> categoryRepositoryProvider;

        Provider<GetPaymentRequestQuery.GetPaymentRequestQueryImpl> getPaymentRequestQueryImplProvider;

        Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

        Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

        Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider;

        RecentActivityNotificationHelper_Factory recentActivityNotificationHelperProvider;

        Provider<RecentActivityNotificationHelper.Factory> factoryProvider17;

        ZenrilorTourViewModel_Factory zenrilorTourViewModelProvider;

        Provider<ZenrilorTourViewModel.Factory> factoryProvider18;

        Provider<PhoneUtil> phoneUtilProvider;

        Provider<CurrencyRepository> currencyRepositoryProvider;

        SignupViewModel_Factory signupViewModelProvider;

        Provider<SignupViewModel.Factory> factoryProvider19;

        Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

        Provider<Context> applicationContextProvider;

        ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory zenrilorWalletCardActivationViewModelProvider;

        Provider<ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel.Factory> factoryProvider20;

        /**
         * This is a different FeatureAvailability type from featureAvailabilityProvider (utils,
         * not features.shared.utils). Card activation depends on this one, so the two are not
         * interchangeable.
         */
        Provider<com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability> featureAvailabilityProvider2;

        Provider<EnrollmentApi> enrollmentApiProvider;

        ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory zenrilorWalletCardPinViewModelProvider;

        Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> factoryProvider21;

        Provider<Prefs_> sharedPreferencesProvider;

        GroupNotesViewModel_Factory groupNotesViewModelProvider;

        Provider<GroupNotesViewModel.Factory> factoryProvider22;

        Provider<PaymentRequestApi> paymentRequestApiProvider;

        Provider<CreatePaymentRequestCommand.CreatePaymentRequestImpl> createPaymentRequestImplProvider;

        Provider<GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl> getAllPaymentRequestsQueryImplProvider;

        ItemizationViewModel_Factory itemizationViewModelProvider;

        Provider<ItemizationViewModel.Factory> factoryProvider23;

        PaymentRequestGroupViewModel_Factory paymentRequestGroupViewModelProvider;

        Provider<PaymentRequestGroupViewModel.Factory> factoryProvider24;

        Provider<PrepaymentApi> prepaymentApiProvider;

        Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

        Provider<AppTourDataProvider> appTourDataProvider;

        /**
         * The create() calls read provider fields by value at this moment. Inputs such as
         * appTourDataProvider, enrollmentApiProvider, sharedPreferencesProvider,
         * paymentRequestApiProvider, phoneUtilProvider and applicationContextProvider must be set
         * before this method. Within it, each line may only use fields assigned above it.
         */
        private void initialize6(
            ApplicationModule applicationModuleParam,
            DataModule dataModuleParam,
            JavascriptModule javascriptModuleParam,
            JobModule jobModuleParam,
            WebModule webModuleParam,
            PermissionModule permissionModuleParam,
            BuildFlavorModule buildFlavorModuleParam,
            GreenDaoModule greenDaoModuleParam,
            GroupSettingsModule groupSettingsModuleParam,
            OtpModule otpModuleParam) {
            // The factory is unscoped, so each ViewModel created through factoryProvider16 gets
            // new dependency lookups, not a cached LoginViewModel.
            this.loginViewModelProvider = LoginViewModel_Factory.create(dataManagerProvider, modernCoreApiProvider, eventTrackingProvider, applicationLifecycleOwnerProvider, timeProvider, crashReporterProvider);
            this.factoryProvider16 = LoginViewModel_Factory_Impl.createFactoryProvider(loginViewModelProvider);
            this.paymentOptionsUtilitiesProvider = PaymentOptionsUtilities_Factory.create(featureAvailabilityProvider);
            // The raw Provider cast lets the provider of the GetPaymentRequestQueryImpl
            // implementation be passed where the factory expects a differently typed provider.
            // Java generics are invariant, so the typed field would not compile there.
            this.navigationRequestHandlerProvider = NavigationRequestHandler_Factory.create(jobManagerProvider, dataManagerProvider, coreApiProvider, modernCoreApiProvider, featureAvailabilityProvider, applicationLifecycleOwnerProvider, categoryRepositoryProvider, (Provider) getPaymentRequestQueryImplProvider, paymentOptionsUtilitiesProvider);
            this.onboardingTrackingContextProvider = OnboardingTrackingContext_Factory.create(featureAvailabilityProvider, fundingSourceRepositoryProvider);
            this.recentActivityNotificationHelperProvider = RecentActivityNotificationHelper_Factory.create(dataManagerProvider, featureAvailabilityProvider, navigationRequestHandlerProvider, eventTrackingProvider, onboardingTrackingContextProvider, readNotificationsRepositoryProvider, jobManagerProvider);
            this.factoryProvider17 = RecentActivityNotificationHelper_Factory_Impl.createFactoryProvider(recentActivityNotificationHelperProvider);
            this.zenrilorTourViewModelProvider = ZenrilorTourViewModel_Factory.create(dataManagerProvider, eventTrackingProvider, modernCoreApiProvider, appTourDataProvider);
            this.factoryProvider18 = ZenrilorTourViewModel_Factory_Impl.createFactoryProvider(zenrilorTourViewModelProvider);
            this.signupViewModelProvider = SignupViewModel_Factory.create(phoneUtilProvider, dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider);
            this.factoryProvider19 = SignupViewModel_Factory_Impl.createFactoryProvider(signupViewModelProvider);
            // This passes featureAvailabilityProvider2, not featureAvailabilityProvider. See the
            // field note above.
            this.zenrilorWalletCardActivationViewModelProvider = ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory.create(modernCoreApiProvider, dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider2);
            this.factoryProvider20 = ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl.createFactoryProvider(zenrilorWalletCardActivationViewModelProvider);
            this.zenrilorWalletCardPinViewModelProvider = ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory.create(enrollmentApiProvider, dataManagerProvider, eventTrackingProvider);
            this.factoryProvider21 = ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl.createFactoryProvider(zenrilorWalletCardPinViewModelProvider);
            this.groupNotesViewModelProvider = GroupNotesViewModel_Factory.create(modernCoreApiProvider, dataManagerProvider, eventTrackingProvider, sharedPreferencesProvider);
            this.factoryProvider22 = GroupNotesViewModel_Factory_Impl.createFactoryProvider(groupNotesViewModelProvider);
            // DoubleCheck.provider caches the first instance created and returns it on every later
            // get(), with thread-safe lazy creation. So one CreatePaymentRequestImpl is shared
            // across the component.
            this.createPaymentRequestImplProvider = DoubleCheck.provider(CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory.create(paymentRequestApiProvider, dataManagerProvider, featureAvailabilityProvider));
            this.getAllPaymentRequestsQueryImplProvider = DoubleCheck.provider(GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory.create(paymentRequestApiProvider));
            this.itemizationViewModelProvider = ItemizationViewModel_Factory.create(eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider);
            this.factoryProvider23 = ItemizationViewModel_Factory_Impl.createFactoryProvider(itemizationViewModelProvider);
            this.paymentRequestGroupViewModelProvider = PaymentRequestGroupViewModel_Factory.create(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
            this.factoryProvider24 = PaymentRequestGroupViewModel_Factory_Impl.createFactoryProvider(paymentRequestGroupViewModelProvider);
            // It is not wrapped in DoubleCheck, so each get() builds a new PrepaymentApi from the
            // current CoreApi and ModernCoreApi providers.
            this.prepaymentApiProvider = PrepaymentApi_Factory.create(coreApiProvider, modernCoreApiProvider);
            // This is a single cached PrepaymentJobCache for the component's lifetime. It is built
            // from the application Context, so it holds no shorter-lived context.
            this.prepaymentJobCacheProvider = DoubleCheck.provider(PrepaymentJobCache_Factory.create(applicationContextProvider));
        }
    }
}
