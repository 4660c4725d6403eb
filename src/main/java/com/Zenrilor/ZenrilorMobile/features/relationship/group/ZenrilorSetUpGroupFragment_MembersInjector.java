/*
 * Copies dependencies into a ZenrilorSetUpGroupFragment after it exists. create stores seven
 * providers, and injectMembers asks each one for a value and passes it to the matching static
 * inject method, which assigns one field. The static methods take the value directly, so they can
 * also set a single field without any provider. The injector holds no state besides its providers
 * and writes only to the instance passed in, so one injector can serve any number of fragments.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the seven injected fields of an existing ZenrilorSetUpGroupFragment from the providers
 * held here. It never creates the fragment, so the caller must pass an instance that already
 * exists.
 */
@DaggerGenerated
@QualifierMetadata
public final class ZenrilorSetUpGroupFragment_MembersInjector implements MembersInjector<ZenrilorSetUpGroupFragment> {
    /**
     * Each provider field is final and set once in the constructor. Its get() is called again on
     * every injectMembers call, so whether two fragments share a value depends on how the provider
     * was bound, not on this class.
     */
    private final Provider<CoreApi> coreApiProvider;

    private final Provider<ModernCoreApi> modernCoreApiProvider;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

    private final Provider<CurrencyRepository> currencyRepositoryProvider;

    private final Provider<EventTracking> eventTrackingProvider;

    private final Provider<FeatureAvailability> featureAvailabilityProvider;

    /**
     * Private, so instances come only from create. It stores the providers without calling them,
     * so no dependency is resolved until injectMembers runs.
     */
    private ZenrilorSetUpGroupFragment_MembersInjector(Provider<CoreApi> coreApiProvider,
            Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
            Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
            Provider<CurrencyRepository> currencyRepositoryProvider,
            Provider<EventTracking> eventTrackingProvider,
            Provider<FeatureAvailability> featureAvailabilityProvider) {
        this.coreApiProvider = coreApiProvider;
        this.modernCoreApiProvider = modernCoreApiProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
        this.currencyRepositoryProvider = currencyRepositoryProvider;
        this.eventTrackingProvider = eventTrackingProvider;
        this.featureAvailabilityProvider = featureAvailabilityProvider;
    }

    /**
     * No argument is checked for null. A null provider is accepted here and only fails with a
     * NullPointerException when injectMembers calls get() on it.
     */
    public static MembersInjector<ZenrilorSetUpGroupFragment> create(
            Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
            Provider<CurrencyRepository> currencyRepositoryProvider,
            Provider<EventTracking> eventTrackingProvider,
            Provider<FeatureAvailability> featureAvailabilityProvider) {
        return new ZenrilorSetUpGroupFragment_MembersInjector(coreApiProvider, modernCoreApiProvider, dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider);
    }

    /**
     * The annotation names the fragment field this method writes. The write is a direct
     * assignment, so that field must be visible from this package; making it private on the
     * fragment would break this code. A null instance throws NullPointerException, while a null
     * coreApi is simply stored.
     */
    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.coreApi")
    public static void injectCoreApi(ZenrilorSetUpGroupFragment instance, CoreApi coreApi) {
        instance.coreApi = coreApi;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.modernCoreApi")
    public static void injectModernCoreApi(ZenrilorSetUpGroupFragment instance,
            ModernCoreApi modernCoreApi) {
        instance.modernCoreApi = modernCoreApi;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.dataManager")
    public static void injectDataManager(ZenrilorSetUpGroupFragment instance,
            DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.recentCurrenciesRepository")
    public static void injectRecentCurrenciesRepository(ZenrilorSetUpGroupFragment instance,
            RecentCurrenciesRepository recentCurrenciesRepository) {
        instance.recentCurrenciesRepository = recentCurrenciesRepository;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.currencyRepository")
    public static void injectCurrencyRepository(ZenrilorSetUpGroupFragment instance,
            CurrencyRepository currencyRepository) {
        instance.currencyRepository = currencyRepository;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.eventTracking")
    public static void injectEventTracking(ZenrilorSetUpGroupFragment instance,
            EventTracking eventTracking) {
        instance.eventTracking = eventTracking;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment.featureAvailability")
    public static void injectFeatureAvailability(ZenrilorSetUpGroupFragment instance,
            FeatureAvailability featureAvailability) {
        instance.featureAvailability = featureAvailability;
    }

    /**
     * Fields are set one at a time in the listed order, and each provider's get() is called just
     * before its assignment. If a get() throws, the fields before it are already set and the ones
     * after it keep their prior values, leaving the fragment partly injected. Calling this again
     * on the same fragment replaces every field with whatever the providers return at that time.
     */
    @Override
    public void injectMembers(ZenrilorSetUpGroupFragment instance) {
        injectCoreApi(instance, coreApiProvider.get());
        injectModernCoreApi(instance, modernCoreApiProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
        injectCurrencyRepository(instance, currencyRepositoryProvider.get());
        injectEventTracking(instance, eventTrackingProvider.get());
        injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    }
}
