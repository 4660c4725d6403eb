package com.Zenrilor.ZenrilorMobile.di.component;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_LocalBroadcastManagerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_StringLoaderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.CreateScanReceiptCommand;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.GetScanReceiptQuery;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.RemoveScanReceiptCacheCommand;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi_Factory;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSourceImpl;
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSourceImpl_Factory;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Entry type for the application's dependency graph. Each component built from it keeps its own
 * provider fields, so an instance cached by one component is not shared with another.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerApplicationComponent {

  // Holds one provider per binding. Providers built with DoubleCheck create their object once and
  // hand back that same object afterwards. Unwrapped providers build a new object on every get().
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * These fields are assigned in the initialize methods, not in their declarations. A factory
     * keeps the provider reference it receives, so a field read before its assignment passes null
     * into that factory for good.
     */
    Provider<DataManager> dataManagerProvider;

    Provider<EventTracking> eventTrackingProvider;

    Provider<FeatureAvailability> featureAvailabilityProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<Prefs_> sharedPreferencesProvider;

    Provider<VersionInfoProvider> versionInfoProvider;

    Provider<CoreApi> coreApiProvider;

    Provider<ModernCoreApi> modernCoreApiProvider;

    Provider<ApiHostProvider> apiHostProvider;

    Provider<EnrollmentApi> enrollmentApiProvider;

    /**
     * Fields typed as a _Factory hold the plain constructor factory, unscoped, so it builds a new
     * view model each time. The Provider of the matching Factory type beside each one is derived
     * from it.
     */
    AccountConnectionViewModel_Factory accountConnectionViewModelProvider;

    Provider<AccountConnectionViewModel.Factory> factoryProvider12;

    SelectPeopleWizardViewModel_Factory selectPeopleWizardViewModelProvider;

    Provider<SelectPeopleWizardViewModel.Factory> factoryProvider13;

    Provider<PaymentRequestApi> paymentRequestApiProvider;

    Provider<GetPaymentRequestQuery.GetPaymentRequestQueryImpl> getPaymentRequestQueryImplProvider;

    Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider;

    Provider<GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl> getRecentPaymentRequestsQueryImplProvider;

    Provider<CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl> cancelPaymentRequestCommandImplProvider;

    ActivityViewModel_Factory activityViewModelProvider;

    Provider<ActivityViewModel.Factory> factoryProvider14;

    Provider<NotificationRepository> notificationRepositoryProvider;

    Provider<StringLoader> stringLoaderProvider;

    Provider<LocalBroadcastManager> localBroadcastManagerProvider;

    AccountViewModel_Factory accountViewModelProvider;

    Provider<AccountViewModel.Factory> factoryProvider15;

    Provider<BalanceSortRepository> balanceSortRepositoryProvider;

    Provider<SwpRepository> swpRepositoryProvider;

    Provider<ScanReceiptLocalDataSourceImpl> scanReceiptLocalDataSourceImplProvider;

    Provider<CreateScanReceiptCommand.CreateScanReceiptCommandImpl> createScanReceiptCommandImplProvider;

    Provider<GetScanReceiptQuery.GetScanReceiptQueryImpl> getScanReceiptQueryImplProvider;

    Provider<ScanReceiptApi> scanReceiptApiProvider;

    Provider<RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl> removeScanReceiptCacheCommandImplProvider;

    ScanReceiptViewModel_Factory scanReceiptViewModelProvider;

    Provider<ScanReceiptViewModel.Factory> factoryProvider10;

    AddPaymentViewModel_Factory addPaymentViewModelProvider;

    Provider<AddPaymentViewModel.Factory> factoryProvider11;

    /**
     * Assignment order matters here. Each provider must be set before any later line passes it to
     * a factory, because create() keeps the reference it receives rather than looking the field up
     * again.
     */
    @SuppressWarnings("unchecked")
    private void initialize5(final ApplicationModule applicationModule,
        final DataModule dataModule, final JavascriptModule javascriptModule,
        final JobModule jobModule, final WebModule webModule,
        final PermissionModule permissionModule, final BuildFlavorModule buildFlavorModule,
        final GreenDaoModule greenDaoModule, final GroupSettingsModule groupSettingsModule,
        final OtpModule otpModule) {
      // Assigned first because the three command and query providers below capture it. DoubleCheck
      // makes create, get and remove all work on one local data source object.
      this.scanReceiptLocalDataSourceImplProvider = DoubleCheck.provider(ScanReceiptLocalDataSourceImpl_Factory.create());
      // scanReceiptApiProvider is read here and is not assigned in this method, so it must already
      // hold its provider when this method runs.
      this.createScanReceiptCommandImplProvider = DoubleCheck.provider(CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory.create(scanReceiptApiProvider, (Provider) scanReceiptLocalDataSourceImplProvider));
      this.getScanReceiptQueryImplProvider = DoubleCheck.provider(GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory.create((Provider) scanReceiptLocalDataSourceImplProvider));
      this.removeScanReceiptCacheCommandImplProvider = DoubleCheck.provider(RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory.create((Provider) scanReceiptLocalDataSourceImplProvider));
      // The raw Provider casts are needed because Java generics are invariant. A Provider of an
      // Impl type is not a Provider of the interface the factory expects, and the cast drops the
      // type argument so it can be passed.
      this.scanReceiptViewModelProvider = ScanReceiptViewModel_Factory.create((Provider) createScanReceiptCommandImplProvider, (Provider) getScanReceiptQueryImplProvider, (Provider) removeScanReceiptCacheCommandImplProvider);
      this.factoryProvider10 = ScanReceiptViewModel_Factory_Impl.createFactoryProvider(scanReceiptViewModelProvider);
      this.addPaymentViewModelProvider = AddPaymentViewModel_Factory.create(dataManagerProvider, featureAvailabilityProvider);
      this.factoryProvider11 = AddPaymentViewModel_Factory_Impl.createFactoryProvider(addPaymentViewModelProvider);
      // These two repositories are scoped, so every view model that receives them, such as
      // AccountViewModel for the balance sort one, sees the same instance.
      this.swpRepositoryProvider = DoubleCheck.provider(SwpRepository_Factory.create());
      this.balanceSortRepositoryProvider = DoubleCheck.provider(BalanceSortRepository_Factory.create());
      this.accountConnectionViewModelProvider = AccountConnectionViewModel_Factory.create(fundingSourceRepositoryProvider, enrollmentApiProvider);
      this.factoryProvider12 = AccountConnectionViewModel_Factory_Impl.createFactoryProvider(accountConnectionViewModelProvider);
      this.selectPeopleWizardViewModelProvider = SelectPeopleWizardViewModel_Factory.create(featureAvailabilityProvider);
      this.factoryProvider13 = SelectPeopleWizardViewModel_Factory_Impl.createFactoryProvider(selectPeopleWizardViewModelProvider);
      // Unscoped, so each get() builds a new PaymentRequestApi. The three scoped consumers below
      // call it only once each, and each ends up holding its own separate instance.
      this.paymentRequestApiProvider = PaymentRequestApi_Factory.create(modernCoreApiProvider, dataManagerProvider);
      this.getPaymentRequestQueryImplProvider = DoubleCheck.provider(GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory.create(paymentRequestApiProvider, dataManagerProvider));
      this.readNotificationsRepositoryProvider = DoubleCheck.provider(ReadNotificationsRepository_Factory.create());
      this.getRecentPaymentRequestsQueryImplProvider = DoubleCheck.provider(GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory.create(paymentRequestApiProvider));
      this.cancelPaymentRequestCommandImplProvider = DoubleCheck.provider(CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory.create(paymentRequestApiProvider, dataManagerProvider));
      // The recent-requests query and cancel command passed in are scoped. Every ActivityViewModel
      // built therefore shares the same two objects, while the view model itself is new each time.
      this.activityViewModelProvider = ActivityViewModel_Factory.create(dataManagerProvider, featureAvailabilityProvider, notificationRepositoryProvider, readNotificationsRepositoryProvider, (Provider) getRecentPaymentRequestsQueryImplProvider, (Provider) cancelPaymentRequestCommandImplProvider);
      this.factoryProvider14 = ActivityViewModel_Factory_Impl.createFactoryProvider(activityViewModelProvider);
      // Neither provider is wrapped in DoubleCheck, so each get() calls the ApplicationModule
      // method again. Whether the same object comes back depends on that module.
      this.stringLoaderProvider = ApplicationModule_StringLoaderFactory.create(applicationModule);
      this.localBroadcastManagerProvider = ApplicationModule_LocalBroadcastManagerFactory.create(applicationModule);
      // The thirteen arguments are positional and must follow the parameter order of
      // AccountViewModel_Factory.create. Swapping two providers of the same type would still
      // compile but inject the wrong dependency.
      this.accountViewModelProvider = AccountViewModel_Factory.create(dataManagerProvider, stringLoaderProvider, eventTrackingProvider, featureAvailabilityProvider, fundingSourceRepositoryProvider, balanceSortRepositoryProvider, notificationRepositoryProvider, localBroadcastManagerProvider, sharedPreferencesProvider, versionInfoProvider, coreApiProvider, modernCoreApiProvider, apiHostProvider);
      this.factoryProvider15 = AccountViewModel_Factory_Impl.createFactoryProvider(accountViewModelProvider);
    }

  }
}
