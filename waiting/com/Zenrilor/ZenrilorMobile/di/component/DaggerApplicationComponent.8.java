package com.Zenrilor.ZenrilorMobile.di.component;

import android.content.Context;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_ABTestCohortResolverFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule_CoreApiProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule_DataManagerProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule_GroupSettingsRepositoryProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.livesplits.CreateLiveSplitCommand;
import com.Zenrilor.ZenrilorMobile.features.livesplits.CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsApi;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsApi_Factory;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.GetFinePrintQuery;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.GetFinePrintQuery_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentOptionsSectionsQuery;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentOptionsSectionsQuery_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceConverter;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceConverter_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceUiStateFactory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceUiStateFactory_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentJobCache;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView_MembersInjector;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.network.GroupApi;
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.views.AccountFragment;
import com.Zenrilor.ZenrilorMobile.views.AccountFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Holds one provider per binding. The fields are filled by the initialize steps, and a field
   * read before its step has run is still null. Any step that passes a provider along depends on
   * the steps that assign it.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    Provider<ABTestCohortResolver> ABTestCohortResolverProvider;

    Provider<Context> applicationContextProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    ChangePaymentSourceViewModel_Factory changePaymentSourceViewModelProvider;

    ConfirmPaymentDetailsViewModel_Factory confirmPaymentDetailsViewModelProvider;

    Provider<CoreApi> coreApiProvider;

    Provider<GroupApi> coreApiProvider2;

    Provider<CreateLiveSplitCommand.CreateLiveSplitCommandImpl> createLiveSplitCommandImplProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<GroupLocalDataSource> dataManagerProvider2;

    Provider<EventTracking> eventTrackingProvider;

    Provider<ActivityViewModel.Factory> factoryProvider14;

    Provider<AccountViewModel.Factory> factoryProvider15;

    Provider<RecentActivityNotificationHelper.Factory> factoryProvider17;

    Provider<ConfirmPaymentDetailsViewModel.Factory> factoryProvider25;

    Provider<ChangePaymentSourceViewModel.Factory> factoryProvider26;

    Provider<SettleAllBalancesViewModel.Factory> factoryProvider27;

    Provider<LiveSplitsViewModel.Factory> factoryProvider28;

    Provider<UploadImageViewModel.Factory> factoryProvider9;

    Provider<FeatureAvailability> featureAvailabilityProvider;

    Provider<FeatureSupportProvider> featureSupportProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<GroupSettingsRepository> groupSettingsRepositoryProvider;

    Provider<PaymentSourceUiStateFactory.Impl> implProvider10;

    Provider<CreatePrepaymentCommand.Impl> implProvider3;

    Provider<CompletePrepaymentCommand.Impl> implProvider4;

    Provider<GetPaymentMethodsQuery.Impl> implProvider5;

    Provider<GetPrepaymentStateQuery.Impl> implProvider6;

    Provider<GetPrepaymentIntentQuery.Impl> implProvider7;

    Provider<PaymentOptionsSectionsQuery.Impl> implProvider8;

    Provider<GetFinePrintQuery.Impl> implProvider9;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<LiveSplitsApi> liveSplitsApiProvider;

    LiveSplitsViewModel_Factory liveSplitsViewModelProvider;

    Provider<ModernCoreApi> modernCoreApiProvider;

    Provider<NetworkStatusProvider> networkStatusProvider;

    Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

    Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

    Provider<PaymentSourceConverter> paymentSourceConverterProvider;

    Provider<PrepaymentApi> prepaymentApiProvider;

    Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

    Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

    SettleAllBalancesViewModel_Factory settleAllBalancesViewModelProvider;

    Provider<Prefs_> sharedPreferencesProvider;

    Provider<StringLoader> stringLoaderProvider;

    Provider<SwpRepository> swpRepositoryProvider;

    // Wires the prepayment, payment-source, live-split and group-settings providers.
    private void initialize7(final ApplicationModule applicationModuleParam,
        final DataModule dataModuleParam, final JavascriptModule javascriptModuleParam,
        final JobModule jobModuleParam, final WebModule webModuleParam,
        final PermissionModule permissionModuleParam, final BuildFlavorModule buildFlavorModule,
        final GreenDaoModule greenDaoModuleParam,
        final GroupSettingsModule groupSettingsModuleParam, final OtpModule otpModuleParam) {
      this.implProvider3 = CreatePrepaymentCommand_Impl_Factory.create(dataManagerProvider, prepaymentApiProvider, prepaymentJobCacheProvider);
      // The three providers passed here are read from their fields when this line runs. They must
      // already be assigned by an earlier initialize step, or the factory keeps a null and fails
      // only later, at get().
      this.implProvider4 = DoubleCheck.provider(CompletePrepaymentCommand_Impl_Factory.create((Provider) prepaymentApiProvider, dataManagerProvider, prepaymentJobCacheProvider));
      this.implProvider5 = GetPaymentMethodsQuery_Impl_Factory.create((Provider) prepaymentApiProvider, featureSupportProvider, dataManagerProvider);
      this.implProvider6 = GetPrepaymentStateQuery_Impl_Factory.create(prepaymentJobCacheProvider);
      this.implProvider7 = GetPrepaymentIntentQuery_Impl_Factory.create(prepaymentJobCacheProvider);
      // The local is kept so that the field and the view-model factory below hold one and the same
      // object.
      RecentCurrenciesRepository_Factory recentCurrenciesRepositoryFactory = RecentCurrenciesRepository_Factory.create(currencyRepositoryProvider, sharedPreferencesProvider);
      this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryFactory;
      // The factory keeps the provider references it receives now, so every argument must be
      // assigned above this line. The raw (Provider) casts drop the type argument so the Impl
      // providers pass the compiler's check. Nothing verifies the element type until get() is
      // called. recentCurrenciesRepositoryFactory is the same object as
      // recentCurrenciesRepositoryProvider.
      this.confirmPaymentDetailsViewModelProvider = ConfirmPaymentDetailsViewModel_Factory.create((Provider) implProvider3, (Provider) implProvider4, (Provider) implProvider5, (Provider) implProvider6, (Provider) implProvider7, dataManagerProvider, featureSupportProvider, eventTrackingProvider, jobManagerProvider, stringLoaderProvider, featureAvailabilityProvider, recentCurrenciesRepositoryFactory, paymentOptionsUtilitiesProvider);
      // This reads confirmPaymentDetailsViewModelProvider, so it must stay after the line above.
      // The same pairing holds for factoryProvider26, factoryProvider27 and factoryProvider28.
      this.factoryProvider25 = ConfirmPaymentDetailsViewModel_Factory_Impl.createFactoryProvider(confirmPaymentDetailsViewModelProvider);
      this.implProvider8 = PaymentOptionsSectionsQuery_Impl_Factory.create(paymentOptionsUtilitiesProvider, dataManagerProvider, applicationContextProvider);
      this.implProvider9 = GetFinePrintQuery_Impl_Factory.create(featureAvailabilityProvider);
      PaymentSourceConverter_Factory paymentSourceConverterFactory = PaymentSourceConverter_Factory.create(featureAvailabilityProvider, fundingSourceRepositoryProvider);
      this.paymentSourceConverterProvider = paymentSourceConverterFactory;
      // This reads implProvider8, implProvider9 and paymentSourceConverterFactory, all assigned
      // just above. Moving it earlier would capture nulls. The result is the same object as
      // implProvider10.
      PaymentSourceUiStateFactory_Impl_Factory paymentSourceUiStateFactory = PaymentSourceUiStateFactory_Impl_Factory.create((Provider) implProvider8, dataManagerProvider, featureAvailabilityProvider, (Provider) implProvider9, paymentSourceConverterFactory);
      this.implProvider10 = paymentSourceUiStateFactory;
      // implProvider5 is also handed to the confirm-payment factory. It has no DoubleCheck
      // wrapper, so separate get() calls on it give separate GetPaymentMethodsQuery.Impl objects.
      // The last argument is the same object as implProvider10, passed raw.
      this.changePaymentSourceViewModelProvider = ChangePaymentSourceViewModel_Factory.create(stringLoaderProvider, dataManagerProvider, featureAvailabilityProvider, fundingSourceRepositoryProvider, eventTrackingProvider, (Provider) implProvider5, sharedPreferencesProvider, onboardingTrackingContextProvider, (Provider) paymentSourceUiStateFactory);
      this.factoryProvider26 = ChangePaymentSourceViewModel_Factory_Impl.createFactoryProvider(changePaymentSourceViewModelProvider);
      this.settleAllBalancesViewModelProvider = SettleAllBalancesViewModel_Factory.create(dataManagerProvider, stringLoaderProvider, eventTrackingProvider, coreApiProvider);
      this.factoryProvider27 = SettleAllBalancesViewModel_Factory_Impl.createFactoryProvider(settleAllBalancesViewModelProvider);
      // create() takes no providers, so this view model draws nothing from the graph at this
      // point.
      this.liveSplitsViewModelProvider = LiveSplitsViewModel_Factory.create();
      this.factoryProvider28 = LiveSplitsViewModel_Factory_Impl.createFactoryProvider(liveSplitsViewModelProvider);
      // The "2" fields hold other types than their namesakes. dataManagerProvider2 yields a
      // GroupLocalDataSource and coreApiProvider2 a GroupApi. groupSettingsModuleParam derives
      // each from the DataManager and CoreApi providers.
      this.dataManagerProvider2 = GroupSettingsModule_DataManagerProviderFactory.create(groupSettingsModuleParam, dataManagerProvider);
      GroupSettingsModule_CoreApiProviderFactory groupApiFactory = GroupSettingsModule_CoreApiProviderFactory.create(groupSettingsModuleParam, coreApiProvider);
      this.coreApiProvider2 = groupApiFactory;
      // This must follow the two lines above. It reads dataManagerProvider2 and groupApiFactory,
      // which is the same object as coreApiProvider2.
      this.groupSettingsRepositoryProvider = GroupSettingsModule_GroupSettingsRepositoryProviderFactory.create(groupSettingsModuleParam, dataManagerProvider2, groupApiFactory, stringLoaderProvider);
      // Not wrapped in DoubleCheck, so each get() goes back through dataModuleParam.
      this.ABTestCohortResolverProvider = DataModule_ABTestCohortResolverFactory.create(dataModuleParam, featureAvailabilityProvider);
      this.liveSplitsApiProvider = LiveSplitsApi_Factory.create(modernCoreApiProvider);
      // This is cached like implProvider4, so the component hands out one
      // CreateLiveSplitCommandImpl. liveSplitsApiProvider must be assigned first, because its
      // current value is captured here.
      this.createLiveSplitCommandImplProvider = DoubleCheck.provider(CreateLiveSplitCommand_CreateLiveSplitCommandImpl_Factory.create(liveSplitsApiProvider));
    }

    /**
     * Fields are set on the instance passed in, and that same reference is returned. Callers may
     * therefore drop the result. Each call runs every get() again, so whether two fragments share
     * an object depends on how each provider was wrapped when it was assigned.
     */
    @CanIgnoreReturnValue
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      // Members are set in the order listed. If one get() throws, the fields set before it stay
      // set and the ones after stay unset.
      AccountFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      AccountFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      AccountFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      // The fragment receives the AccountViewModel.Factory, not a view model.
      AccountFragment_MembersInjector.injectAccountViewModelFactory(instance, factoryProvider15.get());
      AccountFragment_MembersInjector.injectPrefs(instance, sharedPreferences());
      return instance;
    }

    /**
     * AccountSetupWebView is injected through the same in-place pattern. Each dependency is
     * fetched at injection time, so a view injected before the graph's providers are assigned
     * would read null fields.
     */
    @CanIgnoreReturnValue
    private AccountSetupWebView injectAccountSetupWebView(AccountSetupWebView instance) {
      AccountSetupWebView_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AccountSetupWebView_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      AccountSetupWebView_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      AccountSetupWebView_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      AccountSetupWebView_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      AccountSetupWebView_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      AccountSetupWebView_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    /**
     * ActivityFragment takes the most members here. Several come from provider fields and several
     * from accessor methods of this component, and both kinds are resolved once per call.
     */
    @CanIgnoreReturnValue
    private ActivityFragment injectActivityFragment(ActivityFragment instance) {
      ActivityFragment_MembersInjector.injectNavigationRequestHandler(instance, navigationRequestHandler());
      ActivityFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ActivityFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ActivityFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ActivityFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ActivityFragment_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      ActivityFragment_MembersInjector.injectCoreApi(instance, coreApi());
      ActivityFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ActivityFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      // Factories are injected rather than view models. factoryProvider14 and factoryProvider17
      // hand over the ActivityViewModel.Factory and the RecentActivityNotificationHelper.Factory.
      ActivityFragment_MembersInjector.injectActivityViewModelFactory(instance, factoryProvider14.get());
      ActivityFragment_MembersInjector.injectRecentActivityNotificationHelperFactory(instance, factoryProvider17.get());
      ActivityFragment_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      ActivityFragment_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilities());
      ActivityFragment_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddDetailFragment injectAddDetailFragment(AddDetailFragment instance) {
      AddDetailFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AddDetailFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      // A new KeyCredentials is built on every injection rather than taken from a provider, so no
      // two fragments share one.
      AddDetailFragment_MembersInjector.injectKeyCredentials(instance, new KeyCredentials());
      AddDetailFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AddDetailFragment_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      AddDetailFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      // Despite the member name, this receives the UploadImageViewModel.Factory taken from
      // factoryProvider9, not a view model.
      AddDetailFragment_MembersInjector.injectUploadImageViewModel(instance, factoryProvider9.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddDetailGroupPickerFragment injectAddDetailGroupPickerFragment(
        AddDetailGroupPickerFragment instance) {
      // Only the DataManager is injected here. A second call on the same instance fetches it again
      // and overwrites the field.
      AddDetailGroupPickerFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }
  }
}
