package com.Zenrilor.ZenrilorMobile.di.component;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb_Factory;
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb_Factory;
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb_Factory;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_BackgroundExecutorFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_CategoryLocalDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_NotificationLocalDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule_DaoSessionFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule_JobManagerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule_CategoryRemoteDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule_NotificationRemoteDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLockMigrationHelper;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLockMigrationHelper_Factory;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider_Factory;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.jobs.PersistentWorkManager;
import com.Zenrilor.ZenrilorMobile.jobs.PersistentWorkManager_Factory;
import com.Zenrilor.ZenrilorMobile.jobs.RefreshHandler;
import com.Zenrilor.ZenrilorMobile.jobs.RefreshHandler_Factory;
import com.Zenrilor.ZenrilorMobile.jobs.RefreshHandler_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter_Factory;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceLookup;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceLookup_Factory;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository_Factory;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils_Factory;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.CoreApi_Factory;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi_Factory;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler_Factory;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerApplicationComponent {

  /**
   * Holds one provider per binding. Providers wrapped in DoubleCheck build their object once, on
   * first get(), and return it after that. Bare factories build a new object on every get().
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    Provider<ApiHostProvider> apiHostProvider;

    Provider<AppLockMigrationHelper> appLockMigrationHelperProvider;

    Provider<AppLock> appLockProvider;

    Provider<Context> applicationContextProvider;

    Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

    Provider<Executor> backgroundExecutorProvider;

    Provider<CategoryDb> categoryDbProvider;

    Provider<CategoryLocalDataSource> categoryLocalDataSourceProvider;

    Provider<CategoryRemoteDataSource> categoryRemoteDataSourceProvider;

    Provider<CoreApi> coreApiProvider;

    Provider<OkHttpClient> coreHttpClientProvider;

    Provider<CrashReporter> crashReporterProvider;

    Provider<CurrencyDb> currencyDbProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<DaoSession> daoSessionProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<DeviceCheckUtils> deviceCheckUtilsProvider;

    Provider<SharedPreferences> encryptedSharedPreferencesProvider;

    Provider<RefreshHandler.Factory> factoryProvider2;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<HeartBeatDataProvider> heartBeatDataProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider;

    Provider<LocalPersistenceLookup> localPersistenceLookupProvider;

    Provider<ModernCoreApi> modernCoreApiProvider;

    Provider<ModernWebRequestHandler> modernWebRequestHandlerProvider;

    Provider<NotificationDb> notificationDbProvider;

    Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider;

    Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider;

    Provider<NotificationRepository> notificationRepositoryProvider;

    Provider<PersistentWorkManager> persistentWorkManagerProvider;

    RefreshHandler_Factory refreshHandlerProvider;

    Provider<Prefs_> sharedPreferencesProvider;

    Provider<WebRequestHandler> webRequestHandlerProvider;

    Provider<WorkManager> workManagerProvider;

    /**
     * Each create(...) call captures the provider fields as they are right now. Fields that are
     * only read here, such as applicationContextProvider, sharedPreferencesProvider,
     * webRequestHandlerProvider, crashReporterProvider and currentUserMetadataProvider, must be
     * assigned before this method runs. Within the method, each field is set before any line that
     * reads it, so moving a line above its inputs would hand a factory a null provider.
     */
    private void initialize2(final ApplicationModule applicationModuleParam,
        final DataModule dataModuleParam, final JavascriptModule javascriptModuleParam,
        final JobModule jobModuleParam, final WebModule webModuleParam,
        final PermissionModule permissionModuleParam, final BuildFlavorModule buildFlavorModuleParam,
        final GreenDaoModule greenDaoModuleParam, final GroupSettingsModule groupSettingsModuleParam,
        final OtpModule otpModuleParam) {
      // Left empty so RefreshHandler_Factory can take it before the real DataManager provider
      // exists. It must get its target through setDelegate before the first get(), or Dagger's
      // DelegateFactory throws IllegalStateException.
      this.dataManagerProvider = new DelegateFactory<>();
      // One DaoSession for the whole component. Every Db and repository below shares it, so they
      // all work against the same session.
      this.daoSessionProvider = DoubleCheck.provider(GreenDaoModule_DaoSessionFactory.create(greenDaoModuleParam,
              applicationContextProvider, sharedPreferencesProvider));
      this.fundingSourceRepositoryProvider = DoubleCheck.provider(FundingSourceRepository_Factory.create(daoSessionProvider));

      this.notificationDbProvider = DoubleCheck.provider(NotificationDb_Factory.create(daoSessionProvider));
      this.notificationLocalDataSourceProvider = DataModule_NotificationLocalDataSourceFactory.create(dataModuleParam,
              notificationDbProvider);
      // Unscoped, so the notification and category remote sources each get a separate CoreApi,
      // even though they share this provider.
      this.coreApiProvider = CoreApi_Factory.create(applicationContextProvider, webRequestHandlerProvider);
      this.notificationRemoteDataSourceProvider = WebModule_NotificationRemoteDataSourceFactory.create(webModuleParam,
              coreApiProvider, crashReporterProvider);

      this.currencyDbProvider = DoubleCheck.provider(CurrencyDb_Factory.create(daoSessionProvider,
              applicationContextProvider));
      this.categoryDbProvider = DoubleCheck.provider(CategoryDb_Factory.create(daoSessionProvider,
              applicationContextProvider));
      this.localPersistenceLookupProvider = LocalPersistenceLookup_Factory.create(currencyDbProvider,
              categoryDbProvider, notificationDbProvider);
      // The same factory object is stored in the field and passed to NotificationRepository. The
      // repository is a singleton, so it receives one adapter once.
      LocalPersistenceAdapter_Factory localPersistenceAdapterFactory = LocalPersistenceAdapter_Factory.create(localPersistenceLookupProvider);
      this.localPersistenceAdapterProvider = localPersistenceAdapterFactory;

      // Built once; its local and remote sources and its adapter are fixed at that first get().
      this.notificationRepositoryProvider = DoubleCheck.provider(NotificationRepository_Factory.create(
              this.notificationLocalDataSourceProvider,
              this.notificationRemoteDataSourceProvider,
              localPersistenceAdapterFactory,
              this.sharedPreferencesProvider
      ));

      // Kept as the concrete RefreshHandler_Factory rather than Provider, because factoryProvider2
      // is built from this exact object.
      this.refreshHandlerProvider = RefreshHandler_Factory.create(
              this.applicationContextProvider, this.webRequestHandlerProvider, dataManagerProvider,
              this.currentUserMetadataProvider, this.fundingSourceRepositoryProvider,
              this.notificationRepositoryProvider, this.applicationLifecycleOwnerProvider
      );
      // Handed to PersistentWorkManager as RefreshHandler.Factory, so RefreshHandler instances are
      // made through it rather than injected directly.
      this.factoryProvider2 = RefreshHandler_Factory_Impl.createFactoryProvider(refreshHandlerProvider);
      this.persistentWorkManagerProvider = PersistentWorkManager_Factory.create(workManagerProvider, applicationLifecycleOwnerProvider, factoryProvider2);
      // PersistentWorkManager is unscoped. The single BackgroundJobManager keeps whichever
      // instance it got on its first get(); any other injection point gets its own.
      this.jobManagerProvider = DoubleCheck.provider(JobModule_JobManagerFactory.create(jobModuleParam, persistentWorkManagerProvider));

      this.deviceCheckUtilsProvider = DoubleCheck.provider(DeviceCheckUtils_Factory.create(this.applicationContextProvider,
              this.currentUserMetadataProvider));
      // Everything that injects this executor shares a single instance.
      this.backgroundExecutorProvider = DoubleCheck.provider(DataModule_BackgroundExecutorFactory.create(dataModuleParam));

      // The local is passed straight to AppLock_Factory. The field holds the same object.
      AppLockMigrationHelper_Factory appLockMigrationHelperFactory = AppLockMigrationHelper_Factory.create(applicationContextProvider, crashReporterProvider);
      this.appLockMigrationHelperProvider = appLockMigrationHelperFactory;
      // A single AppLock over the encrypted preferences. Its migration helper is created when the
      // AppLock is first built.
      this.appLockProvider = DoubleCheck.provider(AppLock_Factory.create(encryptedSharedPreferencesProvider, appLockMigrationHelperFactory));

      // Shared by every ModernCoreApi. Only the API wrapper is rebuilt per get(); the request
      // handler and its HTTP client are not.
      this.modernWebRequestHandlerProvider = DoubleCheck.provider(ModernWebRequestHandler_Factory.create(
              this.applicationContextProvider, this.coreHttpClientProvider, this.apiHostProvider
      ));

      this.modernCoreApiProvider = ModernCoreApi_Factory.create(applicationContextProvider, modernWebRequestHandlerProvider, deviceCheckUtilsProvider);
      // Keeps the one ModernCoreApi it received on its first get().
      this.heartBeatDataProvider = DoubleCheck.provider(HeartBeatDataProvider_Factory.create(
              this.modernCoreApiProvider,
              this.applicationContextProvider, this.applicationLifecycleOwnerProvider
      ));

      // Unscoped: each get() returns a new source over the shared singleton CategoryDb.
      this.categoryLocalDataSourceProvider = DataModule_CategoryLocalDataSourceFactory.create(dataModuleParam, categoryDbProvider);
      this.categoryRemoteDataSourceProvider = WebModule_CategoryRemoteDataSourceFactory.create(webModuleParam, coreApiProvider);
    }
  }
}
