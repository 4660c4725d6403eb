/*
 * Injects five dependencies into a LoginPhonePromptFragment as a Dagger MembersInjector. create
 * stores a Provider for each one. injectMembers fetches every value with get and hands it to the
 * matching public static setter, which writes the fragment's field. Unlike the challenge and login
 * fragments in this package, the API dependency here is typed CoreApi, not ModernCoreApi.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginPhonePromptFragment_MembersInjector implements MembersInjector<LoginPhonePromptFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // The fragment field this provider fills must be declared as CoreApi or a supertype, because its
  // setter assigns a CoreApi to it.
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // The constructor is private, so create is the only way in. The five provider types all differ,
  // so misordered arguments are a compile error instead of a silent mix-up.
  private LoginPhonePromptFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<LoginPhonePromptFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new LoginPhonePromptFragment_MembersInjector(dataManagerProvider, phoneUtilProvider, eventTrackingProvider, coreApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(LoginPhonePromptFragment instance) {
    // Five fetch-and-assign steps run in a fixed order. A throw from any provider's get leaves the
    // earlier fields set and skips the rest, and a null result is stored unchanged.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment.dataManager")
  public static void injectDataManager(LoginPhonePromptFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment.phoneUtil")
  public static void injectPhoneUtil(LoginPhonePromptFragment instance, PhoneUtil phoneUtil) {
    // This direct field write requires phoneUtil to be visible from this package.
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment.eventTracking")
  public static void injectEventTracking(LoginPhonePromptFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment.coreApi")
  public static void injectCoreApi(LoginPhonePromptFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment.featureAvailability")
  public static void injectFeatureAvailability(LoginPhonePromptFragment instance,
      FeatureAvailability featureAvailability) {
    // Calling injectMembers again fetches from every provider again and overwrites all five
    // fields, including this one.
    instance.featureAvailability = featureAvailability;
  }
}
